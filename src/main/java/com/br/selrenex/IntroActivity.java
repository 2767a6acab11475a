/*
 * Shows a welcome screen whose background image and two text lines come from configuration stored
 * in AppDatabase, with buttons that open the login and sign-up screens. onCreate reads the
 * portrait and landscape image URLs and the texts, then loadBackground loads the URL for the
 * current orientation. onConfigurationChanged repeats that choice when the orientation changes
 * while the activity is kept. Button listeners are attached in onStart, after bindViews has run in
 * onCreate.
 */
package com.br.selrenex;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.squareup.picasso.Picasso;

import io.nn.lpop.AppDatabase;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class IntroActivity extends AppCompatActivity {

    private ImageView backgroundImage;
    private TextView introText1;
    private TextView introText2;
    private Button registerButton;
    private Button loginButton;
    /**
     * Either URL stays null when the configuration has none, and loadBackground then leaves the
     * image as it is.
     */
    private String portraitImageUrl;
    private String landscapeImageUrl;

    private void loadBackground(ImageView backgroundImage, String url) {

        // No image configured for this orientation
        if (url == null) {
            return;
        }

        // Animated backgrounds go through Glide, static ones through Picasso
        if (url.contains(".gif")) {
            // The test is a substring match, so a URL with .gif anywhere in it, including in a
            // query string, takes the Glide path.
            RequestBuilder dpmThumbnail = (RequestBuilder) Glide.with(IntroActivity.this)
                    .asGif()
                    .load(Uri.parse(url))
                    .downsample(DownsampleStrategy.DEFAULT);

            dpmThumbnail.into(backgroundImage);
        } else {
            Picasso.get()
                    .load(Uri.parse(url))
                    .into(backgroundImage);
        }

    }

    /**
     * Must run after setContentView, since the lookups search the inflated activity_intro layout.
     */
    public void bindViews() {
        introText1 = findViewById(R.id.intro_text1);
        introText2 = findViewById(R.id.intro_text2);
        backgroundImage = findViewById(R.id.background_intro);
        loginButton = findViewById(R.id.goto_login);
        registerButton = findViewById(R.id.goto_register);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;

        // The new orientation decides which URL is loaded; if that orientation's URL is null, the
        // previous background stays on screen.
        loadBackground(backgroundImage, orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeImageUrl : portraitImageUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemeDark);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);
        bindViews();

        AppDatabase appDatabase = new AppDatabase(IntroActivity.this);

        // Each URL is copied only when non-null, so a missing value leaves its field null.
        if (appDatabase.getConfigurations().getConfigSettings().getIntroImagePortrait() != null) {
            portraitImageUrl = appDatabase.getConfigurations().getConfigSettings().getIntroImagePortrait();
        }

        if (appDatabase.getConfigurations().getConfigSettings().getIntroImageLandscape() != null) {
            landscapeImageUrl = appDatabase.getConfigurations().getConfigSettings().getIntroImageLandscape();
        }

        // The title and subtitle are replaced only when present and non-empty; otherwise the text
        // from the layout stays.
        if (appDatabase.getConfigurations().getConfigSettings().getIntroTitleText() != null) {
            if (appDatabase.getConfigurations().getConfigSettings().getIntroTitleText().length() > 0) {
                introText1.setText(appDatabase.getConfigurations().getConfigSettings().getIntroTitleText());
            }
        }

        if (appDatabase.getConfigurations().getConfigSettings().getIntroSubtitleText() != null) {
            if (appDatabase.getConfigurations().getConfigSettings().getIntroSubtitleText().length() > 0) {
                introText2.setText(appDatabase.getConfigurations().getConfigSettings().getIntroSubtitleText());
            }
        }

        // The starting orientation picks the first image, using the same rule as
        // onConfigurationChanged.
        int orientation = getResources().getConfiguration().orientation;

        loadBackground(backgroundImage, orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeImageUrl : portraitImageUrl);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are set again on each onStart, replacing the previous ones; each button opens
        // its screen on top of this one without finishing it.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroActivity.this, SignUpActivity.class);
                startActivity(intent);
            }
        });
    }
}
