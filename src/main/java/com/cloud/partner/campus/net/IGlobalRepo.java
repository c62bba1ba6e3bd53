/*
 * Supplies the API service and turns a T bean into a request body or a string map, and merges two
 * maps.
 */
package com.cloud.partner.campus.net;

import java.util.Map;

import okhttp3.RequestBody;

public interface IGlobalRepo<T> {

    IApiServer getHttpService();

    RequestBody createRequest(T t);

    Map<String, String> bean2Map(T t);

    Map<String, String> mergeMap(Map current, Map another);

}
