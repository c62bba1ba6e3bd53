// Stand-in for the Agora MediaPlayer Kit's data.VideoFrame (Android-only native kit): one decoded video frame.
package io.agora.mediaplayer.data;

import java.nio.ByteBuffer;

public class VideoFrame {
    public final int format;
    public final ByteBuffer buffer;
    public final byte[] bytes;
    public final int stride;
    public final int height;
    public final int width;
    public final int rotation;
    public final long timestamp;

    public VideoFrame(int format, ByteBuffer buffer, byte[] bytes, int stride, int height, int width,
                      int rotation, long timestamp) {
        this.format = format;
        this.buffer = buffer;
        this.bytes = bytes;
        this.stride = stride;
        this.height = height;
        this.width = width;
        this.rotation = rotation;
        this.timestamp = timestamp;
    }
}
