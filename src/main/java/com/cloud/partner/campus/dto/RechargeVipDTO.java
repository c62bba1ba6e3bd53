/*
 * Holds four price strings, one for each membership period: month, quarter, half year and year.
 */
package com.cloud.partner.campus.dto;

public class RechargeVipDTO {
    /**
     * Each price is kept as a String and is null if the payload omits it.
     */
    private String month;
    private String quarter;
    private String half_year;
    private String year;

    public String getMonth() {
        return month;
    }

    public String getQuarter() {
        return quarter;
    }

    public String getHalf_year() {
        return half_year;
    }

    public String getYear() {
        return year;
    }
}
