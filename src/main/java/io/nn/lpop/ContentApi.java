package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The catalogue lists (movies). Each call posts the encrypted form field "data" with the API-KEY header.
 */
public interface ContentApi {
    @POST("content_list") @FormUrlEncoded Call<ApiResponse2> fetchContent(@Header("API-KEY") String key, @Field("data") String data);
}
