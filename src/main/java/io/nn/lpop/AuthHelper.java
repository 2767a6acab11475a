/*
 * Base view model for a sign-in flow. withParams hands its argument to the inherited init and
 * returns this for chaining. Subclasses start sign-in with a FirebaseAuth and a host activity, and
 * receive the outcome through onActivityResult.
 */
package io.nn.lpop;

import android.app.Application;
import android.content.Intent;

import com.firebase.ui.auth.ui.HelperActivityBase;
import com.google.firebase.auth.FirebaseAuth;

public abstract class AuthHelper extends ArgumentViewModel {
    protected AuthHelper(Application application) {
        super(application);
    }

    public AuthHelper withParams(Object obj) {
        super.init(obj);
        return this;
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);

    public abstract void startSignIn(FirebaseAuth firebaseAuth, HelperActivityBase helperActivityBase, String value);
}
