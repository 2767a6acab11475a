package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The signed-in user's plan.
 */
public interface UserService {
    @POST("user_plan") @FormUrlEncoded Call<ApiResponse2> fetchPlan(@Header("API-KEY") String key, @Field("data") String data);
}
