package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's FirebaseUser, which no registry serves: the signed-in account.
 */
public class FirebaseUser {
}
