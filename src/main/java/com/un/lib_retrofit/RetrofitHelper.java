package com.un.lib_retrofit;

/**
 * See RetrofitClient.
 */
public class RetrofitHelper {

    private static final RetrofitHelper INSTANCE = new RetrofitHelper();

    public static RetrofitHelper getInstance() {
        return INSTANCE;
    }

    /** Forgets the services made so far, e.g. at log out, as the next account may use other servers. */
    public static void reset() {
        RetrofitClient.getInstance().reset();
    }

    public <T> T create(Class<T> service, String baseUrl) {
        return RetrofitClient.getInstance().create(service, baseUrl);
    }
}
