/*
 * Abstracts how a Retrofit instance is built for a given base URL.
 */
package com.cloud.partner.campus.net;

import retrofit2.Retrofit;

public interface ICreateRetrofitClient {

    Retrofit createClient(String baseUrl);
}
