package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The home screen's content: sliders, rows, channels, genres, football and continue watching.
 */
public interface HomeApi {
    @POST("home_content") @FormUrlEncoded Call<ApiResponse2> getHomeContent(@Header("API-KEY") String key, @Field("data") String data);
}
