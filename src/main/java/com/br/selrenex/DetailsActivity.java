package com.br.selrenex;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.nn.lpop.ApiResponse2;
import io.nn.lpop.ApiResult;
import io.nn.lpop.AppDatabase;
import io.nn.lpop.AppHelper;
import io.nn.lpop.DetailsApi;
import io.nn.lpop.DownloadItem;
import io.nn.lpop.DownloadOptionsAdapter;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.Toaster;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A title's details (extras vType, id; autoplay starts playing at once): its data from the server,
 * the player, the episodes of a series and the download options. A locked title goes to the unlock
 * dialog; the server sends no stream for it.
 */
public class DetailsActivity extends AppCompatActivity {

    public ExoPlayer player;
    private String vType;
    private String season = "";
    private String episode = "";
    private List<DownloadItem> downloads = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        vType = getIntent().getStringExtra("vType");
        player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(player);
        findViewById(R.id.download_btn).setOnClickListener(v -> showDownloads());
        loadDetails();
    }

    private void loadDetails() {
        AppDatabase db = new AppDatabase(this);
        JsonObject o = new JsonObject();
        o.addProperty("id", getIntent().getStringExtra("id"));
        o.addProperty("type", vType);
        o.addProperty("user_id", db.getUser().getUserId());
        o.addProperty("user_token", db.getUser().getToken());
        o.addProperty("profile_id", db.getProfile().getId());
        String data = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, o.toString()).getData();
        RetrofitProvider.getClient(this).create(DetailsApi.class).getDetails(AppConfig.API_KEY, data).enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                ApiResponse2 body = response.body();
                if (body == null || !"success".equalsIgnoreCase(body.getStatus())) {
                    new Toaster(DetailsActivity.this).showError(body == null ? "Erro Código: " + response.code() : body.getMessage());
                    return;
                }
                ApiResult reply = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, body.getData());
                if (reply.isError()) {
                    new Toaster(DetailsActivity.this).showError(reply.getError());
                    return;
                }
                show(JsonParser.parseString(reply.getData()).getAsJsonObject());
            }

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                new Toaster(DetailsActivity.this).showError(t.getMessage());
            }
        });
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private void show(JsonObject title) {
        ((TextView) findViewById(R.id.title)).setText(text(title, "title"));
        ((TextView) findViewById(R.id.description)).setText(text(title, "description"));
        if ("1".equals(text(title, "locked"))) {
            AppHelper.showUnlockDialog(this);
            return;
        }
        boolean autoplay = getIntent().getBooleanExtra("autoplay", false);
        if (!title.has("episodes") || title.getAsJsonArray("episodes").size() == 0) {
            play(title, autoplay);
            return;
        }
        LinearLayout list = findViewById(R.id.episodes);
        for (JsonElement e : title.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            TextView row = new TextView(this);
            row.setText("T" + text(ep, "season") + " E" + text(ep, "episode") + " - " + text(ep, "title"));
            row.setOnClickListener(v -> play(ep, true));
            list.addView(row);
        }
        play(title.getAsJsonArray("episodes").get(0).getAsJsonObject(), autoplay);
    }

    private void play(JsonObject source, boolean now) {
        season = text(source, "season");
        episode = text(source, "episode");
        List<DownloadItem> items = new Gson().fromJson(source.get("downloads"), new TypeToken<List<DownloadItem>>() {}.getType());
        downloads = items == null ? new ArrayList<>() : items;
        player.setMediaItem(MediaItem.fromUri(text(source, "stream_url")));
        player.prepare();
        player.setPlayWhenReady(now);
    }

    private void showDownloads() {
        if (downloads.isEmpty()) {
            new Toaster(this).showWarning("Nenhum download disponível");
            return;
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        AlertDialog dialog = new AlertDialog.Builder(this).setView(list).create();
        list.setAdapter(new DownloadOptionsAdapter(this, downloads, dialog, vType, season, episode));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
