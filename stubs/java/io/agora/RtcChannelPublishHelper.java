// Stand-in for Agora's RtcChannelPublishHelper (publishes a media player's audio and video into an RTC
// channel; part of the Android-only native kit). It keeps the attached player and engine and what is being
// published; there is no channel here to carry the frames.
package io.agora;

import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.rtc.RtcEngine;

public class RtcChannelPublishHelper {
    private static RtcChannelPublishHelper instance;

    private AgoraMediaPlayerKit player;
    private RtcEngine engine;
    private boolean publishingAudio;
    private boolean publishingVideo;

    public static synchronized RtcChannelPublishHelper getInstance() {
        if (instance == null) {
            instance = new RtcChannelPublishHelper();
        }
        return instance;
    }

    public synchronized void attachPlayerToRtc(AgoraMediaPlayerKit player, RtcEngine engine) {
        this.player = player;
        this.engine = engine;
    }

    /**
     * Stops publishing and lets go of the player and engine.
     */
    public synchronized void detachPlayerFromRtc() {
        publishingAudio = false;
        publishingVideo = false;
        player = null;
        engine = null;
    }

    /** Publishing needs an attached player and engine. */
    public synchronized void publishAudio() {
        publishingAudio = player != null && engine != null;
    }

    public synchronized void publishVideo() {
        publishingVideo = player != null && engine != null;
    }

    public synchronized void unpublishAudio() {
        publishingAudio = false;
    }

    public synchronized void unpublishVideo() {
        publishingVideo = false;
    }
}
