// Stand-in for the Agora RTC SDK's io.agora.rtc2.IRtcEngineEventHandler (Android-only native SDK): the
// statistics types the app's IRtcEngineEventHandler2 callbacks take.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    public static class LocalVideoStats {
    }

    public static class RemoteVideoStats {
    }

    public static class AudioVolumeInfo {
    }

    public static class RtcStats {
    }
}
