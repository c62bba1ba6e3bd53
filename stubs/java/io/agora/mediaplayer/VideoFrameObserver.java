// Stand-in for the Agora MediaPlayer Kit's VideoFrameObserver (Android-only native kit): decoded video frames.
package io.agora.mediaplayer;

import io.agora.mediaplayer.data.VideoFrame;

public interface VideoFrameObserver {
    void onFrame(VideoFrame frame);
}
