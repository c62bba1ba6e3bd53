// Stand-in for the Agora RTC SDK 3.x IRtcEngineEventHandler: the engine's callbacks, empty by default.
package io.agora.rtc;

import io.agora.rtc.models.UserInfo;

public abstract class IRtcEngineEventHandler {

    /** statistics of a call, reported on leaving the channel */
    public static class RtcStats {
        /** seconds spent in the channel */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserInfoUpdated(int uid, UserInfo userInfo) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onMediaEngineLoadSuccess() {
    }

    public void onChannelMediaRelayStateChanged(int state, int code) {
    }

    public void onAudioRouteChanged(int routing) {
    }
}
