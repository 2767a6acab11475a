package io.nn.lpop;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message to the user in a dialog with an OK button.
 */
public class MessageDialog {

    private final Context context;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void show(String message) {
        show("Aviso", message);
    }

    public void showSuccess(String message) {
        show("Sucesso", message);
    }

    private void show(String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public void showError(String message) {
        show("Erro", message);
    }
}
