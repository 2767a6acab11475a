package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DetailsApi {
    /**
     * A title's details (vType + id) for the user: stream, download choices, episodes; a locked
     * title comes with locked "1" and without them.
     */
    @POST("title_details")
    @FormUrlEncoded
    Call<ApiResponse2> getDetails(@Header("API-KEY") String key, @Field("data") String data);
}
