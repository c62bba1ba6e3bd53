package com.cloud.partner.campus.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates and caches one API service per base URL and client class. The system property
 * "campus.api.url", when set, takes the place of the base URL the code names.
 */
public class HttpManager {
    private static final Map<String, Object> SERVICES = new HashMap<>();

    public static synchronized <T> T getService(Class<T> service, String baseUrl,
                                                Class<? extends ICreateRetrofitClient> clientClass) {
        String url = System.getProperty("campus.api.url", baseUrl);
        String key = service.getName() + "|" + clientClass.getName() + "|" + url;
        Object cached = SERVICES.get(key);
        if (cached == null) {
            try {
                cached = clientClass.newInstance().createClient(url).create(service);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            SERVICES.put(key, cached);
        }
        return service.cast(cached);
    }
}
