/*
 * Declares the player contract that AgoraMediaPlayerKit calls through and AgoraMediaPlayer
 * implements. Most methods return an int status where 0 means success.
 */
package io.agora.mediaplayer.internal;

import android.view.View;

import io.agora.mediaplayer.AudioFrameObserver;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;
import io.agora.mediaplayer.VideoFrameObserver;
import io.agora.mediaplayer.data.MediaStreamInfo;

public interface IMediaPlayerKit {
    int adjustPlayoutVolume(int volume);

    int changePlaybackSpeed(Constants.MediaPlayerPlaySpeed speed);

    int destroy();

    long getDuration();

    long getPlayPosition();

    long getPlayPositionInMillisecond();

    int getPlayoutVolume();

    int getState();

    int getStreamCount();

    MediaStreamInfo getStreamInfo(int index);

    boolean isMuted();

    int mute(boolean isMute);

    int open(String src, long startPos);

    int pause();

    int play();

    /**
     * Registering a frame observer also drives whether native frame callbacks are enabled;
     * unregistering the last one disables them.
     */
    int registerAudioFrameObserver(AudioFrameObserver observer);

    int registerPlayerObserver(MediaPlayerObserver playerObserver);

    int registerVideoFrameObserver(VideoFrameObserver observer);

    int seek(long pos);

    int selectAudioTrack(int index);

    int setLogFilter(int level);

    int setPlayerOption(String key, int value);

    int setRenderMode(int renderMode);

    int setView(View videoView);

    int stop();

    void unRegisterAudioFrameObserver(AudioFrameObserver observer);

    /**
     * Unlike the two frame-observer unregister methods, this returns a status.
     */
    int unRegisterPlayerObserver(MediaPlayerObserver playerObserver);

    void unRegisterVideoFrameObserver(VideoFrameObserver observer);
}
