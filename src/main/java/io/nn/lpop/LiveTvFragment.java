/*
 * Shows a live TV screen that first checks the user's plan, then fetches encrypted channel groups,
 * lets the user pick a category and search it, and plays a chosen stream with ExoPlayer.
 * loadChannels fills two parallel lists, one of names and one of groups, and setupCategorySpinner
 * binds them so that choosing an entry builds a ChannelAdapter over that group's channels. The
 * public playStream takes a URL, a stream type and a header string, releases the one shared
 * player, builds a new player and a matching media source, and attaches the player to this
 * fragment's view or to the activity's fullscreen view; toggleFullScreen moves it between the two.
 * populateServers fills the server row and a cast target list in the same order, and the cast and
 * report dialogs read that list and the current channel id.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.MainActivity;
import com.br.selrenex.PurchasePlanActivity;
import com.br.selrenex.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import org.json.JSONObject;

/**
 * Must be hosted by MainActivity: onCreateView casts the host to it, and fullscreen playback, the
 * title shown over the fullscreen player and the channel list dialog all go through that
 * activity's fields and methods.
 */
public class LiveTvFragment extends Fragment {
    /**
     * Set in onCreateView from getActivity() before initViews runs; nearly every method reads it,
     * so none of them may be called before the view has been created.
     */
    private MainActivity mainActivity;
    /**
     * The player control cards are found in initViews but get click listeners only when the plan
     * check passes, so for other users they do nothing.
     */
    public CardView aspectRatioCard, fullScreenCard, castCard;
    private PlayerView livePlayer;
    private ProgressBar playerProgressBar;
    private TextView titleText, emptyText;
    private CoordinatorLayout coordinatorLayout;
    /**
     * True while the player is shown in the activity's own PlayerView rather than in this
     * fragment's. playStream and the resize button read it to pick the view to act on; only
     * toggleFullScreen changes it here.
     */
    public boolean isFullScreen;
    private LinearLayout screenLayout, screen1Layout, screen2Layout, playerScreenLayout;
    private RecyclerView channelList, serverList;
    private ProgressBar progressBar;
    private EditText searchInput;
    /**
     * Parallel to categoryNames: index i in both lists describes the same spinner entry, so the
     * spinner position indexes this list directly. loadChannels clears and refills both together,
     * keeping them the same length.
     */
    private List channelCategories = new ArrayList();
    private List allChannels = new ArrayList();
    public TextView totalChannelsText;
    public CardView channelsCard;
    private ChannelAdapter channelAdapter;
    private ServerAdapter serverAdapter;
    /**
     * The single active player. playStream and onStop stop and release it, and playStream then
     * replaces it with a new instance, so any reference to an earlier player must not be used
     * afterwards.
     */
    public ExoPlayer player;
    /**
     * Holds the source built by the last playStream call; it is reassigned on every call and fed
     * only to the player created in that same call.
     */
    public MediaSource mediaSource = null;
    public CardView listCard;
    public CardView reportCard;
    /**
     * Id of the channel last passed to playStream with a non-empty id; the report button sends it
     * as the report's target. It stays empty until such a call.
     */
    private String liveId = "";
    private String sourceLabel = "";
    /**
     * Position in the resize cycle, 0 to 4, naming the mode the next tap moves away from: 0 FIT, 1
     * FILL, 2 FIXED_WIDTH, 3 FIXED_HEIGHT, 4 ZOOM. One counter serves both player views, so after
     * toggling fullscreen the cycle continues from the same position even if the other view shows
     * a different mode.
     */
    private int resizeMode = 0;
    private Spinner categorySpinner;
    /**
     * Labels shown by the category spinner; the spinner's ArrayAdapter reads this list, so its
     * order must match channelCategories.
     */
    public List categoryNames = new ArrayList();
    /**
     * Rebuilt by populateServers in the same order as the server row, so a position in the cast
     * dialog's list refers to the same server. The cast button does nothing while this list is
     * empty.
     */
    private List castTargets = new ArrayList();
    public NestedScrollView scrollView;
    /**
     * One listener shared by every player playStream creates and added to each new instance; it
     * only shows or hides the player's loading spinner.
     */
    private Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            // A playback error leaves the loading spinner showing; nothing here retries or changes
            // the stream.
            LiveTvFragment.this.playerProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // State 3 is Player.STATE_READY and 2 is STATE_BUFFERING. Ready hides the spinner
            // whether or not playback is requested, buffering shows it, and idle or ended leave it
            // as it is.
            if (playWhenReady && playbackState == 3) {
                LiveTvFragment.this.playerProgressBar.setVisibility(View.GONE);
            } else if (playbackState == 3) {
                LiveTvFragment.this.playerProgressBar.setVisibility(View.GONE);
            } else if (playbackState == 2) {
                LiveTvFragment.this.playerProgressBar.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Lives on the fragment and is reset when the report dialog opens, so a reason picked in an
     * earlier dialog does not pass the empty check in a later one.
     */
    String reportReason = "";
    /**
     * Index into the target list given to showCastDialog. It is reset to 0 each time that dialog
     * opens, so the first target is used if the user taps no row.
     */
    int selectedCastIndex = 0;

    /**
     * Requests every channel group for the current profile. The body is a JSON object with profile
     * id, profile type and user token, encrypted with the app key; if encryption reports an error
     * the request is not sent. The reply is decrypted the same way and turned into spinner
     * entries.
     */
    private void loadChannels() {
        AppDatabase db = new AppDatabase(this.mainActivity);
        ChannelApi api = RetrofitProvider.getClient(this.mainActivity).create(ChannelApi.class);
        String body = "";
        try {
            JSONObject object = new JSONObject();
            object.put("profile_id", db.getProfile().getId());
            object.put("profile_type", db.getProfile().getType());
            object.put("token", db.getUser().getToken());
            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, object.toString());
            if (!result.isError()) {
                body = result.getData();
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callbacks run when the network reply arrives, possibly after the user has left this
        // screen; the isAdded checks stop them from calling getResources on a detached fragment,
        // where it would throw.
        api.fetchAllTvChannelsByCategory(AppConfig.API_KEY, body).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                LiveTvFragment.this.progressBar.setVisibility(View.GONE);
                LiveTvFragment.this.coordinatorLayout.setVisibility(View.VISIBLE);
                LiveTvFragment.this.emptyText.setText(LiveTvFragment.this.getResources().getString(R.string.something_went_text));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!isAdded()) {
                    return;
                }
                // Three outcomes: HTTP 200 with status success builds the lists; 200 with any
                // other status shows the empty view and the server's message; any other code only
                // shows a toast with that code.
                if (response.code() == 200) {
                    ApiResponse2 re = (ApiResponse2) response.body();
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, re.getData());
                        // A decryption error returns before the lists are cleared, so any lists
                        // from an earlier load stay as they were.
                        if (result.isError()) {
                            new Toaster(LiveTvFragment.this.mainActivity).showError(result.getError());
                            return;
                        }
                        // Both parallel lists are cleared here, only after decryption succeeded,
                        // so a reload rebuilds them from scratch rather than appending.
                        LiveTvFragment.this.categoryNames.clear();
                        LiveTvFragment.this.channelCategories.clear();
                        // Gson needs the parameterized ArrayList type to produce ChannelGroup
                        // elements instead of plain maps.
                        List<ChannelGroup> items = (List) new Gson().fromJson(result.getData(), TypeToken.getParameterized(ArrayList.class, ChannelGroup.class).getType());
                        // Entry 0 is a synthetic group holding every channel of every group in
                        // server order, keeping a channel twice if it sits in two groups. Example:
                        // groups with 2, 4 and 1 channels give an entry of 7 channels.
                        ChannelGroup newGroup = new ChannelGroup();
                        newGroup.setName("Todos os Canais");
                        List newList = new ArrayList();
                        for (int i = 0; i < items.size(); i++) {
                            newList.addAll(items.get(i).getChannels());
                        }
                        newGroup.setChannels(newList);
                        LiveTvFragment.this.categoryNames.add(newGroup.getName());
                        LiveTvFragment.this.channelCategories.add(newGroup);
                        // Entry 1 gathers channels flagged as wish-list items across all groups,
                        // again in server order; it may end up empty.
                        ChannelGroup newGroup2 = new ChannelGroup();
                        newGroup2.setName("Meus Canais Favoritos");
                        List newList2 = new ArrayList();
                        for (int i2 = 0; i2 < items.size(); i2++) {
                            ChannelGroup group = items.get(i2);
                            for (int i3 = 0; i3 < group.getChannels().size(); i3++) {
                                Channel channel = (Channel) group.getChannels().get(i3);
                                if (channel.isWishList()) {
                                    newList2.add(channel);
                                }
                            }
                        }
                        newGroup2.setChannels(newList2);
                        LiveTvFragment.this.categoryNames.add(newGroup2.getName());
                        LiveTvFragment.this.channelCategories.add(newGroup2);
                        // Server groups follow from index 2 in their received order. With 3 groups
                        // the spinner gets 5 entries: all channels, favourites, then the three
                        // groups.
                        for (int i4 = 0; i4 < items.size(); i4++) {
                            ChannelGroup newGroup3 = items.get(i4);
                            LiveTvFragment.this.categoryNames.add(newGroup3.getName());
                            LiveTvFragment.this.channelCategories.add(newGroup3);
                        }
                        LiveTvFragment.this.progressBar.setVisibility(View.GONE);
                        // With no groups the two synthetic entries still exist, but the spinner is
                        // not bound and the empty view is shown instead.
                        if (items.isEmpty()) {
                            LiveTvFragment.this.coordinatorLayout.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            LiveTvFragment.this.setupCategorySpinner();
                            return;
                        }
                    }
                    // Reached when the status is not success: the loading spinner is hidden, the
                    // empty view shows a generic error and the server's message appears as a
                    // toast.
                    LiveTvFragment.this.progressBar.setVisibility(View.GONE);
                    LiveTvFragment.this.coordinatorLayout.setVisibility(View.VISIBLE);
                    LiveTvFragment.this.emptyText.setText(LiveTvFragment.this.getResources().getString(R.string.something_went_text));
                    new Toaster(LiveTvFragment.this.mainActivity).showError(re.getMessage());
                    return;
                }
                // For a non-200 code only a toast appears; the loading spinner and the empty view
                // keep their current state.
                new Toaster(LiveTvFragment.this.mainActivity).showError("Erro Código: " + response.code());
            }
        });
    }

    // Headers are given as "key=value|key=value"
    private MediaSource createDashSource(Uri uri, Context context, String headers) {
        // Each header entry must contain '='. An entry without one throws; only the first '='
        // splits an entry, so a value may itself contain '='. Keys are trimmed and matched
        // case-sensitively. A repeated key keeps its last value.
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        // Headers are applied only for a non-empty string; otherwise the factory keeps its
        // defaults. Example: "Origin=a|user-agent=UA/1 (x=y)" gives Origin to a and user-agent to
        // "UA/1 (x=y)".
        if (!(headers == null || headers.isEmpty())) {
            // The pipe is escaped because split takes a regular expression, where a bare | would
            // match the empty string and split between every character.
            String[] list = headers.split("\\|");
            Map<String, String> map = new HashMap<>();
            int length = list.length;
            int i = 0;
            while (i < length) {
                String[] parts = list[i].split("=", 2);
                map.put(parts[0].trim(), parts[1].trim());
                i++;
            }
            // Only the exact lowercase key user-agent sets the agent; the same pair also stays in
            // the map sent as default request properties.
            if (map.get("user-agent") != null) {
                factory.setUserAgent(map.get("user-agent"));
            }
            factory.setDefaultRequestProperties(map);
        }
        // DefaultDataSource wraps the HTTP factory so http and https requests carry these headers,
        // while URIs of other schemes, such as local files, use the readers DefaultDataSource
        // picks for them.
        return new DashMediaSource.Factory(new DefaultDataSource.Factory(context, factory)).createMediaSource(MediaItem.fromUri(uri));
    }

    // Headers are given as "key=value|key=value"
    private MediaSource createHlsSource(Uri uri, Context context, String headers) {
        // Prefers the app's shared OkHttp client so stream requests go through the same client as
        // the API calls. Header parsing matches createDashSource; with no client available it
        // falls back to the built-in HTTP stack with the same parsing.
        OkHttpClient httpClient = RetrofitProvider.getHttpClient(mainActivity);
        if (httpClient != null) {
            OkHttpDataSource.Factory factory = new OkHttpDataSource.Factory(httpClient);
            if (!(headers == null || headers.isEmpty())) {
                String[] list = headers.split("\\|");
                Map<String, String> map = new HashMap<>();
                int length = list.length;
                int i = 0;
                while (i < length) {
                    String[] parts = list[i].split("=", 2);
                    map.put(parts[0].trim(), parts[1].trim());
                    i++;
                }
                if (map.get("user-agent") != null) {
                    factory.setUserAgent(map.get("user-agent"));
                }
                factory.setDefaultRequestProperties(map);
            }
            // The HLS factory gets the OkHttp-backed factory wrapped in DefaultDataSource, so
            // header handling matches the DASH path.
            return new HlsMediaSource.Factory(new DefaultDataSource.Factory(context, factory)).createMediaSource(MediaItem.fromUri(uri));
        }
        // Fallback when RetrofitProvider returns no client: the same steps, with
        // DefaultHttpDataSource doing the requests.
        DefaultHttpDataSource.Factory factory2 = new DefaultHttpDataSource.Factory();
        if (!(headers == null || headers.isEmpty())) {
            String[] list2 = headers.split("\\|");
            Map<String, String> map2 = new HashMap<>();
            int length2 = list2.length;
            int i2 = 0;
            while (i2 < length2) {
                String[] parts2 = list2[i2].split("=", 2);
                map2.put(parts2[0].trim(), parts2[1].trim());
                i2++;
            }
            if (map2.get("user-agent") != null) {
                factory2.setUserAgent(map2.get("user-agent"));
            }
            factory2.setDefaultRequestProperties(map2);
        }
        return new HlsMediaSource.Factory(new DefaultDataSource.Factory(context, factory2)).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Takes no headers: the URI is read as a single progressive stream through DefaultDataSource,
     * which chooses its reader by the URI scheme.
     */
    private MediaSource createRtmpSource(Uri uri) {
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(mainActivity);
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    // Headers are given as "key=value|key=value"
    private MediaSource createDefaultSource(Uri uri, Context context, String headers) {
        // Used for any type other than hls, mpd or rtmp. DefaultMediaSourceFactory infers the kind
        // of source from the media item's URI instead of being told it, and the header parsing is
        // the same as in the other builders.
        OkHttpClient httpClient = RetrofitProvider.getHttpClient(mainActivity);
        if (httpClient != null) {
            OkHttpDataSource.Factory factory = new OkHttpDataSource.Factory(httpClient);
            if (!(headers == null || headers.isEmpty())) {
                String[] list = headers.split("\\|");
                Map<String, String> map = new HashMap<>();
                int length = list.length;
                int i = 0;
                while (i < length) {
                    String[] parts = list[i].split("=", 2);
                    map.put(parts[0].trim(), parts[1].trim());
                    i++;
                }
                if (map.get("user-agent") != null) {
                    factory.setUserAgent(map.get("user-agent"));
                }
                factory.setDefaultRequestProperties(map);
            }
            return new DefaultMediaSourceFactory(factory).createMediaSource(MediaItem.fromUri(uri));
        }
        // Fallback with the built-in HTTP stack when no OkHttp client is available.
        DefaultHttpDataSource.Factory factory2 = new DefaultHttpDataSource.Factory();
        if (!(headers == null || headers.isEmpty())) {
            String[] list2 = headers.split("\\|");
            Map<String, String> map2 = new HashMap<>();
            int length2 = list2.length;
            int i2 = 0;
            while (i2 < length2) {
                String[] parts2 = list2[i2].split("=", 2);
                map2.put(parts2[0].trim(), parts2[1].trim());
                i2++;
            }
            if (map2.get("user-agent") != null) {
                factory2.setUserAgent(map2.get("user-agent"));
            }
            factory2.setDefaultRequestProperties(map2);
        }
        return new DefaultMediaSourceFactory(factory2).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Binds views, then gates all behaviour on the plan: with extra content access, or a plan
     * titled premium or plus in any case, it loads channels and wires the buttons. Otherwise it
     * opens the purchase screen and swaps this fragment for the home fragment, leaving no
     * listeners attached.
     */
    private void initViews(View view) {
        // FLAG_SECURE: blocks screenshots and screen recording
        this.mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        this.scrollView = view.findViewById(R.id.scroll_view);
        this.searchInput = view.findViewById(R.id.canal_search);
        this.screenLayout = view.findViewById(R.id.screen_layout);
        this.categorySpinner = view.findViewById(R.id.channel_category);
        this.screen1Layout = view.findViewById(R.id.screen_1);
        this.screen2Layout = view.findViewById(R.id.screen_2);
        this.playerScreenLayout = view.findViewById(R.id.player_screen);
        this.livePlayer = view.findViewById(R.id.live_player);
        this.titleText = view.findViewById(R.id.title_in_player);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.channelsCard = view.findViewById(R.id.card_channels);
        this.totalChannelsText = view.findViewById(R.id.total_channels);
        this.playerProgressBar = view.findViewById(R.id.progressBarPlayer);
        // The loading spinner shows at once; loadChannels or the offline branch below is what
        // hides it.
        this.progressBar.setVisibility(View.VISIBLE);
        this.coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        this.emptyText = view.findViewById(R.id.tv_noitem);
        this.listCard = view.findViewById(R.id.list_btn);
        this.reportCard = view.findViewById(R.id.report_btn);
        this.aspectRatioCard = view.findViewById(R.id.aspect_ratio_iv);
        this.fullScreenCard = view.findViewById(R.id.img_full_scr);
        this.castCard = view.findViewById(R.id.casttv);
        // Tinted with the plan colour, the same colour the report dialog uses for its selected
        // card.
        this.channelsCard.setCardBackgroundColor(AppHelper.getPlanColor(this.mainActivity));
        this.channelList = view.findViewById(R.id.recyclerView);
        this.serverList = view.findViewById(R.id.recycler_view_server);
        // 0 is LinearLayoutManager.HORIZONTAL, so servers form a single sideways row; nested
        // scrolling is off so vertical drags go to the enclosing NestedScrollView, and no item
        // animator runs when the row is replaced.
        this.serverList.setLayoutManager(new LinearLayoutManager(this.mainActivity, 0, false));
        this.serverList.setHasFixedSize(false);
        this.serverList.setNestedScrollingEnabled(false);
        this.serverList.setItemAnimator(null);
        // getPlan() must return a plan whenever extra access is false, or this line throws; a null
        // title just fails both comparisons and leads to the redirect.
        if (SessionUtils.hasExtraContentAccess(getActivity()) || "premium".equalsIgnoreCase(new AppDatabase(getContext()).getPlan().getTitle()) || "plus".equalsIgnoreCase(new AppDatabase(getContext()).getPlan().getTitle())) {
            // Offline, no request is made: the empty view shows the no-internet text, yet the
            // buttons below are still wired.
            if (new NetworkChecker(this.mainActivity).isConnected()) {
                loadChannels();
            } else {
                this.emptyText.setText(getString(R.string.no_internet));
                this.progressBar.setVisibility(View.GONE);
                this.coordinatorLayout.setVisibility(View.VISIBLE);
            }
            // Each tap switches to the next resize mode of the active player view
            this.aspectRatioCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In fullscreen the tap acts on the activity's PlayerView, otherwise on this
                    // fragment's; both branches walk the same five-step cycle with the shared
                    // counter. Example: at 2 a tap applies FIXED_HEIGHT and stores 3; at 4 a tap
                    // returns to FIT and stores 0.
                    if (LiveTvFragment.this.isFullScreen) {
                        if (LiveTvFragment.this.resizeMode == 0) {
                            LiveTvFragment.this.mainActivity.livePlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            LiveTvFragment.this.resizeMode = 1;
                        } else if (LiveTvFragment.this.resizeMode == 1) {
                            LiveTvFragment.this.mainActivity.livePlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                            LiveTvFragment.this.resizeMode = 2;
                        } else if (LiveTvFragment.this.resizeMode == 2) {
                            LiveTvFragment.this.mainActivity.livePlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                            LiveTvFragment.this.resizeMode = 3;
                        } else if (LiveTvFragment.this.resizeMode == 3) {
                            LiveTvFragment.this.mainActivity.livePlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                            LiveTvFragment.this.resizeMode = 4;
                        } else if (LiveTvFragment.this.resizeMode == 4) {
                            LiveTvFragment.this.mainActivity.livePlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            LiveTvFragment.this.resizeMode = 0;
                        }
                    } else if (LiveTvFragment.this.resizeMode == 0) {
                        LiveTvFragment.this.livePlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        LiveTvFragment.this.resizeMode = 1;
                    } else if (LiveTvFragment.this.resizeMode == 1) {
                        LiveTvFragment.this.livePlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                        LiveTvFragment.this.resizeMode = 2;
                    } else if (LiveTvFragment.this.resizeMode == 2) {
                        LiveTvFragment.this.livePlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                        LiveTvFragment.this.resizeMode = 3;
                    } else if (LiveTvFragment.this.resizeMode == 3) {
                        LiveTvFragment.this.livePlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        LiveTvFragment.this.resizeMode = 4;
                    } else if (LiveTvFragment.this.resizeMode == 4) {
                        LiveTvFragment.this.livePlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        LiveTvFragment.this.resizeMode = 0;
                    }
                }
            });
            this.fullScreenCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delegates to toggleFullScreen, which the activity can also call directly
                    // since it is public.
                    LiveTvFragment.this.toggleFullScreen();
                }
            });
            this.castCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing until populateServers has filled castTargets. On
                    // confirmation the local player is stopped before the target list opens, so
                    // playback here halts when the stream is handed off.
                    if (!LiveTvFragment.this.castTargets.isEmpty()) {
                        new androidx.appcompat.app.AlertDialog.Builder(LiveTvFragment.this.mainActivity).setMessage("Não recomendamos a transmissão de canais pois pode haver falhas e instabilidade durante a transmissão.\r\n\r\nRecomendamos que você utilize sua Lista IPTV diretamente pela tv.\r\n\r\nVocê desejar continuar mesmo assim?").setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (LiveTvFragment.this.player != null) {
                                    LiveTvFragment.this.player.stop();
                                }
                                LiveTvFragment.this.showCastDialog(LiveTvFragment.this.castTargets);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Declining only closes the warning; the player keeps running.
                                dialog.cancel();
                            }
                        }).create().show();
                    }
                }
            });
            this.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filtering goes to whichever adapter the spinner last created; before any
                    // category is shown that adapter is null and typing has no effect.
                    if (s == null) {
                        return;
                    }
                    if (LiveTvFragment.this.channelAdapter != null && LiveTvFragment.this.channelAdapter.getFilter() != null) {
                        LiveTvFragment.this.channelAdapter.getFilter().filter(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            this.listCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The channel list dialog belongs to the activity; this fragment only forwards
                    // the tap.
                    LiveTvFragment.this.mainActivity.showChannelListDialog();
                }
            });
            this.reportCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveTvFragment liveTvFragment = LiveTvFragment.this;
                    // Passes liveId as it is at tap time, which is empty if nothing has been
                    // played with a channel id yet.
                    liveTvFragment.showReportDialog(liveTvFragment.liveId);
                }
            });
            // This return keeps the purchase redirect below from running for users who passed the
            // plan check.
            return;
        }
        // Users without the plan get the purchase screen, and the home fragment replaces this one
        // underneath it.
        startActivity(new Intent(getContext(), PurchasePlanActivity.class));
        this.mainActivity.replaceFragment(new HomeFragment(), "home");
    }

    /**
     * Binds categoryNames to the spinner and, on each selection, rebuilds the channel list with a
     * fresh ChannelAdapter over that group's channels. It runs only after loadChannels has filled
     * both parallel lists, because the position is used as an index into channelCategories.
     */
    private void setupCategorySpinner() {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.mainActivity, R.layout.spinner_item, this.categoryNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.categorySpinner.setAdapter(spinnerAdapter);
        // Android spinners report their first selection after the adapter is set, so the
        // all-channels entry at index 0 is shown without any tap.
        this.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
                ChannelGroup currentCategory = (ChannelGroup) LiveTvFragment.this.channelCategories.get(position);
                // The label shows the selected group's size; in the loadChannels example, picking
                // the all-channels entry shows 7.
                LiveTvFragment.this.totalChannelsText.setText("Total de Canais (" + currentCategory.getChannels().size() + ")");
                // Old rows are dropped and a new layout manager is set on every selection, so no
                // rows or scroll position carry over from the previous group.
                LiveTvFragment.this.channelList.removeAllViewsInLayout();
                LiveTvFragment.this.channelList.setLayoutManager(new LinearLayoutManager(LiveTvFragment.this.mainActivity));
                LiveTvFragment.this.channelList.setHasFixedSize(false);
                LiveTvFragment.this.channelList.setNestedScrollingEnabled(true);
                LiveTvFragment.this.channelList.setItemAnimator(null);
                LiveTvFragment.this.channelAdapter = new ChannelAdapter(LiveTvFragment.this.mainActivity, currentCategory.getChannels());
                // Declares item ids stable, so RecyclerView can match rows across updates by the
                // adapter's ids.
                LiveTvFragment.this.channelAdapter.setHasStableIds(true);
                LiveTvFragment.this.channelList.setAdapter(LiveTvFragment.this.channelAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Shows the cast target list and four buttons, each handing the selected target's URL to one
     * external casting app chosen by explicit package. The first two also pass the target's
     * headers as a Bundle under the standard HTTP headers intent extra; the last two pass only URL
     * and title. If the app is missing, a prompt offers to install it, and the dialog closes after
     * any of the four buttons.
     */
    public void showCastDialog(final List targets) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mainActivity);
        View dialogView = LayoutInflater.from(this.mainActivity).inflate(R.layout.dialog_cast, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        final CastTargetAdapter adapter = new CastTargetAdapter(this.mainActivity, targets);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mainActivity));
        recyclerView.setAdapter(adapter);
        final ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.close_iv);
        final CardView webvideocast = (CardView) dialogView.findViewById(R.id.webvideocast_option);
        final CardView bubbleup = (CardView) dialogView.findViewById(R.id.bubbleupnp_option);
        final CardView webvideocast2 = (CardView) dialogView.findViewById(R.id.webvideocast2_option);
        final CardView xcast = (CardView) dialogView.findViewById(R.id.xcast_option);
        final CastTargetAdapter.ViewHolder[] selectedHolder = {null};
        // Reset on every opening so a position from an earlier dialog, possibly for a longer list,
        // is never reused.
        this.selectedCastIndex = 0;
        // Tapping a row only records its position; nothing is sent until one of the app buttons is
        // pressed.
        adapter.setOnItemClickListener(new CastTargetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, CastTarget castTarget, int position, CastTargetAdapter.ViewHolder holder) {
                LiveTvFragment.this.selectedCastIndex = position;
                selectedHolder[0] = holder;
            }
        });
        webvideocast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Headers are parsed as in the media source builders: split on the pipe, then on
                // the first equals sign. Example: "Referer=a|X-Token=b=c" gives Referer to a and
                // X-Token to b=c.
                CastTarget selectedCastTarget = (CastTarget) targets.get(LiveTvFragment.this.selectedCastIndex);
                Bundle headers = new Bundle();
                if (!(selectedCastTarget.getHeaders() == null || selectedCastTarget.getHeaders().isEmpty())) {
                    for (String header : selectedCastTarget.getHeaders().split("\\|")) {
                        String[] headerParts = header.split("=", 2);
                        headers.putString(headerParts[0].trim(), headerParts[1].trim());
                    }
                }
                // The explicit package makes the view intent go to that one app; when it is not
                // installed startActivity throws ActivityNotFoundException, which the catch below
                // turns into an install prompt.
                Intent webVideoCast = new Intent("android.intent.action.VIEW");
                webVideoCast.setDataAndType(Uri.parse(selectedCastTarget.getUrl()), "video/*");
                webVideoCast.setPackage("com.instantbits.cast.webvideo");
                // The title comes from the player's title view, which holds the last non-empty
                // title given to playStream.
                webVideoCast.putExtra("title", LiveTvFragment.this.titleText.getText());
                webVideoCast.putExtra("android.media.intent.extra.HTTP_HEADERS", headers);
                webVideoCast.putExtra("secure_uri", true);
                try {
                    LiveTvFragment.this.startActivity(webVideoCast);
                } catch (Exception e) {
                    // Agreeing opens the app's store page via a market URI.
                    new androidx.appcompat.app.AlertDialog.Builder(LiveTvFragment.this.mainActivity).setMessage("Para transmitir é necessario ter instalado em seu dispositivo o WebVideoCast, Deseja instalar agora?").setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent openGooglePlay = new Intent("android.intent.action.VIEW");
                            openGooglePlay.setData(Uri.parse("market://details?id=com.instantbits.cast.webvideo"));
                            LiveTvFragment.this.startActivity(openGooglePlay);
                        }
                    }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).create().show();
                }
                // Dismissed right after the launch attempt, even when the install prompt appeared,
                // since that prompt is a separate dialog.
                dialog.dismiss();
            }
        });
        // Works like the first button, but its install prompt opens a direct download address
        // instead of a store page.
        bubbleup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CastTarget selectedCastTarget = (CastTarget) targets.get(LiveTvFragment.this.selectedCastIndex);
                Bundle headers = new Bundle();
                if (!(selectedCastTarget.getHeaders() == null || selectedCastTarget.getHeaders().isEmpty())) {
                    for (String header : selectedCastTarget.getHeaders().split("\\|")) {
                        String[] headerParts = header.split("=", 2);
                        headers.putString(headerParts[0].trim(), headerParts[1].trim());
                    }
                }
                Intent bubbleupnp = new Intent("android.intent.action.VIEW");
                bubbleupnp.setDataAndType(Uri.parse(selectedCastTarget.getUrl()), "video/*");
                bubbleupnp.setPackage("com.bubblesoft.android.bubbleupnp");
                bubbleupnp.putExtra("title", LiveTvFragment.this.titleText.getText());
                bubbleupnp.putExtra("android.media.intent.extra.HTTP_HEADERS", headers);
                bubbleupnp.putExtra("secure_uri", true);
                try {
                    LiveTvFragment.this.startActivity(bubbleupnp);
                } catch (Exception e) {
                    new androidx.appcompat.app.AlertDialog.Builder(LiveTvFragment.this.mainActivity).setMessage("Para transmitir é necessario ter instalado em seu dispositivo o BubbleUPnp, Deseja instalar agora?\r\n\r\n - Este App será baixado o apk fora da play store").setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent openApkFile = new Intent("android.intent.action.VIEW");
                            openApkFile.setData(Uri.parse("https://downloads.example/apk/extra/BubbleUPnP-latest.apk"));
                            LiveTvFragment.this.startActivity(openApkFile);
                        }
                    }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).create().show();
                }
                dialog.dismiss();
            }
        });
        // Third option: same launch as the first button but with no header Bundle, so streams that
        // need headers reach the app without them.
        webvideocast2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CastTarget selectedCastTarget = (CastTarget) targets.get(LiveTvFragment.this.selectedCastIndex);
                Intent webVideoCast = new Intent("android.intent.action.VIEW");
                webVideoCast.setDataAndType(Uri.parse(selectedCastTarget.getUrl()), "video/*");
                webVideoCast.setPackage("castwebbrowsertotv.castwebvideo.webvideocaster");
                webVideoCast.putExtra("title", LiveTvFragment.this.titleText.getText());
                webVideoCast.putExtra("secure_uri", true);
                try {
                    LiveTvFragment.this.startActivity(webVideoCast);
                } catch (Exception e) {
                    new androidx.appcompat.app.AlertDialog.Builder(LiveTvFragment.this.mainActivity).setMessage("Para transmitir é necessario ter instalado em seu dispositivo o Web Video Cast, Deseja instalar agora?").setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent openGooglePlay = new Intent("android.intent.action.VIEW");
                            openGooglePlay.setData(Uri.parse("market://details?id=castwebbrowsertotv.castwebvideo.webvideocaster"));
                            LiveTvFragment.this.startActivity(openGooglePlay);
                        }
                    }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).create().show();
                }
                dialog.dismiss();
            }
        });
        // Fourth option, also without headers; here the store launch is wrapped in its own try so
        // a device with no store app shows a toast with the error message.
        xcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CastTarget selectedCastTarget = (CastTarget) targets.get(LiveTvFragment.this.selectedCastIndex);
                Intent webVideoCast = new Intent("android.intent.action.VIEW");
                webVideoCast.setDataAndType(Uri.parse(selectedCastTarget.getUrl()), "video/*");
                webVideoCast.setPackage("cast.video.screenmirroring.casttotv");
                webVideoCast.putExtra("title", LiveTvFragment.this.titleText.getText());
                webVideoCast.putExtra("secure_uri", true);
                try {
                    LiveTvFragment.this.startActivity(webVideoCast);
                } catch (Exception e) {
                    new androidx.appcompat.app.AlertDialog.Builder(LiveTvFragment.this.mainActivity).setMessage("Para transmitir é necessario ter instalado em seu dispositivo o XCast, Deseja instalar agora?").setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            try {
                                Intent openGooglePlay = new Intent("android.intent.action.VIEW");
                                openGooglePlay.setData(Uri.parse("market://details?id=cast.video.screenmirroring.casttotv"));
                                LiveTvFragment.this.startActivity(openGooglePlay);
                            } catch (Exception e) {
                                new Toaster(LiveTvFragment.this.mainActivity).showError("Erro: " + e.getMessage());
                            }
                        }
                    }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).create().show();
                }
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Back press or an outside tap cancels the dialog; the listener then dismisses it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lets the user pick one of six problem cards and send it, with optional free text, for the
     * given channel id. The pick lives in reportReason; each card stores its label and takes the
     * plan colour while setting the other five to black_window. videoId is fixed when the dialog
     * opens, so switching channels meanwhile does not change the report's target.
     */
    private void showReportDialog(final String videoId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mainActivity);
        View dialogView = LayoutInflater.from(this.mainActivity).inflate(R.layout.movie_report_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        // The same plan colour used for the channel count card marks the selected problem.
        final int selectedColor = AppHelper.getPlanColor(this.mainActivity);
        this.reportReason = "";
        ImageButton closeBtn = (ImageButton) dialogView.findViewById(R.id.close_iv);
        final TextInputEditText reportReasonET = (TextInputEditText) dialogView.findViewById(R.id.report_message_et);
        final CardView notWorking = (CardView) dialogView.findViewById(R.id.report_not_working);
        final CardView notSync = (CardView) dialogView.findViewById(R.id.report_not_sync);
        final CardView notAudio = (CardView) dialogView.findViewById(R.id.report_not_audio);
        final CardView notSubtitle = (CardView) dialogView.findViewById(R.id.report_not_subtitle);
        final CardView notServer = (CardView) dialogView.findViewById(R.id.report_not_server);
        final CardView other = (CardView) dialogView.findViewById(R.id.report_others);
        final Button sendBtn = (Button) dialogView.findViewById(R.id.sendReport);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The six listeners share one pattern; adding a card means setting its colour back to
        // black_window in every other listener as well.
        notWorking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveTvFragment.this.reportReason = "Não Reproduz";
                notWorking.setCardBackgroundColor(selectedColor);
                notSync.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notAudio.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notSubtitle.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notServer.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                other.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
            }
        });
        notSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveTvFragment.this.reportReason = "Não Sincronizado";
                notWorking.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notSync.setCardBackgroundColor(selectedColor);
                notAudio.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notSubtitle.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notServer.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                other.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
            }
        });
        notAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveTvFragment.this.reportReason = "Sem Audio";
                notWorking.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notSync.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notAudio.setCardBackgroundColor(selectedColor);
                notSubtitle.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notServer.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                other.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
            }
        });
        notSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveTvFragment.this.reportReason = "Sem Legenda";
                notWorking.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notSync.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notAudio.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notSubtitle.setCardBackgroundColor(selectedColor);
                notServer.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                other.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
            }
        });
        notServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveTvFragment.this.reportReason = "Sem Servidor";
                notWorking.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notSync.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notAudio.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notSubtitle.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notServer.setCardBackgroundColor(selectedColor);
                other.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveTvFragment.this.reportReason = "Outros";
                notWorking.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notSync.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notAudio.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notSubtitle.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                notServer.setCardBackgroundColor(LiveTvFragment.this.getResources().getColor(R.color.black_window));
                other.setCardBackgroundColor(selectedColor);
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks only that reportReason is not empty. The field is reset when the dialog
                // opens, so the reason comes from this dialog.
                if (LiveTvFragment.this.reportReason.isEmpty()) {
                    new Toaster(LiveTvFragment.this.mainActivity).showError("Selecione o Problema");
                    return;
                }
                // The report body carries type tv, the channel id, the profile id, the chosen
                // reason and the free text, which may be empty; it is encrypted like the other
                // requests and not sent if encryption reports an error.
                AppDatabase db = new AppDatabase(LiveTvFragment.this.mainActivity);
                ReportApi api = RetrofitProvider.getClient(LiveTvFragment.this.mainActivity).create(ReportApi.class);
                String body = "";
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", "tv");
                    object.put("video_id", videoId);
                    object.put("profile_id", db.getProfile().getId());
                    object.put("report", LiveTvFragment.this.reportReason);
                    object.put("message", reportReasonET.getText().toString());
                    ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, object.toString());
                    if (!result.isError()) {
                        body = result.getData();
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reply is checked in layers: HTTP 200, outer status success, decryption, then
                // the inner ReportResponse status, whose message shows as success or error. Every
                // path dismisses the dialog except a decryption error, which returns early and
                // leaves it open.
                api.sendReport(AppConfig.API_KEY, body).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A network failure shows the exception's message and closes the dialog;
                        // the chosen reason stays in reportReason until the next opening resets
                        // it.
                        t.printStackTrace();
                        new Toaster(LiveTvFragment.this.mainActivity).showError(t.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.code() == 200) {
                            ApiResponse2 res = (ApiResponse2) response.body();
                            if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                                ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, res.getData());
                                if (result.isError()) {
                                    new Toaster(LiveTvFragment.this.mainActivity).showError("Erro: " + result.getError());
                                    return;
                                } else {
                                    ReportResponse resp = new Gson().fromJson(result.getData(), ReportResponse.class);
                                    if (resp.getStatus().equals("success")) {
                                        new Toaster(LiveTvFragment.this.mainActivity).showSuccess(resp.getMessage());
                                    } else {
                                        new Toaster(LiveTvFragment.this.mainActivity).showError(resp.getMessage());
                                    }
                                }
                            } else {
                                new Toaster(LiveTvFragment.this.mainActivity).showError(res.getMessage());
                            }
                        } else {
                            new Toaster(LiveTvFragment.this.mainActivity).showError("Erro Código: " + response.code());
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Replaces the server row adapter and rebuilds castTargets from the same list in the same
     * order, copying headers, label, source and URL; the last constructor argument is always false
     * here. Elements must be ServerItem or the loop's cast throws, and an empty list leaves the
     * cast button inert.
     */
    public void populateServers(List items) {
        this.castTargets.clear();
        this.serverAdapter = new ServerAdapter(this.mainActivity, items);
        this.serverAdapter.setHasStableIds(true);
        this.serverList.setAdapter(this.serverAdapter);
        for (ServerItem item : (List<ServerItem>) items) {
            this.castTargets.add(new CastTarget(item.getHeaders(), item.getLabel(), item.getFrom(), item.getUrl(), false));
        }
    }

    /**
     * Moves the single player between this fragment's PlayerView and the activity's fullscreen
     * PlayerView; after each call exactly one of them holds the player and is visible. It also
     * switches the system bars and the allowed orientation, and flips isFullScreen for playStream
     * and the resize button.
     */
    public void toggleFullScreen() {
        if (this.isFullScreen) {
            this.isFullScreen = false;
            this.mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // The sensor orientation lets the device rotate freely again after fullscreen.
            this.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            // Detaches from the fullscreen view before attaching here, so only the visible view
            // renders frames.
            this.mainActivity.livePlayer.setPlayer(null);
            this.mainActivity.livePlayer.setVisibility(View.GONE);
            this.livePlayer.setPlayer(this.player);
            this.livePlayer.setVisibility(View.VISIBLE);
            return;
        }
        this.isFullScreen = true;
        // Immersive fullscreen: hides status and navigation bars
        this.mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Either landscape side is allowed while in fullscreen.
        this.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The activity's view takes the player first, then this fragment's view lets go and hides.
        this.mainActivity.livePlayer.setPlayer(this.player);
        this.mainActivity.livePlayer.setVisibility(View.VISIBLE);
        this.livePlayer.setPlayer(null);
        this.livePlayer.setVisibility(View.GONE);
    }

    /**
     * Builds a new player for every stream. The previous player gets s0 and q0 first, and the new
     * one is attached to the fullscreen view when in fullscreen, else to this fragment's view.
     * title and channelId must not be null; an empty title keeps the old one.
     */
    public void playStream(String url, Context context, String channelId, String sourceName, String type, String title, String headers) {
        // The spinner stays until the shared listener sees the new player reach the ready state.
        this.playerProgressBar.setVisibility(View.VISIBLE);
        // The old player is stopped and released before a new one is built, so only one decoder is
        // active at a time.
        ExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.stop();
            this.player.release();
        }
        // An empty title leaves the text in both title views unchanged; the fragment's and the
        // activity's titles are always set together.
        if (!title.isEmpty()) {
            this.titleText.setText(title);
            this.mainActivity.titleInPlayer.setText(title);
        }
        // An empty channelId keeps the previous liveId and skips the info request, so a report
        // then targets the earlier channel.
        if (!channelId.isEmpty()) {
            this.liveId = channelId;
            fetchLiveInfo(channelId);
        }
        // Each player gets its own track selector with default parameters.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        this.player = new ExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        // Tab characters are removed anywhere in the URL before parsing; a URL ending in a tab
        // parses as if it had none.
        Uri uri = Uri.parse(url.replace("\t", ""));
        // type must not be null, since a switch on a null String throws. Matching is exact and
        // case-sensitive, so "HLS" or "m3u8" fall to the default builder.
        switch (type) {
            case "hls":
                this.mediaSource = createHlsSource(uri, context, headers);
                break;
            case "mpd":
                this.mediaSource = createDashSource(uri, context, headers);
                break;
            case "rtmp":
                this.mediaSource = createRtmpSource(uri);
                break;
            default:
                this.mediaSource = createDefaultSource(uri, context, headers);
                break;
        }
        try {
            this.player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            // This overload resets the position and keeps no earlier state; the new player has
            // none anyway.
            this.player.prepare(this.mediaSource, true, false);
            (this.isFullScreen ? this.mainActivity.livePlayer : this.livePlayer).setPlayer(this.player);
            this.player.setPlayWhenReady(false);
            this.player.setPlayWhenReady(true);
            this.player.play();
        } catch (Exception e) {
            this.player.setPlayWhenReady(true);
            this.player.play();
        }
        ExoPlayer newPlayer = this.player;
        if (newPlayer != null) {
            // Added only after the player exists; every player built here gets the same listener
            // instance.
            newPlayer.addListener(this.playerListener);
        }
    }

    /**
     * Reports a channel view to the server with the same encrypted profile fields plus live_id,
     * and changes nothing in the UI on success. Only a decryption error reaches the user, as a
     * toast; network failures are just logged.
     */
    public void fetchLiveInfo(String id) {
        final AppDatabase db = new AppDatabase(this.mainActivity);
        ChannelApi api = RetrofitProvider.getClient(this.mainActivity).create(ChannelApi.class);
        String body = "";
        try {
            JSONObject object = new JSONObject();
            object.put("profile_id", db.getProfile().getId());
            object.put("profile_type", db.getProfile().getType());
            object.put("token", db.getUser().getToken());
            object.put("live_id", id);
            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, object.toString());
            if (!result.isError()) {
                body = result.getData();
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        api.fetchChannelView(AppConfig.API_KEY, body).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    ApiResponse2 re = (ApiResponse2) response.body();
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, re.getData());
                        if (result.isError()) {
                            new Toaster(LiveTvFragment.this.mainActivity).showError(result.getError());
                        } else {
                            new Gson().fromJson(result.getData(), ApiResponse2.class);
                        }
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast fails with ClassCastException if any other activity hosts this fragment.
        this.mainActivity = (MainActivity) getActivity();
        // Inflated with no parent, so the layout's root parameters are not resolved against the
        // container; the fragment manager adds the view afterwards.
        return inflater.inflate(R.layout.fragment_livetv, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        ExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.stop();
            this.player.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
