// Stand-in for the Agora MediaPlayer Kit's data.MediaStreamInfo (Android-only native kit): one stream (track)
// of the opened media.
package io.agora.mediaplayer.data;

public class MediaStreamInfo {
    private final int streamIndex;

    public MediaStreamInfo(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public int getStreamIndex() {
        return streamIndex;
    }
}
