/*
 * Extends RtcEngine with a factory that takes an IRtcEngineEventHandler2 and with abstract
 * operations that address remote users by String uid. The factory is synchronized, so concurrent
 * callers share a single mInstance.
 */
package io.agora.rtc2;

import android.content.Context;

import io.agora.rtc2.internal.RtcEngineImpl;
import io.agora.rtc2.mediaio.IVideoSink;

public abstract class RtcEngine2 extends RtcEngine {
    /**
     * Creates the shared RtcEngine instance, or reinitializes it if it already exists.
     * Returns null when the context is null or the native libraries cannot be loaded.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler2 handler) throws Exception {
        if (context == null) {
            return null;
        }

        // Native libraries must load before any engine is built. If they fail to load, null is
        // returned and an existing mInstance is left untouched.
        if (!RtcEngineImpl.initializeNativeLibs()) {
            return null;
        }

        if (mInstance == null) {
            mInstance = new RtcEngineImpl(context, appId, handler);
        }
        else {
            mInstance.reinitialize(context, appId, handler);
        }

        return mInstance;
    }

    public abstract int setRemoteVideoRenderer(String uid, IVideoSink render);

    public abstract int muteRemoteVideoStream(String uid, boolean mute);

    public abstract int muteRemoteAudioStream(String uid, boolean mute);

    public abstract int setRemoteRenderMode(String uid, int renderMode);

    public abstract int setRemoteVideoStreamType(String uid, int streamType);

    /**
     * Unlike the base engine's numeric-uid overloads, optionalUid here is a String.
     */
    public abstract int joinChannel(String token, String channelName, String info, String optionalUid);

    public abstract int switchView(String sourceUid, String targetUid);
}
