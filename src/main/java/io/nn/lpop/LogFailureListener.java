/*
 * Task failure callback that logs each exception as a warning, using the tag and message given at
 * construction.
 */
package io.nn.lpop;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public class LogFailureListener implements OnFailureListener {

    private String tag;
    private String message;

    public LogFailureListener(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void onFailure(Exception e) {
        Log.w(tag, message, e);
    }
}
