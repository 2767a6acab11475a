package com.br.selrenex;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.nn.lpop.AppDatabase;

/**
 * Shows the web page of the extra "url" under the extra "title"; without them, the terms of use
 * from the configuration.
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (url == null) {
            url = new AppDatabase(this).getConfigurations().getConfigSettings().getTermsUrl();
            title = getString(R.string.terms_title);
        }
        ((TextView) findViewById(R.id.terms_title)).setText(title);
        WebView webView = findViewById(R.id.terms_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
