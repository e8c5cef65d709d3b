package com.un.lib_retrofit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit services for a server address (which ends in '/'). Bodies are read and written
 * as JSON with Gson; each server gets its OkHttp client when first asked for, so it takes the
 * network settings (proxy, trusted certificates) of that moment.
 */
public class RetrofitClient {

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private final Map<String, Retrofit> mRetrofits = new ConcurrentHashMap<>();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service, String baseUrl) {
        Retrofit retrofit = mRetrofits.computeIfAbsent(baseUrl, url -> new Retrofit.Builder()
                .baseUrl(url)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build());
        return retrofit.create(service);
    }

    public void reset() {
        mRetrofits.clear();
    }
}
