package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's FirebaseAuth, which no registry serves: only the members the app
 * calls. No user is signed in unless a caller signs one in; signOut() clears it.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
