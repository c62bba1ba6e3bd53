/*
 * Lombok-built event pairing a string key with a payload of type T.
 */
package com.cloud.partner.campus.evenbus;

import lombok.Builder;
import lombok.Getter;

@Builder
public class EvenBusBO<T> {
    @Getter
    private String key;

    @Getter
    private T t;
}
