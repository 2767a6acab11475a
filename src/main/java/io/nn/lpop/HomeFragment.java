package io.nn.lpop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.MainActivity;
import com.br.selrenex.R;
import com.br.selrenex.database.homeContent.HomeContentDatabase;
import com.br.selrenex.models.home_content.HomeContent;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen (tag "home"): banner, slider, continue watching, rows of titles, featured
 * channels, genres and football. It shows the cached content first, then the server's
 * (home_content), which it caches.
 */
public class HomeFragment extends Fragment {

    private MainActivity activity;
    private LinearLayout rows;
    private boolean serverShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rows = view.findViewById(R.id.home_rows);
        loadCache();
        loadContent();
    }

    private void loadCache() {
        final HomeContentDatabase db = HomeContentDatabase.getInstance(activity);
        final Handler main = new Handler(Looper.getMainLooper());
        HomeContentDatabase.getExecutor().execute(() -> {
            final HomeContent cached = db.homeContentDao().getHomeContent();
            main.post(() -> {
                if (cached != null && !serverShown && isAdded()) {
                    show(cached);
                }
            });
        });
    }

    private void loadContent() {
        AppDatabase db = new AppDatabase(activity);
        String data;
        try {
            JSONObject object = new JSONObject();
            object.put("profile_id", db.getProfile().getId());
            object.put("profile_type", db.getProfile().getType());
            object.put("token", db.getUser().getToken());
            object.put("extra_content", AppConfig.extraContentEnabled || SessionUtils.hasExtraContentAccess(activity));
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, object.toString());
            if (apiResult.isError()) {
                return;
            }
            data = apiResult.getData();
        } catch (Exception ex) {
            return;
        }
        final Context context = activity.getApplicationContext();
        RetrofitProvider.getClient(activity).create(HomeApi.class).getHomeContent(AppConfig.API_KEY, data).enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.code() != 200 || response.body() == null || !"success".equalsIgnoreCase(response.body().getStatus())) {
                    new Toaster(activity).showError(response.body() != null ? response.body().getMessage() : "Erro " + response.code());
                    return;
                }
                ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                if (apiResult.isError()) {
                    new Toaster(activity).showError(apiResult.getError());
                    return;
                }
                final HomeContent content = new Gson().fromJson(apiResult.getData(), HomeContent.class);
                serverShown = true;
                show(content);
                HomeContentDatabase.getExecutor().execute(() -> HomeContentDatabase.getInstance(context).homeContentDao().insert(content));
            }

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                if (isAdded()) {
                    new Toaster(activity).showError("Sem conexão com o servidor");
                }
            }
        });
    }

    private void show(HomeContent content) {
        rows.removeAllViews();
        if (content.banner != null && content.banner.getImageUrl() != null) {
            ImageView banner = new ImageView(activity);
            banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(content.banner.getImageUrl()).into(banner);
            if (content.banner.getLink() != null && !content.banner.getLink().isEmpty()) {
                banner.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.banner.getLink()))));
            }
            rows.addView(banner);
        }
        if (content.slider != null) {
            addRow("Destaques", content.slider.getSlide());
        }
        addRow("Continuar Assistindo", content.continueWatching);
        addRow("Em Alta", content.featuresHomeContent);
        if (content.featuresGenreAndMovie != null) {
            for (FeaturesGenreAndMovie row : content.featuresGenreAndMovie) {
                addRow(row.getName(), row.getVideos());
            }
        }
        if (content.featuredTvChannel != null && !content.featuredTvChannel.isEmpty()) {
            List<ListItem> channels = new ArrayList<>();
            for (FeaturedTvChannel channel : content.featuredTvChannel) {
                ListItem item = new ListItem();
                item.setId(channel.getLiveTvId());
                item.setTitle(channel.getTvName());
                item.setPosterUrl(channel.getThumbnailUrl());
                item.setVideoType("tv");
                channels.add(item);
            }
            addRow("Canais em Destaque", new HomeAdapter(activity, channels));
        }
        if (content.allGenre != null && !content.allGenre.isEmpty()) {
            rows.addView(title("Gêneros"));
            LinearLayout genres = new LinearLayout(activity);
            for (Genre genre : content.allGenre) {
                TextView name = title(genre.getName());
                name.setClickable(true);
                name.setOnClickListener(v -> activity.openMenu("genres"));
                genres.addView(name);
            }
            rows.addView(genres);
        }
        if (content.footballGame != null && !content.footballGame.isEmpty()) {
            addRow("Futebol", new FootballAdapter(activity, content.footballGame));
        }
    }

    private void addRow(String name, List<FavoriteItem> videos) {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        List<ListItem> items = new ArrayList<>();
        for (FavoriteItem video : videos) {
            ListItem item = new ListItem();
            item.setId(video.getId());
            item.setTitle(video.getTitle());
            item.setPosterUrl(video.getPosterUrl() != null ? video.getPosterUrl() : video.getThumbnailUrl());
            item.setVideoType("1".equals(video.getIsTvseries()) ? "tvseries" : "movie");
            item.setReleaseDate(video.getRelease());
            item.setRating(video.getRating());
            if (video.getProgress() != null) {
                item.setWatchProgress(new ListItem.WatchProgress(video.getProgress()));
            }
            items.add(item);
        }
        addRow(name, new HomeAdapter(activity, items));
    }

    private void addRow(String name, RecyclerView.Adapter adapter) {
        rows.addView(title(name));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        rows.addView(list);
    }

    private TextView title(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(16, 16, 16, 8);
        return view;
    }
}
