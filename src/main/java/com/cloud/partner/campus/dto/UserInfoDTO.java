/*
 * Holds a user's profile: identity and verification fields, chat credentials, region codes and
 * names, school, counts, flags and the membership end date. It is Serializable, and its list field
 * holds only strings. Only the follow flag and the fan count can be changed after loading.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

public class UserInfoDTO implements Serializable {
    private String sign;
    private String avatar;
    private String username;
    /**
     * level, sex, is_follow, is_admin and fans_count are ints that read 0 when unset. The flags
     * is_talent and is_real are strings that read null.
     */
    private int level;
    private String is_talent;
    private String is_real;
    private String pay_password;
    private int sex;
    private String hx_username;
    private String hx_password;
    private String mobile;
    private String real_name;
    private String id_card_no;
    /**
     * A list of strings, so it does not block Java serialization of the profile.
     */
    private List<String> student_img;
    private String age;
    /**
     * Region data comes in pairs of a code and a name, for province, city and area. Each part is a
     * separate string.
     */
    private String area_code;
    private String city_code;
    private String city_name;
    private String enter_school_year;
    private String province_code;
    private String school_id;
    private String province_name;
    private String area_name;
    /**
     * Kept apart from mobile. Each number is read from its own field.
     */
    private String real_mobile;
    private String uuid;
    /**
     * An int here, while the row DTOs keep is_follow as a String.
     */
    private int is_follow;
    private int is_admin;
    /**
     * follow_count and be_collected_count are strings, but fans_count is an int, so the three
     * counts cannot be compared without converting.
     */
    private String follow_count;
    private int fans_count;
    private String be_collected_count;
    private String vip_end_date;

    public String getSign() {
        return sign;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public int getLevel() {
        return level;
    }

    public String getIs_talent() {
        return is_talent;
    }

    public String getIs_real() {
        return is_real;
    }

    public String getPay_password() {
        return pay_password;
    }

    public int getSex() {
        return sex;
    }

    public String getHx_username() {
        return hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public List<String> getStudent_img() {
        return student_img;
    }

    public String getAge() {
        return age;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getEnter_school_year() {
        return enter_school_year;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getReal_mobile() {
        return real_mobile;
    }

    public String getUuid() {
        return uuid;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * is_follow and fans_count are the only mutable fields. Change both when a follow changes, so
     * the flag and the count stay consistent.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    /**
     * Changes only the local object. No field here records that the value differs from what was
     * loaded.
     */
    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public String getBe_collected_count() {
        return be_collected_count;
    }

    public String getVip_end_date() {
        return vip_end_date;
    }
}
