/*
 * Carries a room id, song id and uuid for a song-request operation. Values are set once through
 * the Lombok builder and then only read through getters.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

/**
 * 点歌操作相关信息
 */
public class SongOperationBO {
    String room_id;
    String song_id;
    String uuid;

    public String getRoom_id() {
        return room_id;
    }

    public String getSong_id() {
        return song_id;
    }

    public String getUuid() {
        return uuid;
    }

    @Builder
    SongOperationBO(String room_id, String song_id, String uuid) {
        this.room_id = room_id;
        this.song_id = song_id;
        this.uuid = uuid;
    }
}
