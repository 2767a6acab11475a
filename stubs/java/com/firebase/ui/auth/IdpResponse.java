package com.firebase.ui.auth;

import android.content.Intent;

/**
 * Stand-in for firebase-ui-auth's IdpResponse, which no registry serves: the result a sign-in
 * screen returns. No result intent (the user backed out) gives null; otherwise the intent's
 * error code, if it carries one.
 */
public class IdpResponse {

    public static final String EXTRA_ERROR_CODE = "extra_idp_error_code";

    private final FirebaseUiException error;

    private IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null) {
            return null;
        }
        return new IdpResponse(resultIntent.hasExtra(EXTRA_ERROR_CODE)
                ? new FirebaseUiException(resultIntent.getIntExtra(EXTRA_ERROR_CODE, 0)) : null);
    }

    public FirebaseUiException getError() {
        return error;
    }
}
