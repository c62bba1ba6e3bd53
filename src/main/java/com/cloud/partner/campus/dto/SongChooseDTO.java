/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.cloud.partner.campus.dto;

public class SongChooseDTO {
}
