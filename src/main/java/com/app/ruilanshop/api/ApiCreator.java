/*
 * Builds one shared Retrofit service on first use. It uses an OkHttp client with a 15 s connect
 * timeout, a 30 s read timeout and a header interceptor, RxJava 2 call adapters and fastjson
 * conversion. getInstance is synchronized, so concurrent first calls still build only one
 * instance.
 */
package com.app.ruilanshop.api;

import android.text.TextUtils;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.app.ruilanshop.BuildConfig;
import com.app.ruilanshop.util.AccountHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The API on BuildConfig.API_HOST. Each request carries the signed-in user's access token in the
 * "token" header.
 */
public class ApiCreator {
    private static ApiCreator instance;
    private final PlatformService platformService;

    private ApiCreator() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // The token is read on every request, so a new login or a logout applies
                        // to the next call without rebuilding the client.
                        String token = AccountHelper.getInstance().getAccessToken();
                        // With an empty or null token the request goes out without the header.
                        if (!TextUtils.isEmpty(token)) {
                            request.header("token", token);
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        // Retrofit requires the base URL to end with a slash and throws IllegalArgumentException
        // otherwise.
        platformService = new Retrofit.Builder()
                .baseUrl(BuildConfig.API_HOST)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new Retrofit2ConverterFactory())
                .build()
                .create(PlatformService.class);
    }

    /**
     * Every call takes the lock, even after the instance exists.
     */
    public static synchronized ApiCreator getInstance() {
        if (instance == null) {
            instance = new ApiCreator();
        }
        return instance;
    }

    public PlatformService getPlatformService() {
        return platformService;
    }
}
