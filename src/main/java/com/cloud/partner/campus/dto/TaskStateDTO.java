/*
 * Two read-only int flags from the data object in the sample reply below; each stays 0 unless
 * filled in.
 */
package com.cloud.partner.campus.dto;

public class TaskStateDTO {

    public int getIs_switch() {
        return is_switch;
    }

    public int getIs_find() {
        return is_find;
    }

    /**
     * {"code":0,"msg":"success","time":1635240630,"data":{"is_switch":1,"is_find":1}}
     */

    private int is_switch;
    private int is_find;
}
