package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * A plan's payment options and its price for a length, a number of screens and a coupon.
 */
public interface PlanApiService {
    @POST("plan_options")
    @FormUrlEncoded
    Call<ApiResponse2> getPlanOptions(@Header("API-KEY") String apiKey, @Field("data") String data);

    @POST("plan_details")
    @FormUrlEncoded
    Call<ApiResponse2> getPlanDetails(@Header("API-KEY") String apiKey, @Field("data") String data);
}
