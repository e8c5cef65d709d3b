package com.un.lib_retrofit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit services for a server address (which ends in '/'). Bodies are read and written
 * as JSON with Gson; one OkHttp client serves all servers.
 */
public class RetrofitClient {

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private final OkHttpClient mClient = new OkHttpClient();
    private final Map<String, Retrofit> mRetrofits = new ConcurrentHashMap<>();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service, String baseUrl) {
        Retrofit retrofit = mRetrofits.computeIfAbsent(baseUrl, url -> new Retrofit.Builder()
                .baseUrl(url)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build());
        return retrofit.create(service);
    }

    public void reset() {
        mRetrofits.clear();
    }
}
