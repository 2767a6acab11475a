package com.br.selrenex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A title's details: its data from the server, the player and the download options.
 */
public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
