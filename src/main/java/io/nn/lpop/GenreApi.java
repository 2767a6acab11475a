package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The catalogue's genres. Each call posts the encrypted form field "data" with the API-KEY header.
 */
public interface GenreApi {
    @POST("genres") @FormUrlEncoded Call<ApiResponse2> getGenres(@Header("API-KEY") String key, @Field("data") String data);
}
