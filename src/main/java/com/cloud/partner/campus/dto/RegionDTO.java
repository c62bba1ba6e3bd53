/*
 * Read-only region record whose fields are exposed only through getters, with no setters or
 * constructor in the class. It implements the picker view interface, so a picker listing these
 * records shows each region's area_name as its label.
 */
package com.cloud.partner.campus.dto;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class RegionDTO implements IPickerViewData {

    /**
     * id : 1174
     * area_code : 6597
     * area_name : 阳春
     * level : 3
     * city_code : 269
     * center : 111.781358,21.795579
     * parent_id : 184
     * child : []
     */

    private int id;
    private String area_code;
    private String area_name;
    private String level;
    private String city_code;
    /**
     * Coordinates stay one comma-joined string, as in the sample above, and are not split here.
     */
    private String center;
    private String parent_id;
    private List<String> child;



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

    public List<String> getChild() {
        return child;
    }

    /**
     * Returns the raw name, so a record whose area_name was never set gives the picker a null
     * label.
     */
    @Override
    public String getPickerViewText() {
        return this.area_name;
    }
}
