package com.cloud.partner.campus.dto;

import java.util.List;

/**
 * A page of chosen songs; each row names the song and singer and carries a cover, a video and ids
 * for the song and its room.
 */
public class ChooseSongListDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String uuid;
        private String cover_img;
        private String singer_name;
        private String song_name;
        /**
         * All ids here, room_id and song_id alike, are Strings rather than numbers.
         */
        private String room_id;
        private String song_id;
        /**
         * video is a single String, unlike the video lists in EventDTO.
         */
        private String video;

        public String getUuid() {
            return uuid;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getSinger_name() {
            return singer_name;
        }

        public String getSong_name() {
            return song_name;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getSong_id() {
            return song_id;
        }

        public String getVideo() {
            return video;
        }
    }
}
