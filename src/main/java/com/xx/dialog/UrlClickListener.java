package com.xx.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Opens the dialog's link in whatever app handles it.
 */
class UrlClickListener implements View.OnClickListener {

    private final Context context;

    UrlClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, DialogWindowHelper.parseUri(DialogViewHelper.link()));
        DialogWindowHelper.startActivity(context, intent);
    }
}
