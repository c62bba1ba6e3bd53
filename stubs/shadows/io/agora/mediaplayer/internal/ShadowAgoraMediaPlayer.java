// Stand-in for the native part of the Agora MediaPlayer Kit (libAgoraMediaPlayer, an Android-only native
// library) behind the first commit's AgoraMediaPlayer: a Robolectric shadow that implements the native calls
// the app reaches. It keeps the source, play state, position, volume, mute flag and audio track, reads the
// media's duration and track count through MediaMetadataRetriever, and reports state, position (each second
// while playing) and events the way the native side does, through AgoraMediaPlayer.postEvent. Durations and
// positions are in seconds. Registering the shadow (robolectric.properties "shadows=" or @Config(shadows))
// also makes Robolectric instrument AgoraMediaPlayer, which turns its System.loadLibrary into a no-op.
package io.agora.mediaplayer.internal;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import io.agora.mediaplayer.data.MediaStreamInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;

@Implements(AgoraMediaPlayer.class)
public class ShadowAgoraMediaPlayer {
    // states, errors and events as ToolUtil maps them
    private static final int IDLE = 0, OPENING = 1, OPEN_COMPLETED = 2, PLAYING = 3, PAUSED = 4,
            PLAYBACK_COMPLETED = 5, STOPPED = 6, FAILED = 100;
    private static final int ERR_NONE = 0, ERR_INVALID_ARGUMENTS = -1, ERR_INVALID_MEDIA_SOURCE = -4,
            ERR_INVALID_STATE = -9;
    private static final int EVENT_SEEK_BEGIN = 0, EVENT_SEEK_COMPLETE = 1, EVENT_AUDIO_TRACK_CHANGED = 5;
    private static final int WHAT_STATE = 0, WHAT_POSITION = 1, WHAT_EVENT = 2;
    private static long nextPlayerId = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private WeakReference<AgoraMediaPlayer> player;
    private String source;
    private int state = IDLE;
    private long durationSec;
    private int streamCount;
    private int audioTrack;
    /** position when playback last started or moved, and the uptime of that moment */
    private long positionMs;
    private long positionAt;
    private int playoutVolume = 100;
    private boolean muted;
    private int renderMode;
    private View view;

    @SuppressWarnings("unchecked")
    @Implementation
    protected void nativeSetupPlayer(Object weakPlayer, Object context, ByteBuffer videoBuffer, ByteBuffer audioBuffer) {
        player = (WeakReference<AgoraMediaPlayer>) weakPlayer;
        AgoraMediaPlayer ap = player.get();
        if (ap != null) {
            // the native side marks the player as set up; AgoraMediaPlayer drops events while the id is 0
            ReflectionHelpers.setField(ap, "mNativeMediaPlayerId", nextPlayerId++);
        }
    }

    @Implementation
    protected int nativeOpen(String url, long startPos) {
        if (TextUtils.isEmpty(url) || startPos < 0) {
            return ERR_INVALID_ARGUMENTS;
        }
        if (state != IDLE && state != STOPPED && state != PLAYBACK_COMPLETED && state != FAILED) {
            return ERR_INVALID_STATE;
        }
        source = url;
        positionMs = startPos * 1000;
        audioTrack = 0;
        setState(OPENING, ERR_NONE);
        handler.post(() -> readMedia(url));
        return 0;
    }

