package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The profile's favourites. Each call posts the encrypted form field "data" with the API-KEY header.
 */
public interface FavoriteService {
    @POST("favorite_list") @FormUrlEncoded Call<ApiResponse2> getFavoriteList(@Header("API-KEY") String key, @Field("data") String data);
    @POST("live_favorite") @FormUrlEncoded Call<ApiResponse2> toggle(@Header("API-KEY") String apiKey, @Field("data") String data);
}
