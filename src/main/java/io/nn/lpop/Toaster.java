package io.nn.lpop;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user, by kind.
 */
public class Toaster {

    private final Context context;

    public Toaster(Context context) {
        this.context = context;
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showSuccess(String message) {
        show(message);
    }

    public void showInfo(String message) {
        show(message);
    }

    public void showWarning(String message) {
        showError(message);
    }
}
