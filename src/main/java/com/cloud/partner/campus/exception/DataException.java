/*
 * Checked TimeoutException subtype holding just a message, so handlers catching TimeoutException
 * also receive it.
 */
package com.cloud.partner.campus.exception;

import java.util.concurrent.TimeoutException;

/**
 * <p>
 * 网络数据异常
 *
 */
public class DataException extends TimeoutException {

    public DataException(String exceptionString) {
        super(exceptionString);
    }
}
