package io.nn.lpop;

public interface CouponApi {
    @PostEndpoint("active_coupon")
    @NoCache
    Call<io.nn.lpop.ApiResponse2> fetchActiveCoupon(
        @HeaderParam("API-KEY") String apiKey,
        @FieldParam("data") String data
    );
}
