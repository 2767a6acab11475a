/*
 * Opens the payment address passed in the launching intent's "url" extra in a Custom Tab, while
 * this screen stays underneath with a button leading home. The back key and that button both start
 * MainActivity with NEW_TASK and CLEAR_TASK, so the current task is emptied and MainActivity
 * becomes its only activity, and then this activity finishes.
 */
package com.br.selrenex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import androidx.browser.customtabs.CustomTabsIntent;

public class PaymentProcessing extends AppCompatActivity {

    private Button backHomeButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key takes the same route home as the button, so leaving the payment flow never
        // returns to the screen that opened it.
        Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(homeIntent);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing);

        // Read before the tab is launched; the value comes from whichever screen started this
        // activity.
        String url = getIntent().getStringExtra("url");

        // Opens the payment page in a browser tab
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setUrlBarHidingEnabled(true)
                .setShareState(2)
                .setBookmarksButtonEnabled(false)
                .setDownloadButtonEnabled(false);

        CustomTabsIntent customTabsIntent = builder.build();

        // Launching only when there is no saved state keeps a recreation, such as after rotation,
        // from opening the payment page a second time.
        if (savedInstanceState == null) {
            customTabsIntent.launchUrl(this, Uri.parse(url));
        }

        backHomeButton = (Button) findViewById(R.id.back_home);

        backHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(PaymentProcessing.this, MainActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(homeIntent);
                finish();
            }
        });
    }

}
