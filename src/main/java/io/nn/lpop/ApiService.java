package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend's general calls. Each call posts the encrypted form field "data" with the API-KEY header.
 */
public interface ApiService {
    @POST("content_list") @FormUrlEncoded Call<ApiResponse2> post(@Header("API-KEY") String key, @Field("data") String data);
    @POST("content_list") @FormUrlEncoded Call<ApiResponse2> fetch(@Header("API-KEY") String key, @Field("data") String data);
    @POST("plans") @FormUrlEncoded Call<ApiResponse2> getPlans(@Header("API-KEY") String apiKey, @Field("data") String data);
    @POST("password_reset") @FormUrlEncoded Call<ApiResponse2> resetPassword(@Header("API-KEY") String key, @Field("data") String data);
    @POST("continue_watching_delete") @FormUrlEncoded Call<ApiResponse2> requestDelete(@Header("API-KEY") String key, @Field("data") String data);
}
