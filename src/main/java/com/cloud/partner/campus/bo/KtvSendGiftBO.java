/*
 * Holds the four strings room_id, gift_id, to_customer_id and type. They are gathered on a
 * KtvSendGiftBOBuilder through chained setters and passed together to the constructor by build().
 * The built object has neither getters nor setters, so its fields are fixed once it is built.
 */
package com.cloud.partner.campus.bo;

public class KtvSendGiftBO {
    private String room_id;
    private String gift_id;
    private String to_customer_id;
    private String type;
    KtvSendGiftBO(String room_id,String gift_id,String to_customer_id,String type){
        this.room_id = room_id;
        this.gift_id = gift_id;
        this.to_customer_id = to_customer_id;
        this.type = type;
    }
    public static KtvSendGiftBOBuilder builder(){
        return new KtvSendGiftBOBuilder();
    }
    /**
     * Each setter returns the same builder, so calls chain in any order. Setting a field twice
     * keeps the last value, and any field left unset is null after build().
     */
    public static class KtvSendGiftBOBuilder{
        private String room_id;
        private String gift_id;
        private String to_customer_id;
        private String type;
        KtvSendGiftBOBuilder(){

        }
        public KtvSendGiftBOBuilder room_id(String room_id){
            this.room_id = room_id;
            return this;
        }
        public KtvSendGiftBOBuilder gift_id(String gift_id){
            this.gift_id = gift_id;
            return this;
        }
        public KtvSendGiftBOBuilder to_customer_id(String to_customer_id){
            this.to_customer_id = to_customer_id;
            return this;
        }
        public KtvSendGiftBOBuilder type(String type){
            this.type = type;
            return this;
        }
        public KtvSendGiftBO build(){
            return new KtvSendGiftBO(this.room_id,this.gift_id,this.to_customer_id,this.type);
        }

        public String toString() {
            return "KtvSendGiftBO.KtvSendGiftBOBuilder(room_id=" + this.room_id + ", gift_id=" + this.gift_id + ", to_customer_id=" + this.to_customer_id + ", type=" + this.type + ")";
        }
    }
}
