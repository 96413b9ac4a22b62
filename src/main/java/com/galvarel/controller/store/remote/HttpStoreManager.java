package com.galvarel.controller.store.remote;

import android.text.TextUtils;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.utils.GsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The OkHttp client and the Retrofit of the app's server. BASE_URL (no trailing slash) is the
 * setting base_url of server.properties, read when the class loads; setBaseUrl points the app at
 * another server (tests). The logged-in account's token goes into the header "token".
 */
public class HttpStoreManager {

    /**
     * Read by reflection in SplashPresenter.
     */
    private static String BASE_URL = readBaseUrl();

    private static HttpStoreManager instance;

    /**
     * Read by reflection in RequestWatcher.
     */
    private OkHttpClient mOkHttpClient;

    private Retrofit mRetrofit;

    private HttpStoreManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = AccountManager.getInstance().getLoginAccount().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL + "/")
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized HttpStoreManager getInstance() {
        if (instance == null) {
            instance = new HttpStoreManager();
        }
        return instance;
    }

    /**
     * Points the app at the server at baseUrl; the next getInstance builds a new client for it.
     */
    public static synchronized void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        instance = null;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public String getBASE_URL() {
        return BASE_URL;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public <S> S create(Class<S> service) {
        return mRetrofit.create(service);
    }

    private static String readBaseUrl() {
        Properties properties = new Properties();
        try (InputStream in = HttpStoreManager.class.getResourceAsStream("/server.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties.getProperty("base_url");
    }
}
