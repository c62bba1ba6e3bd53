/*
 * Bundles five string filters (name, singer_name, status, is_hot and singer_id), set through a
 * chained SongListBOBuilder and passed to the package-private constructor by build(). The built
 * object has no setters, so its values stay as built.
 */
package com.cloud.partner.campus.bo;

public class SongListBO {
    private String name;
    private String singer_name;
    private String status;
    /**
     * is_hot is a string, not a boolean, so its text is kept as given with no parsing.
     */
    private String is_hot;
    private String singer_id;

    SongListBO(String name,String singer_name,String status,String is_hot,String singer_id){
        this.name = name;
        this.singer_name = singer_name;
        this.status = status;
        this.is_hot = is_hot;
        this.singer_id = singer_id;
    }

    public static SongListBOBuilder builder(){
        return new SongListBOBuilder();
    }

    public static class SongListBOBuilder{
        private String name;
        private String singer_name;
        private String status;
        private String is_hot;
        private String singer_id;

        SongListBOBuilder(){

        }

        /**
         * Any field never set is null. name and singer_name can be set alongside singer_id with no
         * consistency check between them.
         */
        public SongListBO build(){
            return new SongListBO(this.name,this.singer_name,this.status,this.is_hot,this.singer_id);
        }

        public SongListBO.SongListBOBuilder is_hot(String is_hot){
            this.is_hot = is_hot;
            return this;
        }

        public SongListBO.SongListBOBuilder name(String name){
            this.name = name;
            return this;
        }

        public SongListBO.SongListBOBuilder singer_id(String singer_id){
            this.singer_id = singer_id;
            return this;
        }

        public SongListBO.SongListBOBuilder singer_name(String singer_name){
            this.singer_name = singer_name;
            return this;
        }

        public SongListBO.SongListBOBuilder status(String status){
            this.status = status;
            return this;
        }

        public String toString() {
            return "SongListBO.SongListBOBuilder(name=" + this.name + ", singer_name=" + this.singer_name + ", status=" + this.status + ", is_hot=" + this.is_hot + ", singer_id=" + this.singer_id + ")";
        }
    }
}
