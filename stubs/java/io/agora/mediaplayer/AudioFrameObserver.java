// Stand-in for the Agora MediaPlayer Kit's AudioFrameObserver (Android-only native kit): decoded audio frames.
package io.agora.mediaplayer;

import io.agora.mediaplayer.data.AudioFrame;

public interface AudioFrameObserver {
    void onFrame(AudioFrame frame);
}
