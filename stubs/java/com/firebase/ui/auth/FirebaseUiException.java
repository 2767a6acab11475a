package com.firebase.ui.auth;

/**
 * Stand-in for firebase-ui-auth's FirebaseUiException, which no registry serves: a sign-in error
 * with its code (0 unknown, 1 no network, as in ErrorCodes).
 */
public class FirebaseUiException extends Exception {

    private final int errorCode;

    public FirebaseUiException(int errorCode) {
        super("Erro de login " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
