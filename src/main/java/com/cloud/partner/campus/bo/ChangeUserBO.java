/*
 * Mutable holder of eleven profile strings, created by the Lombok builder and then changed field
 * by field through setters and read through getters. It implements Serializable, and because every
 * field is a String, all of them take part in Java serialization. Nothing here checks the values,
 * so sex, age and enter_school_year stay free-form strings.
 */
package com.cloud.partner.campus.bo;

import java.io.Serializable;

import lombok.Builder;

@Builder
public class ChangeUserBO implements Serializable{
    private String username;
    private String avatar;
    private String sex;
    /**
     * Age is kept as a String rather than a number, so no parsing or range check happens here;
     * "abc" is stored as it is.
     */
    private String age;
    /**
     * The province, city and area codes are independent fields; setting one never updates the
     * others or cityName, so a change to city_code leaves cityName as it was.
     */
    private String province_code;
    private String city_code;
    private String area_code;
    private String enter_school_year;
    private String school_id;
    private String cityName;
    private String sign;

    /**
     * The builder's build() calls this constructor with arguments in field declaration order, so
     * the two must stay aligned.
     */
    ChangeUserBO(String username,String avatar,String sex,String age,String province_code,String city_code,String area_code,String enter_school_year,String school_id,String cityName,String sign){
        this.username=username;
        this.avatar=avatar;
        this.sex=sex;
        this.age=age;
        this.province_code=province_code;
        this.city_code=city_code;
        this.area_code=area_code;
        this.enter_school_year=enter_school_year;
        this.school_id=school_id;
        this.cityName=cityName;
        this.sign=sign;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setEnter_school_year(String enter_school_year) {
        this.enter_school_year = enter_school_year;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getEnter_school_year() {
        return enter_school_year;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSign() {
        return sign;
    }
}
