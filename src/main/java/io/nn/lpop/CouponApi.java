/*
 * Retrofit declaration of a form-encoded POST to active_coupon, sending the API key as a header
 * and one data field.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CouponApi {
    @POST("active_coupon")
    @FormUrlEncoded
    Call<io.nn.lpop.ApiResponse2> fetchActiveCoupon(
        @Header("API-KEY") String apiKey,
        @Field("data") String data
    );
}
