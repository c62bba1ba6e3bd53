// Stand-in for the Agora MediaPlayer Kit's MediaPlayerObserver (Android-only native kit): player state,
// position, event and metadata reports.
package io.agora.mediaplayer;

public interface MediaPlayerObserver {
    void onPlayerStateChanged(Constants.MediaPlayerState state, Constants.MediaPlayerError error);

    /** position in seconds */
    void onPositionChanged(long position);

    void onPlayerEvent(Constants.MediaPlayerEvent event);

    void onMetaData(Constants.MediaPlayerMetadataType type, byte[] data);
}
