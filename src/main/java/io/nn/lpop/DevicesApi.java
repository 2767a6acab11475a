package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The account's devices and its access code (DevicesActivity).
 */
public interface DevicesApi {
    @POST("devices")
    @FormUrlEncoded
    Call<ApiResponse2> getDevices(@Header("API-KEY") String apiKey, @Field("data") String data);
}
