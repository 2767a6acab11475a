package io.nn.lpop;

import com.google.android.gms.common.api.CommonStatusCodes;

public class ResultException extends Exception {
    private yV result;

    /**
     * The message comes from oE.a on the status code. result is stored without a null check.
     */
    public ResultException(int statusCode, yV result) {
        super(CommonStatusCodes.getStatusCodeString(statusCode));
        this.result = result;
    }

    public yV getResult() {
        return this.result;
    }
}
