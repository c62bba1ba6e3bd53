/*
 * Bundles five string filters (status, province_id, city_id, batch and name), gathered through a
 * fluent builder and handed to the package-private constructor by build(). Any filter left unset
 * reaches the object as null. The built object has no setters, so a different set of filters needs
 * a new build.
 */
package com.cloud.partner.campus.bo;

public class SchoolListBO {
    private String status;
    private String province_id;
    private String city_id;
    private String batch;
    private String name;

    SchoolListBO(String status,String province_id,String city_id,String batch,String name){
        this.status = status;
        this.province_id = province_id;
        this.city_id = city_id;
        this.batch = batch;
        this.name = name;
    }

    public static SchoolListBOBuilder builder(){
        return new SchoolListBOBuilder();
    }

    public static class SchoolListBOBuilder{
        private String status;
        private String province_id;
        private String city_id;
        private String batch;
        private String name;

        SchoolListBOBuilder(){

        }

        public SchoolListBO.SchoolListBOBuilder batch(String batch){
            this.batch = batch;
            return this;
        }

        /**
         * Reads the builder's fields at call time, so one builder can produce several objects,
         * each with the values current when build() ran.
         */
        public SchoolListBO build(){
            return new SchoolListBO(this.status,this.province_id,this.city_id,this.batch,this.name);
        }

        public SchoolListBO.SchoolListBOBuilder city_id(String city_id){
            this.city_id = city_id;
            return this;
        }

        public SchoolListBO.SchoolListBOBuilder name(String name){
            this.name = name;
            return this;
        }

        public SchoolListBO.SchoolListBOBuilder province_id(String province_id){
            this.province_id = province_id;
            return this;
        }

        public SchoolListBO.SchoolListBOBuilder status(String status){
            this.status = status;
            return this;
        }

        public String toString() {
            return "SchoolListBO.SchoolListBOBuilder(status=" + this.status + ", province_id=" + this.province_id + ", city_id=" + this.city_id + ", batch=" + this.batch + ", name=" + this.name + ")";
        }
    }
}
