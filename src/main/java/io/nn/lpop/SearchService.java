/*
 * Retrofit API that posts form-encoded data to search_new, with the key in the API-KEY header.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SearchService {
        @POST("search_new")
        @FormUrlEncoded
    Call<ApiResponse2> search(@Header("API-KEY") String authKey, @Field("data") String enc);
}
