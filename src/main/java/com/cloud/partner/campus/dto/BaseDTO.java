/*
 * Generic response wrapper whose fields can only be set through the protected constructor.
 */
package com.cloud.partner.campus.dto;

/**
 * BaseDTO 接口统一返回：code、message、data
 */
public class BaseDTO<T> {
    private int code;
    private String message;
    private T data;

    public BaseDTO() {
    }

    /**
     * Protected, so only subclasses such as ErrorDTO fill the fields directly; there are no
     * setters.
     */
    protected BaseDTO(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
