package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Account calls of the profile, sign-up and redeem screens.
 */
public interface ProfileService {
    @POST("user_plan") @FormUrlEncoded Call<ApiResponse2> getProfile(@Header("API-KEY") String key, @Field("data") String data);
}
