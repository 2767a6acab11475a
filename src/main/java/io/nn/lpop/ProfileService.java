package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The user's account and profile endpoints of the app's backend (form POST, API-KEY header,
 * encrypted "data").
 */
public interface ProfileService {
    @POST("redeem_code") @FormUrlEncoded Call<ApiResponse2> redeemCode(@Header("API-KEY") String key, @Field("data") String data);
    @POST("sync_account") @FormUrlEncoded Call<ApiResponse2> syncAccount(@Header("API-KEY") String key, @Field("data") String data);
    @POST("user_plan") @FormUrlEncoded Call<ApiResponse2> getProfile(@Header("API-KEY") String key, @Field("data") String data);
}
