package io.agora.mediaplayer;

import android.content.Context;
import android.view.View;

import io.agora.mediaplayer.data.MediaStreamInfo;
import io.agora.mediaplayer.internal.AgoraMediaPlayer;
import io.agora.mediaplayer.internal.IMediaPlayerKit;

/**
 * Thin facade over IMediaPlayerKit. Every public call forwards to the player made in the
 * constructor. While no player is held, int and long calls answer -1, getStreamInfo answers null
 * and isMuted answers false, so callers must treat -1 as an error rather than a real value.
 */
public class AgoraMediaPlayerKit {
    /**
     * 音视频引擎对象
     */
    private IMediaPlayerKit mediaPlayer = null;


    /**
     * 音视频引擎初始化
     *
     * @param context activity context
     */
    public AgoraMediaPlayerKit(Context context) {
        // This is the only assignment of mediaPlayer. destroy() leaves it set, so calls made after
        // destroy() are still forwarded rather than answered with -1.
        mediaPlayer = new AgoraMediaPlayer(context);
    }


    /**
     * 调节播放音量
     *
     * @param volume 音量
     * @return 0 为成功
     */
    public int adjustPlayoutVolume(int volume) {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.adjustPlayoutVolume(volume);
        }
    }

    /**
     * 改变当前的播放速度
     *
     * @param speed 播放速度
     * @return 0 为成功
     */
    public int changePlaybackSpeed(Constants.MediaPlayerPlaySpeed speed) {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.changePlaybackSpeed(speed);
        }
    }

    /**
     * 销毁
     *
     * @return 0 为成功
     */
    public int destroy() {
        if (mediaPlayer == null) {
            return -1;
        } else {
            // The player clears its own state and frame observers here, so they need not be
            // unregistered first.
            return mediaPlayer.destroy();
        }
    }

    /**
     * 获取时长
     *
     * @return long型时长
     */
    public long getDuration() {
        if (mediaPlayer == null) {
            // -1 doubles as the "no player" answer, so a duration of -1 cannot be told apart from
            // it.
            return -1;
        } else {
            return mediaPlayer.getDuration();
        }
    }

    /**
     * 获取进度
     *
     * @return long型进度
     */
    public long getPlayPosition() {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.getPlayPosition();
        }
    }

    /**
     * 获取毫秒级进度
     *
     * @return long型进度,单位为毫秒
     */
    public long getPlayPositionInMillisecond() {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.getPlayPositionInMillisecond();
        }
    }

    /**
     * 获取播放音量
     *
     * @return 播放音量
     */
    public int getPlayoutVolume() {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.getPlayoutVolume();
        }
    }


    /**
     * 获取播放器状态
     *
     * @return Media_Player_State
     */
    public int getState() {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.getState();
        }
    }

    /**
     * 获取媒体流个数
     *
     * @return int 媒体流个数
     */
    public int getStreamCount() {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.getStreamCount();
        }
    }

    /**
     * 获取媒体流信息
     *
     * @return MediaStreamInfo 媒体流信息
     */
    public MediaStreamInfo getStreamInfo(int index) {
        if (mediaPlayer == null) {
            return null;
        } else {
            return mediaPlayer.getStreamInfo(index);
        }
    }

    /**
     * 获取当前的Mute状态
     *
     * @return Boolean 当前的Mute状态
     */
    public boolean isMuted() {
        if (mediaPlayer == null) {
            // false here cannot be told apart from a player that is not muted.
            return false;
        } else {
            return mediaPlayer.isMuted();
        }
    }


    /**
     * 设置静音
     *
     * @param isMute true 为静音
     * @return 0 为成功
     */
    public int mute(boolean isMute) {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.mute(isMute);
        }
    }

    /**
     * 播放器打开
     *
     * @param src      路径
     * @param startPos 起始播放位置
     * @return 0 为成功
     */
    public int open(String src, long startPos) {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.open(src, startPos);
        }
    }

    /**
     * 暂停播放
     *
     * @return 0 为成功
     */
    public int pause() {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.pause();
        }
    }


    /**
     * 播放
     *
     * @return 0 为成功
     */
    public int play() {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.play();
        }
    }

    /**
     * Set the pipeline of audio frame.
     *
     * @param observer Audio Frame Observer.
     * @return 0 for success, < 0 for error
     */
    public int registerAudioFrameObserver(AudioFrameObserver observer) {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.registerAudioFrameObserver(observer);
        }
    }

    /**
     * 注册音视频播放状态回调函数接口
     *
     * @param playerObserver 回调函数
     */
    public void registerPlayerObserver(MediaPlayerObserver playerObserver) {
        // The player's int result is dropped, so registration gives the caller no status.
        if (mediaPlayer != null) {
            mediaPlayer.registerPlayerObserver(playerObserver);
        }
    }

    /**
     * Set the pipeline of video frame.
     *
     * @param observer Video Frame Observer.
     * @return 0 for success, < 0 for error
     */
    public int registerVideoFrameObserver(VideoFrameObserver observer) {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.registerVideoFrameObserver(observer);
        }
    }

    /**
     * seek定位
     *
     * @param pos 偏移位置
     * @return 0 为成功
     */
    public int seek(long pos) {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.seek(pos);
        }
    }

    /**
     * 切换音轨
     *
     * @param index 音轨索引
     * @return 0 为成功
     */
    public int selectAudioTrack(int index) {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.selectAudioTrack(index);
        }
    }

    /**
     * 设置调试日志打印级别
     *
     * @param level 调试日志打印级别
     * @return 0 为成功
     */
    public int setLogFilter(int level) {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.setLogFilter(level);
        }
    }

    /**
     * 设置额外参数
     *
     * @param key   键
     * @param value 值
     * @return 0 为成功
     */
    int setPlayerOption(String key, int value) {
        // This method has package access, so only code in io.agora.mediaplayer can pass extra
        // options through it.
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.setPlayerOption(key, value);
        }
    }

    /**
     * 设置渲染模式
     *
     * @param renderMode 模式
     * @return 0 为成功
     */
    public int setRenderMode(int renderMode) {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.setRenderMode(renderMode);
        }
    }

    /**
     * 设置渲染view
     *
     * @param view view对象
     * @return 0 为成功
     */
    public int setView(View view) {
        // A null view is rejected with -1 before it reaches the player, so a render view cannot be
        // cleared through this method.
        if (mediaPlayer == null || view == null) {
            return -1;
        } else {
            return mediaPlayer.setView(view);
        }

    }

    /**
     * 停止
     *
     * @return 0 为成功
     */
    public int stop() {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.stop();
        }
    }


    /**
     * Unregister Audio Frame Observer.
     *
     * @param observer Audio Frame Observer.
     */
    public void unregisterAudioFrameObserver(AudioFrameObserver observer) {
        if (mediaPlayer != null) {
            mediaPlayer.unRegisterAudioFrameObserver(observer);
        }
    }

    /**
     * 取消注册的音视频播放状态回调函数
     *
     * @param playerObserver 回调函数
     */
    public void unregisterPlayerObserver(MediaPlayerObserver playerObserver) {
        if (mediaPlayer != null) {
            mediaPlayer.unRegisterPlayerObserver(playerObserver);
        }
    }

    /**
     * Unregister Video Frame Observer.
     *
     * @param observer Video Frame Observer.
     */
    public void unregisterVideoFrameObserver(VideoFrameObserver observer) {
        if (mediaPlayer != null) {
            mediaPlayer.unRegisterVideoFrameObserver(observer);
        }
    }

}
