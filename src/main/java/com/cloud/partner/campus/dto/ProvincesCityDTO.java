/*
 * Describes one region entry with its codes, name, level, center, parent id and a child list of
 * CityDTO, and supplies area_name as the display text for a picker through IPickerViewData.
 */
package com.cloud.partner.campus.dto;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvincesCityDTO implements IPickerViewData {
    private int id;
    private String area_code;
    private String area_name;
    private String level;
    private String city_code;
    private String center;
    private String parent_id;
    private List<CityDTO> child;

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

    public List<CityDTO> getChild() {
        return child;
    }

    /**
     * Returns area_name unchanged, so a null or empty name reaches the picker as is.
     */
    @Override
    public String getPickerViewText() {
        return area_name;
    }
}
