/*
 * Retrofit interface for channel endpoints: every method POSTs a form-encoded body with a single
 * data field to a path relative to the Retrofit base URL, sends the key in an API-KEY header, and
 * returns an unexecuted Call of ApiResponse2 that the caller must execute or enqueue.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ChannelApi {
    /**
     * The first argument goes into the header and the second into the form body, so swapping them
     * sends the key as data.
     */
    @POST("channel_view")
    @FormUrlEncoded
    Call<ApiResponse2> fetchChannelView(@Header("API-KEY") String str, @Field("data") String str2);

    @POST("all_tv_channel_by_category")
    @FormUrlEncoded
    Call<ApiResponse2> fetchAllTvChannelsByCategory(@Header("API-KEY") String str, @Field("data") String str2);

    @POST("featured_tv_channel")
    @FormUrlEncoded
    Call<ApiResponse2> fetchFeaturedTvChannels(@Header("API-KEY") String str, @Field("data") String str2);

    /** The channels of one category, by page. */
    @POST("channels_by_category")
    @FormUrlEncoded
    Call<ApiResponse2> getChannels(@Header("API-KEY") String str, @Field("data") String str2);
}
