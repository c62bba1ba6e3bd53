/*
 * A page of rows that reuse every EventDTO row field through inheritance and add two, so code
 * taking EventDTO.RowsBean accepts these rows too.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class EventPersonalDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * 与 EventDTO 同一接口（/v1/event/list、collectList）的动态，另有收藏列表的 owner 与 event_id
     */
    public static class RowsBean extends EventDTO.RowsBean {
        /**
         * owner reuses the User type nested in FoundDTO.RowsBean instead of a type of its own.
         */
        private FoundDTO.RowsBean.User owner;
        /**
         * event_id is held apart from the inherited uuid.
         */
        private String event_id;

        public FoundDTO.RowsBean.User getOwner() {
            return owner;
        }

        public String getEvent_id() {
            return event_id;
        }
    }
}
