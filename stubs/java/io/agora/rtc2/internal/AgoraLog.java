// Stand-in for the Agora SDK's io.agora.rtc2.internal.AgoraLog (the SDK's native log): writes to the Android log.
package io.agora.rtc2.internal;

import android.util.Log;

public class AgoraLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
