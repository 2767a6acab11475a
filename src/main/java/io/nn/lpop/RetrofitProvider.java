package io.nn.lpop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.br.selrenex.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client for its backend at AppConfig.BASE_URL, and the OkHttp client under it.
 */
public class RetrofitProvider {

    private static OkHttpClient httpClient;
    private static Retrofit retrofit;

    public static synchronized OkHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    public static synchronized Retrofit getClient(Context context) {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConfig.BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.BASE_URL)
                    .client(getHttpClient(context))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
