/*
 * Holds a gift's uuid, name, image and dynamic_effect strings, plus the recipient's toUserName,
 * toUserId and toUserIma. All seven are set on SendGiftBOBuilder in any order and passed together
 * to the package-private constructor by build(). The built object has getters but no setters, and
 * Strings cannot change, so its values are fixed once it is built.
 */
package com.cloud.partner.campus.bo;

public class SendGiftBO {
    private String uuid;
    private String name;
    private String image;
    private String toUserName;
    private String toUserId;
    private String toUserIma;
    private String dynamic_effect;

    SendGiftBO(String uuid,String name,String image,String toUserName,String toUserId,String toUserIma,String dynamic_effect){
        this.uuid = uuid;
        this.name = name;
        this.image = image;
        this.toUserName = toUserName;
        this.toUserId = toUserId;
        this.toUserIma = toUserIma;
        this.dynamic_effect = dynamic_effect;
    }

    public static SendGiftBOBuilder builder(){
        return new SendGiftBOBuilder();
    }

    /**
     * Getters return the stored values unchanged, including null for any field the builder never
     * set.
     */
    public String getUuid(){
        return uuid;
    }
    public String getName(){
        return name;
    }
    public String getImage(){
        return image;
    }
    public String getToUserName(){
        return toUserName;
    }
    public String getToUserId(){
        return toUserId;
    }
    public String getToUserIma(){
        return toUserIma;
    }
    public String getDynamic_effect(){
        return dynamic_effect;
    }


    public static class SendGiftBOBuilder{
        private String uuid;
        private String name;
        private String image;
        private String toUserName;
        private String toUserId;
        private String toUserIma;
        private String dynamic_effect;

        SendGiftBOBuilder(){

        }

        /**
         * Arguments must follow the constructor's order, with uuid first and dynamic_effect last.
         * All seven are Strings, so a swapped pair would still compile.
         */
        public SendGiftBO build(){
            return new SendGiftBO(this.uuid,this.name,this.image,this.toUserName,this.toUserId,this.toUserIma,this.dynamic_effect);
        }

        public SendGiftBOBuilder dynamic_effect(String dynamic_effect){
            this.dynamic_effect = dynamic_effect;
            return this;
        }

        public SendGiftBOBuilder image(String image){
            this.image = image;
            return this;
        }

        public SendGiftBOBuilder name(String name){
            this.name = name;
            return this;
        }

        /**
         * Prints the builder's pending values, not those of an object already built.
         */
        public String toString() {
            return "SendGiftBO.SendGiftBOBuilder(uuid=" + this.uuid + ", name=" + this.name + ", image=" + this.image + ", toUserName=" + this.toUserName + ", toUserId=" + this.toUserId + ", toUserIma=" + this.toUserIma + ", dynamic_effect=" + this.dynamic_effect + ")";
        }

        public SendGiftBOBuilder toUserId(String toUserId){
            this.toUserId = toUserId;
            return this;
        }

        public SendGiftBOBuilder toUserIma(String toUserIma){
            this.toUserIma = toUserIma;
            return this;
        }

        public SendGiftBOBuilder toUserName(String toUserName){
            this.toUserName = toUserName;
            return this;
        }

        public SendGiftBOBuilder uuid(String uuid){
            this.uuid = uuid;
            return this;
        }
    }
}
