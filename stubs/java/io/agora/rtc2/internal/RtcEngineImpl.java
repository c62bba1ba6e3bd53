// Stand-in for the Agora RTC SDK's io.agora.rtc2.internal.RtcEngineImpl (Android-only native SDK): the shared
// engine made by the app's RtcEngine2.create. It needs no native library and keeps the context, app id and
// handler it was (re)initialised with.
package io.agora.rtc2.internal;

import android.content.Context;

import io.agora.rtc2.IRtcEngineEventHandler2;
import io.agora.rtc2.RtcEngine;

public class RtcEngineImpl extends RtcEngine {
    private Context context;
    private String appId;
    private IRtcEngineEventHandler2 handler;

    public RtcEngineImpl(Context context, String appId, IRtcEngineEventHandler2 handler) {
        reinitialize(context, appId, handler);
    }

    /**
     * This engine has no native part, so there is nothing to load.
     */
    public static boolean initializeNativeLibs() {
        return true;
    }

    public synchronized void reinitialize(Context context, String appId, IRtcEngineEventHandler2 handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }
}
