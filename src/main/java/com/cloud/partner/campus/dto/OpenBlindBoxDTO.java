/*
 * Holds a blind-box result with its images, creation time, rule text and name. It is Serializable,
 * so an instance can be put into an Intent or a Bundle.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

public class OpenBlindBoxDTO implements Serializable {
    /**
     * A list of strings, so Java serialization of this object succeeds.
     */
    private List<String> img;
    private String create_time;
    private String rule;
    private String name;

    public List<String> getImg() {
        return img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRule() {
        return rule;
    }

    public String getName() {
        return name;
    }
}
