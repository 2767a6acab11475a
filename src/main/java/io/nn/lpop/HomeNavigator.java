package io.nn.lpop;

import android.app.Activity;

import com.br.selrenex.MainActivity;

/**
 * Back to the home screen of the main activity.
 */
public class HomeNavigator {

    public static void openHome(Activity activity) {
        ((MainActivity) activity).replaceFragment(new HomeFragment(), "home");
    }
}
