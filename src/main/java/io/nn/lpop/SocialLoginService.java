package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Social log-ins of the sign-up screen: Google, phone, and the Facebook profile signed in through Firebase.
 */
public interface SocialLoginService {
    @POST("login_google") @FormUrlEncoded Call<ApiResponse2> loginWithGoogle(@Header("API-KEY") String key, @Field("data") String data);
    @POST("login_phone") @FormUrlEncoded Call<ApiResponse2> loginWithPhone(@Header("API-KEY") String key, @Field("data") String data);
    @POST("login_facebook") @FormUrlEncoded Call<ApiResponse2> loginWithProfile(@Header("API-KEY") String key, @Field("data") String data);
}
