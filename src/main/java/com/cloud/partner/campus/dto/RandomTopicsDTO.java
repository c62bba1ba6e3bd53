/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.cloud.partner.campus.dto;

public class RandomTopicsDTO {
}
