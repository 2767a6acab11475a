package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Requests of several screens, one method per line.
 */
public interface ApiService {
    @POST("plans") @FormUrlEncoded Call<ApiResponse2> getPlans(@Header("API-KEY") String apiKey, @Field("data") String data);
}
