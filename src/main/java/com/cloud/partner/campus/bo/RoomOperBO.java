/*
 * Holds the uuid, status and visible_type strings, built through a chained RoomOperBOBuilder.
 * build() passes all three to the package-private constructor.
 */
package com.cloud.partner.campus.bo;

public class RoomOperBO {
    private String uuid;
    private String status;
    private String visible_type;

    RoomOperBO(String uuid,String status,String visible_type){
        this.uuid = uuid;
        this.status = status;
        this.visible_type = visible_type;
    }

    public static RoomOperBOBuilder builder(){
        return new RoomOperBOBuilder();
    }

    public static class RoomOperBOBuilder{
        private String uuid;
        private String status;
        private String visible_type;

        RoomOperBOBuilder(){

        }

        /**
         * Setter order does not matter, because each value is read at build time. Any value never
         * set is null in the result.
         */
        public RoomOperBO build(){
            return new RoomOperBO(this.uuid,this.status,this.visible_type);
        }

        public RoomOperBO.RoomOperBOBuilder status(String status){
            this.status = status;
            return this;
        }

        public String toString() {
            return "RoomOperBO.RoomOperBOBuilder(uuid=" + this.uuid + ", status=" + this.status + ", visible_type=" + this.visible_type + ")";
        }

        public RoomOperBO.RoomOperBOBuilder uuid(String uuid){
            this.uuid = uuid;
            return this;
        }

        public RoomOperBO.RoomOperBOBuilder visible_type(String visible_type){
            this.visible_type = visible_type;
            return this;
        }
    }
}
