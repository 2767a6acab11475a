package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for firebase-ui-auth's AuthUI, which no registry serves: only the members the app
 * calls. signOut signs the stand-in FirebaseAuth out and completes at once. The sign-in intent
 * names its providers; no sign-in screen runs here, so its result comes only from a test.
 */
public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();
        private boolean smartLock = true;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> configs) {
            providers.clear();
            for (IdpConfig config : configs) {
                providers.add(config.providerId);
            }
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            smartLock = enabled;
            return this;
        }

        public Intent build() {
            return new Intent("com.firebase.ui.auth.SIGN_IN")
                    .putStringArrayListExtra("providers", providers)
                    .putExtra("smart_lock", smartLock);
        }
    }

    public static class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig("phone");
            }
        }

        public static class FacebookBuilder {
            public FacebookBuilder setPermissions(List<String> permissions) {
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig("facebook.com");
            }
        }

        public static class GoogleBuilder {
            public GoogleBuilder setSignInOptions(GoogleSignInOptions options) {
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }
}