    private void readMedia(String url) {
        if (!url.equals(source) || state != OPENING) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String tracks = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS);
            durationSec = duration == null ? 0 : Long.parseLong(duration) / 1000;
            streamCount = tracks == null ? 0 : Integer.parseInt(tracks);
        } catch (RuntimeException e) {
            durationSec = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to release
            }
        }
        if (durationSec <= 0) {
            setState(FAILED, ERR_INVALID_MEDIA_SOURCE);
        } else {
            positionMs = Math.min(positionMs, durationSec * 1000);
            setState(OPEN_COMPLETED, ERR_NONE);
        }
    }

    @Implementation
    protected int nativePlay() {
        if (state == PLAYING) {
            return 0;
        }
        if (state != OPEN_COMPLETED && state != PAUSED && state != PLAYBACK_COMPLETED) {
            return ERR_INVALID_STATE;
        }
        if (state == PLAYBACK_COMPLETED) {
            positionMs = 0;
        }
        positionAt = SystemClock.uptimeMillis();
        setState(PLAYING, ERR_NONE);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
        return 0;
    }

    @Implementation
    protected int nativePause() {
        if (state != PLAYING) {
            return ERR_INVALID_STATE;
        }
        positionMs = currentPositionMs();
        handler.removeCallbacks(tick);
        setState(PAUSED, ERR_NONE);
        return 0;
    }

    @Implementation
    protected int nativeStop() {
        if (source == null) {
            return ERR_INVALID_STATE;
        }
        handler.removeCallbacks(tick);
        positionMs = 0;
        setState(STOPPED, ERR_NONE);
        return 0;
    }

    @Implementation
    protected int nativeSeek(long timeSec) {
        if (state != OPEN_COMPLETED && state != PLAYING && state != PAUSED && state != PLAYBACK_COMPLETED) {
            return ERR_INVALID_STATE;
        }
        report(WHAT_EVENT, 0, 0, EVENT_SEEK_BEGIN);
        positionMs = Math.max(0, Math.min(timeSec, durationSec)) * 1000;
        positionAt = SystemClock.uptimeMillis();
        report(WHAT_EVENT, 0, 0, EVENT_SEEK_COMPLETE);
        return 0;
    }

    private void onTick() {
        if (state != PLAYING) {
            return;
        }
        long now = currentPositionMs();
        if (now >= durationSec * 1000) {
            positionMs = durationSec * 1000;
            report(WHAT_POSITION, 0, 0, (int) durationSec);
            setState(PLAYBACK_COMPLETED, ERR_NONE);
            return;
        }
        report(WHAT_POSITION, 0, 0, (int) (now / 1000));
        handler.postDelayed(tick, 1000);
    }

    private long currentPositionMs() {
        if (state != PLAYING) {
            return positionMs;
        }
        return Math.min(positionMs + SystemClock.uptimeMillis() - positionAt, durationSec * 1000);
    }

    @Implementation
    protected int nativeGetState() {
        return state;
    }

    @Implementation
    protected int nativeGetDuration() {
        return (int) durationSec;
    }

    @Implementation
    protected int nativeGetPlayPosition() {
        return (int) (currentPositionMs() / 1000);
    }

    @Implementation
    protected int nativeGetStreamCount() {
        return streamCount;
    }

    @Implementation
    protected MediaStreamInfo nativeGetStreamInfo(int streamIndex) {
        return streamIndex >= 0 && streamIndex < streamCount ? new MediaStreamInfo(streamIndex) : null;
    }

    @Implementation
    protected int nativeSelectAudioTrack(int index) {
        if (index < 0 || index >= streamCount) {
            return ERR_INVALID_ARGUMENTS;
        }
        audioTrack = index;
        report(WHAT_EVENT, 0, 0, EVENT_AUDIO_TRACK_CHANGED);
        return 0;
    }

    @Implementation
    protected int nativeAdjustPlayoutVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENTS;
        }
        // The volume is only stored, because nothing is played here; the native player would
        // change the loudness of its output.
        playoutVolume = volume;
        return 0;
    }

    @Implementation
    protected int nativeMute(boolean mute) {
        // Only the flag is kept, because no audio is produced; the native player would silence its
        // playout.
        muted = mute;
        return 0;
    }

    @Implementation
    protected int nativeSetRenderMode(int mode) {
        // The mode is stored but has no effect, because no frame is ever drawn; the native player
        // would scale the video in the view by this mode.
        renderMode = mode;
        return 0;
    }

    @Implementation
    protected int nativeSetview(Object view) {
        // The view is only held and never drawn in; the native player would render the decoded
        // video into it.
        this.view = (View) view;
        return 0;
    }

    @Implementation
    protected int nativeDestory() {
        handler.removeCallbacks(tick);
        source = null;
        view = null;
        state = IDLE;
        return 0;
    }

    private void setState(int newState, int error) {
        state = newState;
        report(WHAT_STATE, newState, error, 0);
    }

    /** hands a report to AgoraMediaPlayer.postEvent, as the native side does */
    private void report(int what, int reportedState, int error, int value) {
        CallbackMessage message = new CallbackMessage(player, what, reportedState, error, value, null);
        ReflectionHelpers.callStaticMethod(AgoraMediaPlayer.class, "postEvent",
                ClassParameter.from(CallbackMessage.class, message));
    }
}
