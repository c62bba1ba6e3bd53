/*
 * Holds only an empty RowsBean type with no fields.
 */
package com.cloud.partner.campus.dto;

public class BlindBoxListDTO {
    public static class RowsBean {
    }
}
