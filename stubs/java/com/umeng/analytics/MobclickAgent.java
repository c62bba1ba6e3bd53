// Stand-in for the Umeng analytics SDK (fails to load here: VerifyError; reports to its servers): counts the
// resumed screens of a session locally, no network.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static int resumed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        if (resumed > 0) {
            resumed--;
        }
    }
}
