package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Password reset and other account calls.
 */
public interface ApiService {
    @POST("password_reset") @FormUrlEncoded Call<ApiResponse2> resetPassword(@Header("API-KEY") String key, @Field("data") String data);
}
