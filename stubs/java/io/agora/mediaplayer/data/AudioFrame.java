// Stand-in for the Agora MediaPlayer Kit's data.AudioFrame (Android-only native kit): one decoded audio frame.
package io.agora.mediaplayer.data;

import java.nio.ByteBuffer;

public class AudioFrame {
    public final ByteBuffer buffer;
    public final byte[] bytes;
    public final int sampleRate;
    public final int bytesPerSample;
    public final int channels;
    public final int samplesPerChannel;
    public final long timestamp;

    public AudioFrame(ByteBuffer buffer, byte[] bytes, int sampleRate, int bytesPerSample, int channels,
                      int samplesPerChannel, long timestamp) {
        this.buffer = buffer;
        this.bytes = bytes;
        this.sampleRate = sampleRate;
        this.bytesPerSample = bytesPerSample;
        this.channels = channels;
        this.samplesPerChannel = samplesPerChannel;
        this.timestamp = timestamp;
    }
}
