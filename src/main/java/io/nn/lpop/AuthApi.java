package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The account endpoints of the app's backend (form POST, API-KEY header, encrypted "data").
 */
public interface AuthApi {
    @POST("verify_phone") @FormUrlEncoded Call<ApiResponse2> verifyPhone(@Header("API-KEY") String key, @Field("data") String data);
    @POST("verify_email") @FormUrlEncoded Call<ApiResponse2> verifyEmail(@Header("API-KEY") String key, @Field("data") String data);
    @POST("resend_email") @FormUrlEncoded Call<ApiResponse2> resendEmail(@Header("API-KEY") String key, @Field("data") String data);
    @POST("profiles") @FormUrlEncoded Call<ApiResponse2> getProfiles(@Header("API-KEY") String key, @Field("data") String data);
    @POST("profile_select") @FormUrlEncoded Call<ApiResponse2> selectProfile(@Header("API-KEY") String key, @Field("data") String data);
    @POST("profile_create") @FormUrlEncoded Call<ApiResponse2> createProfile(@Header("API-KEY") String key, @Field("data") String data);
    @POST("profile_update") @FormUrlEncoded Call<ApiResponse2> updateProfile(@Header("API-KEY") String key, @Field("data") String data);
    @POST("profile_share") @FormUrlEncoded Call<ApiResponse2> shareProfile(@Header("API-KEY") String key, @Field("data") String data);
    @POST("profile_delete") @FormUrlEncoded Call<ApiResponse2> deleteProfile(@Header("API-KEY") String key, @Field("data") String data);
    @POST("profile_photos") @FormUrlEncoded Call<ApiResponse2> getPhotos(@Header("API-KEY") String key, @Field("data") String data);
}
