/*
 * Carries a paged, filtered list query built on RoomListBOBuilder and passed to the constructor in
 * one call by build(). It holds page_index and page_size as ints, plus start_time, end_time,
 * keyword_search, is_export and type as strings. Six fields are protected while type is private,
 * so a subclass or code in this package can read the paging and filter values but not type.
 */
package com.cloud.partner.campus.bo;

public class RoomListBO {
    /**
     * Example: builder().page_index(1).page_size(20).build() gives page_index 1 and page_size 20,
     * with every string null. Leaving out either page call gives 0, because int fields default to
     * 0.
     */
    protected int page_index ;
    protected int page_size ;
    /**
     * Times are plain strings with no format check, and an end before the start is not rejected
     * here.
     */
    protected String start_time ;
    protected String end_time ;
    protected String keyword_search ;
    protected String is_export ;
    private String type;

    RoomListBO(int page_index,int page_size,String start_time,String end_time,String keyword_search,String is_export,String type){
        this.page_index = page_index;
        this.page_size = page_size;
        this.start_time = start_time;
        this.end_time = end_time;
        this.keyword_search = keyword_search;
        this.is_export = is_export;
        this.type = type;
    }

    public static RoomListBOBuilder builder(){
        return new RoomListBOBuilder();
    }

    public static class RoomListBOBuilder{
        private int page_index;
        private int page_size;
        private String start_time;
        private String end_time;
        private String keyword_search;
        private String is_export;
        private String type;

        RoomListBOBuilder(){
        }

        public RoomListBOBuilder end_time(String end_time){
            this.end_time = end_time;
            return this;
        }

        public RoomListBOBuilder is_export(String is_export){
            this.is_export = is_export;
            return this;
        }

        public RoomListBOBuilder keyword_search(String keyword_search){
            this.keyword_search = keyword_search;
            return this;
        }

        public RoomListBOBuilder page_index(int page_index){
            this.page_index = page_index;
            return this;
        }

        public RoomListBOBuilder page_size(int page_size){
            this.page_size = page_size;
            return this;
        }

        public RoomListBOBuilder start_time(String start_time){
            this.start_time = start_time;
            return this;
        }

        public String toString() {
            return "RoomListBO.RoomListBOBuilder(page_index=" + this.page_index + ", page_size=" + this.page_size + ", start_time=" + this.start_time + ", end_time=" + this.end_time + ", keyword_search=" + this.keyword_search + ", is_export=" + this.is_export + ", type=" + this.type + ")";
        }

        public RoomListBO build(){
            return new RoomListBO(this.page_index,this.page_size,this.start_time,this.end_time,this.keyword_search,this.is_export,this.type);
        }

        public RoomListBO.RoomListBOBuilder type(String type){
            this.type = type;
            return this;
        }
    }
}
