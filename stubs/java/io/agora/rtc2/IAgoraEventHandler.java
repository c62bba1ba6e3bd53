// Stand-in for the Agora RTC SDK's io.agora.rtc2.IAgoraEventHandler (Android-only native SDK): the callbacks
// the app's IRtcEngineEventHandler2 implements.
package io.agora.rtc2;

import android.graphics.Rect;

public interface IAgoraEventHandler {
    void onLastmileQuality(int quality);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onTranscodingUpdated();

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onClientRoleChanged(int oldRole, int newRole);

    void onError(int err);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onFirstLocalAudioFrame(int elapsed);

    void onVideoStopped();

    void onConnectionLost();

    void onConnectionInterrupted();

    void onConnectionBanned();

    void onRefreshRecordingServiceStatus(int status);

    void onStreamPublished(String url, int error);

    void onStreamUnpublished(String url);

    void onCameraReady();

    void onCameraFocusAreaChanged(Rect rect);

    void onAudioRouteChanged(int routing);

    void onMediaEngineLoadSuccess();

    void onMediaEngineStartCallSuccess();

    @Deprecated
    void onLocalVideoStat(int sentBitRate, int sentFrameRate);

    void onRequestToken();

    void onApiCallExecuted(int error, String api, String result);

    void onAudioMixingFinished();

    void onAudioEffectFinished(int soundId);
}
