package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Requests to the team: adult access, and titles missing from the catalogue. Each call posts the encrypted form field "data" with the API-KEY header.
 */
public interface RequestApi {
    @POST("adult_request") @FormUrlEncoded Call<ApiResponse2> postRequest(@Header("API-KEY") String key, @Field("data") String data);
    @POST("check_catalog") @FormUrlEncoded Call<ApiResponse2> checkCatalog(@Header("API-KEY") String key, @Field("data") String data);
    @POST("submit_request") @FormUrlEncoded Call<ApiResponse2> submitRequest(@Header("API-KEY") String key, @Field("data") String data);
    @POST("request_search") @FormUrlEncoded Call<ApiResponse2> searchTitles(@Header("API-KEY") String key, @Field("data") String data);
    @POST("my_requests") @FormUrlEncoded Call<ApiResponse2> getMyRequests(@Header("API-KEY") String key, @Field("data") String data);
    @POST("requests") @FormUrlEncoded Call<ApiResponse2> getRequests(@Header("API-KEY") String key, @Field("data") String data);
}
