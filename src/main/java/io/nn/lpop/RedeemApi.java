package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Both endpoints share one signature: a key string and a data string, answered with ApiResponse2.
 */
public interface RedeemApi {
    @POST("redeem_purchase")
    @FormUrlEncoded
    Call<ApiResponse2> redeemPurchase(@Header("API-KEY") String apiKey, @Field("data") String data);

    @POST("redeem_info")
    @FormUrlEncoded
    Call<ApiResponse2> redeemInfo(@Header("API-KEY") String apiKey, @Field("data") String data);

    /** Records the day's check-in once the rewarded video has paid out. */
    @POST("check_in")
    @FormUrlEncoded
    Call<ApiResponse2> checkIn(@Header("API-KEY") String apiKey, @Field("data") String data);

    /** The user's current plan, after points bought one. */
    @POST("user_plan")
    @FormUrlEncoded
    Call<ApiResponse2> userPlan(@Header("API-KEY") String apiKey, @Field("data") String data);
}
