package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The app's configuration (settings, ads, payment texts) from its backend; the inner reply is a
 * ConfigBundle.
 */
public interface ConfigApi {
    @POST("config") @FormUrlEncoded Call<ApiResponse2> getConfigurations(@Header("API-KEY") String key, @Field("data") String data);
}
