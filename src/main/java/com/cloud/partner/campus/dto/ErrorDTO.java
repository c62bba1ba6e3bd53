/*
 * Lets code outside BaseDTO build a response with its own code and message through the protected
 * constructor.
 */
package com.cloud.partner.campus.dto;

/**
 * ErrorDTO 本地生成的返回，不经过服务端
 */
public class ErrorDTO<T> extends BaseDTO<T> {

    public ErrorDTO(int code, String message, T data) {
        super(code, message, data);
    }

    /**
     * The two-argument form leaves data null.
     */
    public ErrorDTO(int code, String message) {
        super(code, message, null);
    }
}
