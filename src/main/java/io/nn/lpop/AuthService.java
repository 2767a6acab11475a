package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Log-in by e-mail and password, by a login token, and the e-mail check as the user types.
 */
public interface AuthService {
    @POST("login_email") @FormUrlEncoded Call<ApiResponse2> loginWithEmail(@Header("API-KEY") String key, @Field("data") String data);
    @POST("login_token") @FormUrlEncoded Call<ApiResponse2> loginWithToken(@Header("API-KEY") String key, @Field("data") String data);
    @POST("check_email") @FormUrlEncoded Call<ApiResponse2> checkEmail(@Header("API-KEY") String key, @Field("data") String data);
}
