package io.nn.lpop;

import com.google.android.gms.common.api.CommonStatusCodes;

public class ResultException extends Exception {
    private ResultValue result;

    /**
     * The message is CommonStatusCodes.getStatusCodeString of the status code. result is stored
     * without a null check.
     */
    public ResultException(int statusCode, ResultValue result) {
        super(CommonStatusCodes.getStatusCodeString(statusCode));
        this.result = result;
    }

    public ResultValue getResult() {
        return this.result;
    }
}
