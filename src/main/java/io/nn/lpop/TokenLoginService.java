package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Log-in (and sign-up) by a login token.
 */
public interface TokenLoginService {
    @POST("login_token") @FormUrlEncoded Call<ApiResponse2> loginWithToken(@Header("API-KEY") String key, @Field("data") String data);
}
