/*
 * Wraps a native media player: playback, volume, seek, track and view calls go straight to JNI
 * methods, and the native return code comes back unchanged. Native code gets a weak reference to
 * this object and two direct ByteBuffers at construction. Through them it sends player events,
 * which postEvent queues onto an InternalEventHandler and which reach MediaPlayerObserver
 * instances on that handler's looper thread. Decoded video and audio frames copied out of the
 * buffers go to frame observers synchronously on the calling thread. The native frame callbacks
 * are switched on while at least one frame observer is registered. destroy tears this down in a
 * set order, and after it the event path delivers nothing.
 */
package io.agora.mediaplayer.internal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import io.agora.mediaplayer.AudioFrameObserver;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;
import io.agora.mediaplayer.VideoFrameObserver;
import io.agora.mediaplayer.data.AudioFrame;
import io.agora.mediaplayer.data.MediaStreamInfo;
import io.agora.mediaplayer.data.VideoFrame;
import io.agora.mediaplayer.utils.ToolUtil;
import io.agora.rtc2.internal.AgoraLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AgoraMediaPlayer implements IMediaPlayerKit {
    private static final String TAG = AgoraMediaPlayer.class.getSimpleName() + "[player]";
    private static final int PLAYER_STATE_CHANGED = 0;
    private static final int POSITION_CHANGED = 1;
    private static final int PLAYER_EVENT = 2;
    private static final int META_DATA = 3;
    /**
     * Capacities of the direct video and audio buffers; a frame whose computed byte count exceeds
     * them makes ByteBuffer.limit throw IllegalArgumentException in onVideoFrame or onAudioFrame.
     */
    private static final int VIDEO_DEFAULT_BUFFER_SIZE = 3499200;
    private static final int AUDIO_DEFAULT_BUFFER_SIZE = 8192;

    private static boolean isLoadNative = false;
    /**
     * Static and synchronized, so constructors racing on several threads run System.loadLibrary at
     * most once per process; every constructor calls it before the first native call.
     */
    public static synchronized void loadLibraries() {
        if(isLoadNative) return;
        else isLoadNative=true;
        System.loadLibrary("AgoraMediaPlayer");
        AgoraLog.i(TAG, "loadLibrary");
    }

    private static volatile boolean mIsLibLoaded = false;

    private List<MediaPlayerObserver> mPlayerObservers;
    /**
     * handleMessage treats zero as "destroyed" and drops events; destroy writes zero as its last
     * step.
     */
    public long mNativeMediaPlayerId;
    public long mNativetestrId;

    private Context mContext = null;

    private native void nativeSetupPlayer(Object weakPlayer, Object context, ByteBuffer videoBuffer, ByteBuffer audioBuffer);

    /**
     * Read by postEvent and cleared by destroy, both while holding lock, so no message is queued
     * once destroy has nulled it.
     */
    private InternalEventHandler mEventHandler;
    private int mListenerContext;

    private native int nativeSetPlayerOption(String key, int value);

    private long mNativeMediaDataSource;
    private long mNativeAndroidIO;
    private native int nativeSetview(Object view);

    private native int nativeSetRenderMode(int mode);

    private native boolean nativeIsmuted();

    private native int nativeGetPlayoutVolume();

    private native int nativeStop();

    private native int nativePause();

    private native int nativeOpen(String url, long startPos);

    private native int nativePlay();

    private native int nativeSeek(long timeMs);

    private native int nativeGetStreamCount();

    private native int nativeMute(boolean mute);

    private native int nativeAdjustPublishSignalVolume(int volume);

    private native int nativeGetPlayPositionInMillisecond();

    private native int nativeGetPlayPosition();

    private native int nativeGetDuration();

    private native MediaStreamInfo nativeGetStreamInfo(int streamIndex);

    private native int nativeGetState();

    private native int nativeAdjustPlayoutVolume(int volume);

    private native int nativeDisconnect();

    private native int nativeChangePlaybackSpeed(int speed);

    private native int nativeSelectAudioTrack(int index);

    private native int nativeSetLogFilter(int filter);

    private native int nativePublishVideo();

    private native int nativeUnPublishVideo();

    private native int nativePublishAudio();

    private native int nativeUnPublishAudio();

    private native int nativeConnect(String channel, String token, String optionalInfo);

    private native int nativeDestory();

    public static native int nativeSetupAvJniEnv();

    private List<VideoFrameObserver> mVideoFrameOsbservers;
    private List<AudioFrameObserver> mAudioFrameObservers;

    private native int nativeEnableVideoFrameCallback(boolean enable);

    private native int nativeEnableAudioFrameCallback(boolean enable);

    public ByteBuffer audioBuffer = null;
    public ByteBuffer videoBuffer = null;


    private View renderView = null;

    /**
     * Delivers native player events on the looper chosen in setLooper. It holds the player only
     * weakly, so a queued message does not keep a discarded player alive.
     */
    private static class InternalEventHandler extends Handler {
        private final WeakReference<AgoraMediaPlayer> mWeakPlayer;

        public InternalEventHandler(AgoraMediaPlayer ap, Looper looper) {
            super(looper);
            this.mWeakPlayer = new WeakReference(ap);
        }

        @Override
        public void handleMessage(Message msg) {
            AgoraMediaPlayer ap = mWeakPlayer.get();
            // Events that arrive after the player was collected or destroyed are logged and
            // dropped instead of reaching observers.
            if (ap != null && ap.mNativeMediaPlayerId != 0L) {
                CallbackMessage messager = (CallbackMessage) msg.obj;
                // Observers are copied while holding the list's monitor and called after it is
                // released, so a callback may register or unregister observers without a
                // ConcurrentModificationException and without blocking other threads.
                List<MediaPlayerObserver> tempList = new ArrayList<>();
                synchronized (ap.mPlayerObservers) {
                    tempList.addAll(ap.mPlayerObservers);
                }
                switch (msg.what) {
                    // The literal cases equal PLAYER_STATE_CHANGED, POSITION_CHANGED, PLAYER_EVENT
                    // and META_DATA; ToolUtil turns each int payload into its enum form before it
                    // is passed on.
                    case 0:
                        for (MediaPlayerObserver observer : tempList) {
                            observer.onPlayerStateChanged(ToolUtil.getMediaPlayerStateFromInt(messager.getState()), ToolUtil.getMediaPlayerErrorFromInt(messager.getError()));
                        }
                        return;
                    case 1:
                        for (MediaPlayerObserver observer : tempList) {
                            observer.onPositionChanged(messager.getValue());
                        }
                        return;
                    case 2:
                        for (MediaPlayerObserver observer : tempList) {
                            observer.onPlayerEvent(ToolUtil.getMediaPlayerEventFromInt(messager.getValue()));
                        }
                        return;
                    case 3:
                        for (MediaPlayerObserver observer : tempList) {
                            observer.onMetaData(ToolUtil.getMediaPlayerMetadataTypeFromInt(messager.getValue()), messager.getInfo());
                        }
                        return;
                    default:
                        AgoraLog.e(TAG, "Unknown message type " + msg.what);
                }
            } else {
                AgoraLog.w(TAG, "AgoraMediaPlayer went away with unhandled events");
            }
        }
    }

    /**
     * Guards only mEventHandler, between postEvent and destroy.
     */
    private Lock lock = new ReentrantLock();


    /**
     * Runs on the caller's thread and only enqueues: the message object itself becomes msg.obj and
     * its what code selects the handler branch. Nothing is posted when there is no weak reference,
     * when the player was collected, or when the handler is null.
     */
    private static void postEvent(CallbackMessage messager) {
        AgoraLog.i(TAG, "post_event:" + messager.getWhat() + " " + messager.getState() + " " + messager.getValue() + " " + messager.getError());
        if (messager.getNativePlayer() == null) return;
        AgoraMediaPlayer ap = ((WeakReference<AgoraMediaPlayer>) messager.getNativePlayer()).get();
        if (ap == null) {
            return;
        } else {
            {
                ap.lock.lock();
                if (ap.mEventHandler != null) {
                    Message m = ap.mEventHandler.obtainMessage(messager.getWhat(), messager);
                    ap.mEventHandler.sendMessage(m);
                }
                ap.lock.unlock();
            }
        }

    }

    /**
     * Copies one frame out of the shared direct buffer and hands both the buffer and the copy to
     * every video observer. The byte count is length * height * 3 / 2.
     */
    private static void onVideoFrame(Object nativePlayerId, int type, int length, int height, int width, int rotation, long timestamp) {
        AgoraMediaPlayer ap = ((WeakReference<AgoraMediaPlayer>) nativePlayerId).get();
        if (ap != null) {
            // Example: length 1280 and height 720 give 1280 * 720 * 3 / 2 = 1382400 bytes, which
            // fits under the 3499200-byte capacity.
            byte[] outputData = new byte[length * height * 3 / 2];
            ap.videoBuffer.limit(length * height * 3 / 2);
            ap.videoBuffer.get(outputData);
            // get() leaves position at n. flip sets limit to n and position to 0, put writes the
            // same bytes back, and the second flip again leaves position 0 and limit n, so
            // observers can read exactly the frame from the start.
            ap.videoBuffer.flip();
            ap.videoBuffer.put(outputData);
            ap.videoBuffer.flip();

            /*
             * 构造视频frame对象
             * */
            VideoFrame videoFrame = new VideoFrame(type, ap.videoBuffer, outputData, length, height, width, rotation, timestamp);
            /*
             * 调用注册的重定向处理对象的数据处理方法
             * */
            synchronized (ap.mVideoFrameOsbservers) {
                // Observers run on this callback's thread while holding the list's monitor, so a
                // register or unregister from another thread waits until every observer has
                // returned.
                for (VideoFrameObserver observer : ap.mVideoFrameOsbservers) {
                    observer.onFrame(videoFrame);
                }
            }
        }
    }

    /**
     * Works like onVideoFrame for audio, with size * sampleSize bytes per frame.
     */
    private static void onAudioFrame(Object nativePlayerId, int size, int samplerate, int channels, int sampleSize, long timestamp) {

        AgoraMediaPlayer ap = ((WeakReference<AgoraMediaPlayer>) nativePlayerId).get();
        if (ap != null) {
            // Example: size 1024 and sampleSize 2 copy 2048 bytes, within the 8192-byte audio
            // buffer.
            byte[] outputData = new byte[size * sampleSize];
            ap.audioBuffer.limit(size * sampleSize);
            ap.audioBuffer.get(outputData);
            ap.audioBuffer.flip();
            ap.audioBuffer.put(outputData);
            ap.audioBuffer.flip();
            /*
             * 构造音频frame对象
             * */
            AudioFrame audioFrame = new AudioFrame(ap.audioBuffer, outputData, samplerate, sampleSize, channels, size, timestamp);
            /*
             * 调用注册的重定向处理对象的数据处理方法
             * */
            synchronized (ap.mAudioFrameObservers) {
                for (AudioFrameObserver observer : ap.mAudioFrameObservers) {
                    observer.onFrame(audioFrame);
                }
            }
        }

    }

    public AgoraMediaPlayer(Context context) {
        AgoraMediaPlayer.loadLibraries();
        AgoraLog.i(TAG, "fild id:" + mNativeMediaPlayerId + " " + mNativetestrId + " " + this);
        // The buffers are direct so native code can address their memory, and they must exist
        // before nativeSetupPlayer receives them.
        videoBuffer = ByteBuffer.allocateDirect(VIDEO_DEFAULT_BUFFER_SIZE);
        audioBuffer = ByteBuffer.allocateDirect(AUDIO_DEFAULT_BUFFER_SIZE);
        // Native code gets a WeakReference, and each static callback unwraps it before touching
        // the player.
        nativeSetupPlayer(new WeakReference(this), context, videoBuffer, audioBuffer);
        this.mContext = context;
        this.mVideoFrameOsbservers = new ArrayList();
        this.mAudioFrameObservers = new ArrayList();
        this.mPlayerObservers = new ArrayList();
        // The handler is created last, after the observer lists that handleMessage reads.
        this.setLooper(null);
    }

    /**
     * Picks the looper of the thread running the constructor when it has one, otherwise the main
     * looper, so player observers are called on that thread.
     */
    private int setLooper(Looper looper) {
        if (Looper.myLooper() != null) {
            mEventHandler = new InternalEventHandler(this, Looper.myLooper());
        } else if (Looper.getMainLooper() != null) {
            mEventHandler = new InternalEventHandler(this, Looper.getMainLooper());
        } else if (looper == null) {
            mEventHandler = new InternalEventHandler(this, Looper.getMainLooper());
        } else {
            mEventHandler = null;
        }
        return 0;
    }

    /**
     * 调节播放音量
     *
     * @param volume 音量
     * @return 0 为成功
     */
    public int adjustPlayoutVolume(int volume) {
        return nativeAdjustPlayoutVolume(volume);
    }

    /**
     * 改变当前的播放速度
     *
     * @param speed 播放速度
     * @return 0 为成功
     */
    public int changePlaybackSpeed(Constants.MediaPlayerPlaySpeed speed) {
        int nativeSpeed = Constants.MediaPlayerPlaySpeed.getValue(speed);
        int ret = nativeChangePlaybackSpeed(nativeSpeed);
        return ret;
    }

    /**
     * 销毁
     *
     * @return 0 为成功
     */
    public int destroy() {
        // Nulling the handler first, under lock, stops postEvent from queuing new events. Clearing
        // the observer lists next leaves already queued messages with no one to call.
        this.lock.lock();
        this.mEventHandler = null;
        this.lock.unlock();
        this.renderView = null;
        synchronized (mPlayerObservers) {
            this.mPlayerObservers.clear();
        }
        synchronized (mAudioFrameObservers) {
            this.mAudioFrameObservers.clear();
        }
        synchronized (mVideoFrameOsbservers) {
            this.mVideoFrameOsbservers.clear();
        }
        // The Java buffers are dropped only after the native player is destroyed, since native
        // code was given them at setup.
        nativeDestory();
        if (audioBuffer != null) {
            audioBuffer.clear();
            audioBuffer = null;
        }
        if (videoBuffer != null) {
            videoBuffer.clear();
            videoBuffer = null;
        }
        // Marks the player destroyed for handleMessage; destroy returns 0 whatever nativeDestory
        // returned.
        this.mNativeMediaPlayerId = 0;
        return 0;
    }

    /**
     * 获取时长
     *
     * @return long型时长
     */
    public long getDuration() {
        return nativeGetDuration();
    }

    /**
     * 获取进度
     *
     * @return long型进度
     */
    public long getPlayPosition() {
        return nativeGetPlayPosition();
    }

    /**
     * 获取毫秒级进度
     *
     * @return long型进度,单位为毫秒
     */
    public long getPlayPositionInMillisecond() {
        return nativeGetPlayPositionInMillisecond();
    }

    /**
     * 获取播放音量
     *
     * @return 播放音量
     */
    public int getPlayoutVolume() {
        return nativeGetPlayoutVolume();
    }


    /**
     * 获取播放器状态
     *
     * @return Media_Player_State
     */
    public int getState() {
        return nativeGetState();
    }

    /**
     * 获取媒体流个数
     *
     * @return int 媒体流个数
     */
    public int getStreamCount() {
        return nativeGetStreamCount();
    }

    /**
     * 获取媒体流信息
     *
     * @return MediaStreamInfo 媒体流信息
     */
    public MediaStreamInfo getStreamInfo(int index) {
        return nativeGetStreamInfo(index);
    }

    /**
     * 获取当前的Mute状态
     *
     * @return Boolean 当前的Mute状态
     */
    public boolean isMuted() {
        return nativeIsmuted();
    }

    /**
     * 设置静音
     *
     * @param isMute true 为静音
     * @return 0 为成功
     */
    public int mute(boolean isMute) {
        return nativeMute(isMute);
    }

    /**
     * 播放器打开
     *
     * @param src      路径
     * @param startPos 起始播放位置
     * @return 0 为成功
     */
    public int open(String src, long startPos) {
        AudioManager audioManager = null;
        // Audio routing is set again on every open call, before nativeOpen; without a Context, or
        // when AUDIO_SERVICE yields null, it is left as is.
        if (null != mContext) {
            audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        boolean isSpeaker = false;
        if (null != audioManager) {
            // speakerphone is used only when neither a wired nor a bluetooth headset is connected
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // isSpeaker is true when a wired headset is on or the default Bluetooth adapter
            // reports the HEADSET profile connected (2 is BluetoothProfile.STATE_CONNECTED), and
            // in that case speakerphone is switched off. getDefaultAdapter returns null on devices
            // without Bluetooth.
            isSpeaker = audioManager.isWiredHeadsetOn() || (null != bluetoothAdapter && 2 == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET));
            if (isSpeaker) {
                audioManager.setSpeakerphoneOn(false);
            } else {
                audioManager.setSpeakerphoneOn(true);
            }
        }

        int ret;
        AgoraLog.i(TAG, "startPos");
        AgoraLog.i(TAG, "[player_java] open fild id:" + mNativeMediaPlayerId + " " + mNativetestrId);
        // Whatever nativeOpen returns is passed back unchanged, so a routing change made above
        // stays even when the open fails.
        ret = nativeOpen(src, startPos);
        return ret;
    }

    /**
     * 暂停播放
     *
     * @return 0 为成功
     */
    public int pause() {
        return nativePause();
    }


    /**
     * 播放
     *
     * @return 0 为成功
     */
    public int play() {
        AgoraLog.i(TAG, "[player_java] play fild id:" + mNativeMediaPlayerId + " " + mNativetestrId);
        return nativePlay();
    }

    /**
     * Set the pipeline of audio frame.
     *
     * @param observer Audio Frame Observer.
     * @return 0 for success, < 0 for error
     */
    public int registerAudioFrameObserver(AudioFrameObserver observer) {
        synchronized (mAudioFrameObservers) {
            // Adding the same observer twice has no effect, so it receives each frame once.
            if (!this.mAudioFrameObservers.contains(observer)) {
                this.mAudioFrameObservers.add(observer);
            }
            // After the add the list is never empty, so every call re-enables the native audio
            // frame callback; the method always returns 0.
            if (this.mAudioFrameObservers.size() > 0) {
                this.nativeEnableAudioFrameCallback(true);
            }
            return 0;
        }
    }

    /**
     * Unregister Audio Frame Observer.
     *
     * @param observer Audio Frame Observer.
     */
    @Override
    public void unRegisterAudioFrameObserver(AudioFrameObserver observer) {
        synchronized (mAudioFrameObservers) {
            if (this.mAudioFrameObservers.contains(observer)) {
                this.mAudioFrameObservers.remove(observer);
            }
            // The native callback is turned off as soon as the last observer leaves, even when the
            // observer passed in was not registered.
            if (this.mAudioFrameObservers.size() == 0) {
                this.nativeEnableAudioFrameCallback(false);
            }
        }
    }

    /**
     * 注册音视频播放状态回调函数接口
     *
     * @param playerObserver 回调函数
     * @return 0 为成功
     */
    public int registerPlayerObserver(MediaPlayerObserver playerObserver) {
        synchronized (mPlayerObservers) {
            // Player observers need no native switch: events always flow through postEvent, and
            // this list only decides who receives them.
            if (!this.mPlayerObservers.contains(playerObserver)) {
                this.mPlayerObservers.add(playerObserver);
            }
            return 0;
        }
    }

    /**
     * 取消注册的音视频播放状态回调函数
     *
     * @param playerObserver 回调函数
     * @return 0 为成功
     */
    public int unRegisterPlayerObserver(MediaPlayerObserver playerObserver) {
        synchronized (mPlayerObservers) {
            if (this.mPlayerObservers.contains(playerObserver)) {
                this.mPlayerObservers.remove(playerObserver);
            }
            return 0;
        }
    }

    /**
     * Set the pipeline of video frame.
     *
     * @param observer Video Frame Observer.
     * @return 0 for success, < 0 for error
     */
    public int registerVideoFrameObserver(VideoFrameObserver observer) {
        synchronized (mVideoFrameOsbservers) {
            if (!this.mVideoFrameOsbservers.contains(observer)) {
                this.mVideoFrameOsbservers.add(observer);
            }
            if (this.mVideoFrameOsbservers.size() > 0) {
                this.nativeEnableVideoFrameCallback(true);
            }
            return 0;
        }
    }

    /**
     * Unregister Video Frame Observer.
     *
     * @param observer Video Frame Observer.
     */
    @Override
    public void unRegisterVideoFrameObserver(VideoFrameObserver observer) {
        synchronized (mVideoFrameOsbservers) {
            if (this.mVideoFrameOsbservers.contains(observer)) {
                this.mVideoFrameOsbservers.remove(observer);
            }
            if (this.mVideoFrameOsbservers.size() == 0) {
                this.nativeEnableVideoFrameCallback(false);
            }
        }
    }

    /**
     * seek定位
     *
     * @param pos 偏移位置
     * @return 0 为成功
     */
    public int seek(long pos) {
        return nativeSeek(pos);
    }

    /**
     * 切换音轨
     *
     * @param index 音轨索引
     * @return 0 为成功
     */
    public int selectAudioTrack(int index) {
        int ret = nativeSelectAudioTrack(index);
        return ret;
    }

    /**
     * 设置调试日志打印级别，只保留 0x80f 掩码内的位
     *
     * @param level 调试日志打印级别
     * @return 0 为成功
     */
    public int setLogFilter(int level) {
        // Bits outside 0x80f are cleared before the native call: 0xFFFF becomes 0x80f and 0x10
        // becomes 0.
        int ret = nativeSetLogFilter(level & 0x80f);
        return ret;
    }

    /**
     * 设置额外参数
     *
     * @param key   键
     * @param value 值
     * @return 0 为成功
     */
    public int setPlayerOption(String key, int value) {
        int ret = nativeSetPlayerOption(key, value);
        return ret;
    }

    /**
     * 设置渲染模式
     *
     * @param renderMode 模式
     * @return 0 为成功
     */
    @Override
    public int setRenderMode(int renderMode) {
        return this.nativeSetRenderMode(renderMode);
    }

    /**
     * 设置渲染view
     *
     * @param videoView view对象
     * @return 0 为成功
     */
    public int setView(View videoView) {
        AgoraLog.i(TAG, "[player_java] setView id:" + mNativeMediaPlayerId + " " + mNativetestrId);
        // A reference to the view is kept until destroy, and the native side receives the same
        // object; AgoraMediaPlayerKit rejects a null view before it gets here.
        this.renderView = videoView;
        return nativeSetview(videoView);
    }

    /**
     * 停止
     *
     * @return 0 为成功
     */
    public int stop() {
        int ret = nativeStop();
        return ret;
    }

}
