// Stand-in for com.firebase.ui.auth.ui.HelperActivityBase of FirebaseUI Auth, which no registry
// serves: the base of its sign-in screens. Only what the app's code calls is here.
package com.firebase.ui.auth.ui;

import androidx.appcompat.app.AppCompatActivity;

public class HelperActivityBase extends AppCompatActivity {
}
