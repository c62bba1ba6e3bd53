/*
 * Provides an abstract event handler whose callbacks all have empty bodies, so a subclass
 * overrides only the events it cares about and silently ignores the rest. The annotated methods
 * implement IAgoraEventHandler and IAgoraEventHandlerEx and mostly take numeric codes or stats
 * objects. Every callback that carries a user id takes it as a String. An instance of a subclass
 * is what RtcEngine2.create receives.
 */
package io.agora.rtc2;

import android.graphics.Rect;

/**
 * The class is abstract yet declares no abstract methods, so the only way to use it is through a
 * subclass, which may be empty.
 */
public abstract class IRtcEngineEventHandler2 implements IAgoraEventHandler, IAgoraEventHandlerEx{
    @Override
    public void onLastmileQuality(int quality) {
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    /**
     * The quality values arrive as plain ints. The shown code does not interpret them; an override
     * receives them unchanged.
     */
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
    }

    public void onStreamInjectedStatus(String url, String uid, int status){

    }
    public void onAudioQuality(String userId, int quality, short delay, short lost) {
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public void onTranscodingUpdated() {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    /**
     * The uid is a String here, matching the String ids that RtcEngine2's methods, such as
     * joinChannel, accept.
     */
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {

    }

    public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole){

    }

    @Override
    public void onError(int err) {

    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {

    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {

    }

    @Override
    public void onVideoStopped() {

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onConnectionInterrupted() {

    }

    @Override
    public void onConnectionBanned() {

    }
    @Override
    public void onRefreshRecordingServiceStatus(int status) {

    }

    @Override
    public void onStreamPublished(String url, int error) {

    }

    @Override
    public void onStreamUnpublished(String url) {

    }


    @Override
    public void onCameraReady() {

    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {

    }

    @Override
    public void onAudioRouteChanged(int routing) {

    }

    @Override
    public void onMediaEngineLoadSuccess() {

    }

    @Override
    public void onMediaEngineStartCallSuccess() {

    }

    /**
     * This method is deprecated. The same kind of local video figures also reach onLocalVideoStats
     * as a LocalVideoStats object.
     */
    @Override
    @Deprecated
    public void onLocalVideoStat(int sentBitRate, int sentFrameRate) {

    }

    @Override
    public void onRequestToken() {

    }

    @Override
    public void onApiCallExecuted(int error, String api, String result) {

    }

    @Override
    public void onAudioMixingFinished() {

    }

    @Override
    public void onAudioEffectFinished(int soundId) {

    }

    /**
     * The reason code is passed through as an int. An override must branch on its value itself.
     */
    public void onUserOffline(String uid, int reason) {

    }

    public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {

    }

    public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {

    }

    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {

    }

    public void onRemoteVideoStateChanged(String uid, int state) {

    }

    /**
     * This method is deprecated. Per-user remote video figures also arrive through
     * onRemoteVideoStats as a RemoteVideoStats object.
     */
    @Deprecated
    public void onRemoteVideoStat(String uid, int delay, int receivedBitrate, int receivedFrameRate) {

    }

    public void onUserMuteVideo(String uid, boolean muted) {

    }

    public void onUserEnableVideo(String uid, boolean enabled) {

    }

    public void onUserEnableLocalVideo(String uid, boolean enabled) {

    }

    public void onUserJoined(String uid, int elapsed) {

    }

    public void onRemoteAudioStateChanged(String uid, int state) {

    }

    public void onFirstRemoteAudioFrame(String userId, int elapsed) {

    }

    public void onRemoteVideoTransportStats(String uid, int delay, int lost, int rxKBitRate) {

    }

    public void onRemoteAudioTransportStats(String uid, int delay, int lost, int rxKBitRate) {

    }

    public void onRemoteSubscribeFallbackToAudioOnly(String uid, boolean isFallbackOrRecover) {

    }

    public void onUserMuteAudio(String uid, boolean muted) {

    }

    /**
     * The data array is handed over as is. The empty default ignores it, so a subclass that needs
     * the message must override this method.
     */
    public void onStreamMessage(String userId, int streamId, byte[] data) {

    }

    /**
     * The missed and cached counts describe stream message delivery for this streamId. The default
     * discards them.
     */
    public void onStreamMessageError(String userId, int streamId, int error, int missed, int cached) {

    }

    public void onActiveSpeaker(String userId) {
    }

    /**
     * Publishing requests, answers and unpublishing requests arrive as separate callbacks, each
     * keyed by a String uid.
     */
    public void publishingRequestReceived(String uid) {
    }

    public void publishingRequestAnswered(String ownerUid, boolean accepted, int errCode) {
    }

    public void unpublishingRequestReceived(String ownerUid) {
    }

}
