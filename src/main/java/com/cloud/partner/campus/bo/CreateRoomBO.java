/*
 * Bundles six string values that describe a room to create: name, type, visible_type, is_notify,
 * sys_room_id and title_id. The nested builder collects them in any order through chained calls.
 * Its build() then hands all six to the package-private constructor in a fixed order. Any value
 * that was not set stays null.
 */
package com.cloud.partner.campus.bo;

public class CreateRoomBO {
    private String name;
    private String type;
    private String visible_type;
    private String is_notify;
    private String sys_room_id;
    private String title_id;

    /**
     * All six parameters are Strings, so swapping two arguments here or in build() would still
     * compile but put values in the wrong fields; keep the order the same in both places.
     */
    CreateRoomBO(String name, String type, String visible_type, String is_notify, String sys_room_id, String title_id) {
        this.name = name;
        this.type = type;
        this.visible_type = visible_type;
        this.is_notify = is_notify;
        this.sys_room_id = sys_room_id;
        this.title_id = title_id;
    }

    public static CreateRoomBOBuilder builder() {
        return new CreateRoomBOBuilder();
    }

    /**
     * Holds values until build() is called. Its setter methods appear in alphabetical order, but
     * build() passes the values in the constructor's order.
     */
    public static class CreateRoomBOBuilder {
        private String name;
        private String type;
        private String visible_type;
        private String is_notify;
        private String sys_room_id;
        private String title_id;

        CreateRoomBOBuilder() {
        }

        /**
         * Creates a new object from the current values on each call. For example, name("a"),
         * build(), name("b"), build() gives two rooms that differ only in name.
         */
        public CreateRoomBO build() {
            return new CreateRoomBO(this.name, this.type, this.visible_type, this.is_notify, this.sys_room_id, this.title_id);
        }

        public CreateRoomBO.CreateRoomBOBuilder is_notify(String is_notify) {
            this.is_notify = is_notify;
            return this;
        }

        public CreateRoomBO.CreateRoomBOBuilder name(String name) {
            this.name = name;
            return this;
        }

        public CreateRoomBO.CreateRoomBOBuilder sys_room_id(String sys_room_id) {
            this.sys_room_id = sys_room_id;
            return this;
        }

        public CreateRoomBO.CreateRoomBOBuilder title_id(String title_id) {
            this.title_id = title_id;
            return this;
        }

        /**
         * Lists the pending values in constructor order, not in the order the setters appear, and
         * prints unset values as "null".
         */
        public String toString() {
            return "CreateRoomBO.CreateRoomBOBuilder(name=" + this.name + ", type=" + this.type + ", visible_type=" + this.visible_type + ", is_notify=" + this.is_notify + ", sys_room_id=" + this.sys_room_id + ", title_id=" + this.title_id + ")";
        }

        public CreateRoomBO.CreateRoomBOBuilder type(String type) {
            this.type = type;
            return this;
        }

        public CreateRoomBO.CreateRoomBOBuilder visible_type(String visible_type) {
            this.visible_type = visible_type;
            return this;
        }
    }
}
