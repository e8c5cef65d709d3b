package com.un.lib_retrofit;

/**
 * See RetrofitClient.
 */
public class RetrofitHelper {

    private static final RetrofitHelper INSTANCE = new RetrofitHelper();

    public static RetrofitHelper getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service, String baseUrl) {
        return RetrofitClient.getInstance().create(service, baseUrl);
    }
}
