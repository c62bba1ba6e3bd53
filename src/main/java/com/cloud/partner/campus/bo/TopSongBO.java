/*
 * Pairs a chosen song id with a flag saying whether that song is pinned to the top.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

/**
 * 置顶歌曲
 */
public class TopSongBO {
    private String choose_song_id;
    private boolean is_top;

    @Builder
    TopSongBO(String choose_song_id, boolean is_top) {
        this.choose_song_id = choose_song_id;
        this.is_top = is_top;
    }
}
