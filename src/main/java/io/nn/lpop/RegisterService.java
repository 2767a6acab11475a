package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Sign-up: the new account from both parts of the form.
 */
public interface RegisterService {
    @POST("register") @FormUrlEncoded Call<ApiResponse2> register(@Header("API-KEY") String key, @Field("data") String data);
}
