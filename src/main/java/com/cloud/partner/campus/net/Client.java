/*
 * Supplies the Retrofit client that service interfaces are created from. It uses 15 s connect and
 * 30 s read timeouts, Gson bodies and RxJava2 return types.
 */
package com.cloud.partner.campus.net;

import com.cloud.partner.campus.sp.SpManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp with Gson and RxJava2; every request carries the stored login token in the "token" header.
 */
public class Client implements ICreateRetrofitClient {

    @Override
    public Retrofit createClient(String baseUrl) {
        // The interceptor reads the token from SpManager on every request, so a token saved after
        // the client was built is still sent. header() replaces any token header already set on
        // the request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", SpManager.getInstance().getToken())
                        .build()))
                .build();
        // Gson turns JSON bodies into the declared types, and the RxJava2 adapter lets service
        // methods return RxJava2 types.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
