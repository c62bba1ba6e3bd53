/*
 * Describes one area: a numeric id, area code, a hyphen-joined full name as in the sample, a
 * level, city code, a comma-separated center coordinate string and a parent id. Child areas are
 * held as RegionDTO entries. It has getters only.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class CityDTO {


    /**
     * id : 3
     * area_code : 100025
     * area_name : 北京市-北京市-朝阳区
     * level : 3
     * city_code : 010
     * center : 116.432045,39.885339
     * parent_id : 0
     * child : []
     */

    private int id;
    private String area_code;
    private String area_name;
    /**
     * level and parent_id are strings even though the sample shows numbers, so compare them as
     * text, for example "3" and not 3.
     */
    private String level;
    private String city_code;
    private String center;
    private String parent_id;
    /**
     * May be empty, as in the sample, or null when absent.
     */
    private List<RegionDTO> child;

    public int getId() {
        return id;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getLevel() {
        return level;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCenter() {
        return center;
    }

    public String getParent_id() {
        return parent_id;
    }

    public List<RegionDTO> getChild() {
        return child;
    }
}
