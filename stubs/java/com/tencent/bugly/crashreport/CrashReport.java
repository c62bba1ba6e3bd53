// Stand-in for the Bugly crash-reporting SDK (reaches its server at start): init only, nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static boolean initialized;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        initialized = true;
    }
}
