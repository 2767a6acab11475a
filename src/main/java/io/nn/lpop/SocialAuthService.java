package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Social log-ins of the login screen: phone, Facebook and Google accounts signed in through Firebase.
 */
public interface SocialAuthService {
    @POST("login_phone") @FormUrlEncoded Call<ApiResponse2> loginWithPhone(@Header("API-KEY") String key, @Field("data") String data);
    @POST("login_facebook") @FormUrlEncoded Call<ApiResponse2> loginWithFacebook(@Header("API-KEY") String key, @Field("data") String data);
    @POST("login_google") @FormUrlEncoded Call<ApiResponse2> loginWithGoogle(@Header("API-KEY") String key, @Field("data") String data);
}
