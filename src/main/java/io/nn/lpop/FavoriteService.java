package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The profile's favourites. */
public interface FavoriteService {
    @POST("live_favorite") @FormUrlEncoded Call<ApiResponse2> toggle(@Header("API-KEY") String apiKey, @Field("data") String data);
}
