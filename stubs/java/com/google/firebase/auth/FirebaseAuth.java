// Stand-in for com.google.firebase.auth.FirebaseAuth of firebase-auth, which no registry serves.
// Only what the app's code calls is here.
package com.google.firebase.auth;

public class FirebaseAuth {
}
