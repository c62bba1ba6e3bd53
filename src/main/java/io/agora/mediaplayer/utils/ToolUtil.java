/*
 * Converts raw integer codes into media player enum constants through four independent static
 * lookups with no shared state. Each method starts from a default constant and overwrites it only
 * when the integer matches a case. So an unknown code never throws; it comes back as that method's
 * default.
 */
package io.agora.mediaplayer.utils;

import io.agora.mediaplayer.Constants;

public class ToolUtil {

    public static Constants.MediaPlayerState getMediaPlayerStateFromInt(int state){
        // Codes with no case, such as 7, 99, 101 or any negative, keep this IDLE default. For
        // example, 3 returns PLAYING, 100 returns FAILED, and 7 returns IDLE.
        Constants.MediaPlayerState playerState = Constants.MediaPlayerState.PLAYER_STATE_IDLE;
        switch (state){
            case 0:
                playerState=Constants.MediaPlayerState.PLAYER_STATE_IDLE;
                break;
            case 1:
                playerState=Constants.MediaPlayerState.PLAYER_STATE_OPENING;
                break;
            case 2:
                playerState=Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED;
                break;
            case 3:
                playerState=Constants.MediaPlayerState.PLAYER_STATE_PLAYING;
                break;
            case 4:
                playerState=Constants.MediaPlayerState.PLAYER_STATE_PAUSED;
                break;
            case 5:
                playerState=Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED;
                break;
            case 6:
                playerState=Constants.MediaPlayerState.PLAYER_STATE_STOPPED;
                break;
            case 100:
                playerState=Constants.MediaPlayerState.PLAYER_STATE_FAILED;
                break;
        }

        return playerState;
    }

    public static Constants.MediaPlayerError getMediaPlayerErrorFromInt(int error) {
        // Error codes run from 0 down to -12. Any other value, such as -13 or a positive number,
        // returns NONE, so an unknown error looks the same as success.
        Constants.MediaPlayerError playerError = Constants.MediaPlayerError.PLAYER_ERROR_NONE;
        switch (error) {
            // Zero is listed on its own even though the default already holds NONE. The case
            // changes nothing, but it keeps the full code table visible.
            case 0:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_NONE;
                break;
            case -1:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_INVALID_ARGUMENTS;
                break;
            case -2:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_INTERNAL;
                break;
            case -3:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_NO_RESOURCE;
                break;
            case -4:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_INVALID_MEDIA_SOURCE;
                break;
            case -5:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_UNKNOWN_STREAM_TYPE;
                break;
            case -6:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_OBJ_NOT_INITIALIZED;
                break;
            case -7:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_CODEC_NOT_SUPPORTED;
                break;
            case -8:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_VIDEO_RENDER_FAILED;
                break;
            case -9:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_INVALID_STATE;
                break;
            case -10:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_URL_NOT_FOUND;
                break;
            case -11:
                playerError = Constants.MediaPlayerError.PLAYER_ERROR_INVALID_CONNECTION_STATE;
                break;
            case -12:
                playerError = Constants.MediaPlayerError.PLAY_ERROR_SRC_BUFFER_UNDERFLOW;
            default:
                break;
        }
        return playerError;
    }

    public static Constants.MediaPlayerMetadataType getMediaPlayerMetadataTypeFromInt(int type) {
        // Only 1 maps to SEI. Both 0 and every unlisted value return UNKNOWN.
        Constants.MediaPlayerMetadataType mediaPlayerMetadataType = Constants.MediaPlayerMetadataType.PLAYER_METADATA_TYPE_UNKNOWN;
        switch (type) {
            case 0:
                mediaPlayerMetadataType = Constants.MediaPlayerMetadataType.PLAYER_METADATA_TYPE_UNKNOWN;
                break;
            case 1:
                mediaPlayerMetadataType = Constants.MediaPlayerMetadataType.PLAYER_METADATA_TYPE_SEI;
                break;
            default:
                break;
        }
        return mediaPlayerMetadataType;
    }


    public static Constants.MediaPlayerEvent getMediaPlayerEventFromInt(int event) {
        // The default equals the result for code 0. An unlisted event such as 3, 4 or 6 therefore
        // comes back as SEEK_BEGIN, indistinguishable from a real seek start.
        Constants.MediaPlayerEvent playerEvent = Constants.MediaPlayerEvent.PLAYER_EVENT_SEEK_BEGIN;
        switch (event) {
            case 0:
                playerEvent = Constants.MediaPlayerEvent.PLAYER_EVENT_SEEK_BEGIN;
                break;
            case 1:
                playerEvent = Constants.MediaPlayerEvent.PLAYER_EVENT_SEEK_COMPLETE;
                break;
            case 2:
                playerEvent = Constants.MediaPlayerEvent.PLAYER_EVENT_SEEK_ERROR;
                break;
            // The listed event codes jump from 2 to 5, so 3 and 4 take the default above.
            case 5:
                playerEvent = Constants.MediaPlayerEvent.PLAYER_EVENT_AUDIO_TRACK_CHANGED;
                break;
            default:
                break;
        }
        return playerEvent;
    }
}
