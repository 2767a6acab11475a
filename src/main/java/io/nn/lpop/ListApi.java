package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The catalogue lists (adult). Each call posts the encrypted form field "data" with the API-KEY header.
 */
public interface ListApi {
    @POST("content_list") @FormUrlEncoded Call<ApiResponse2> fetchList(@Header("API-KEY") String key, @Field("data") String data);
}
