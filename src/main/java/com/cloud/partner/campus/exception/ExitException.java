/*
 * Another TimeoutException subtype with only a message; tell it from DataException by its type.
 */
package com.cloud.partner.campus.exception;

import java.util.concurrent.TimeoutException;

/**
 * <p>
 * 账号重复登陆，退出当前账号
 *
 */
public class ExitException extends TimeoutException {

    public ExitException(String error) {
        super(error);
    }
}
