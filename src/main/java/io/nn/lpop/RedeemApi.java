package io.nn.lpop;

/**
 * Both endpoints share one signature: a key string and a data string, answered with ApiResponse2.
 */
public interface RedeemApi {
    @Qi0("redeem_purchase")
    @NoCache
    Call<ApiResponse2> redeemPurchase(@qS("API-KEY") String apiKey, @TJ("data") String data);

    @Qi0("redeem_info")
    @NoCache
    Call<ApiResponse2> redeemInfo(@qS("API-KEY") String apiKey, @TJ("data") String data);
}
