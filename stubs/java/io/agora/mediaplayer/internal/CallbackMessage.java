// Stand-in for the Agora MediaPlayer Kit's internal.CallbackMessage (Android-only native kit): one report of
// the player's native side (what: 0 state change, 1 position, 2 event, 3 metadata), which it hands to
// AgoraMediaPlayer's postEvent.
package io.agora.mediaplayer.internal;

import java.lang.ref.WeakReference;

public class CallbackMessage {
    private final WeakReference<AgoraMediaPlayer> nativePlayer;
    private final int what;
    private final int state;
    private final int error;
    private final int value;
    private final byte[] info;

    public CallbackMessage(WeakReference<AgoraMediaPlayer> nativePlayer, int what, int state, int error, int value, byte[] info) {
        this.nativePlayer = nativePlayer;
        this.what = what;
        this.state = state;
        this.error = error;
        this.value = value;
        this.info = info;
    }

    public WeakReference<AgoraMediaPlayer> getNativePlayer() {
        return nativePlayer;
    }

    public int getWhat() {
        return what;
    }

    public int getState() {
        return state;
    }

    public int getError() {
        return error;
    }

    public int getValue() {
        return value;
    }

    public byte[] getInfo() {
        return info;
    }
}
