/*
 * Holds one ranking entry: the giving user's id, name and avatar plus a total amount, all Strings
 * with a getter and setter each.
 */
package com.cloud.partner.campus.dto;

public class GiftRankDTO {
    private String give_user_id;
    private String give_username;
    private String give_avatar;
    /**
     * total_amount is text, so sorting entries on the String puts "9" after "10"; parse it before
     * comparing numbers.
     */
    private String total_amount;


    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getGive_user_id() {
        return give_user_id;
    }

    public void setGive_user_id(String give_user_id) {
        this.give_user_id = give_user_id;
    }

    public String getGive_username() {
        return give_username;
    }

    public void setGive_username(String give_username) {
        this.give_username = give_username;
    }

    public String getGive_avatar() {
        return give_avatar;
    }

    public void setGive_avatar(String give_avatar) {
        this.give_avatar = give_avatar;
    }
}
