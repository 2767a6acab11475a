package io.nn.lpop;

public interface SearchService {
        /**
         * Form-encoded POST to search_new: the key goes in the API-KEY header and the payload in
         * the data field.
         */
        @Post("search_new")
        @FormEncoded
    Call<ApiResponse2> search(@HeaderParam("API-KEY") String authKey, @FormField("data") String enc);
}
