package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Problem reports about a title or a live channel. */
public interface ReportApi {
    @POST("report") @FormUrlEncoded Call<ApiResponse2> sendReport(@Header("API-KEY") String apiKey, @Field("data") String data);
}
