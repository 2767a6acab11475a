package com.br.selrenex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The home screen: hosts the app's fragments, the full-screen live player and a busy overlay.
 */
public class MainActivity extends AppCompatActivity {

    public PlayerView livePlayer;
    public TextView titleInPlayer;
    public View loadingLayout;
    public final MutableLiveData<Boolean> initCompleteEvent = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        livePlayer = findViewById(R.id.live_player);
        titleInPlayer = findViewById(R.id.title_in_player);
        loadingLayout = findViewById(R.id.loading_layout);
    }

    public void replaceFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit();
    }

    public void showWaitDialog() {
    }

    public void showChannelListDialog() {
    }

    public void onFragmentViewCreated() {
    }
}
