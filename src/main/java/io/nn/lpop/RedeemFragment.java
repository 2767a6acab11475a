/*
 * Screen that shows the user's point total and redeemable rewards from an encrypted API, and runs
 * a daily check-in through a rewarded video. onViewCreated binds views and listeners. onStart,
 * swipe-to-refresh and closing the video then call loadRewards, which posts the encrypted user id
 * and token and refills the items list the adapter displays. A rewarded video calls sendCheckIn,
 * which reloads the rewards once the server envelope reports success. checkInTime, copied from the
 * server's next check-in value, decides whether the check-in button offers another video or shows
 * a waiting toast.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.br.selrenex.AppConfig;
import com.br.selrenex.MainActivity;
import com.br.selrenex.R;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RedeemFragment extends Fragment {

    /**
     * Set in onCreateView, which runs before onViewCreated. Every toast, database, network and
     * dialog call here depends on it.
     */
    private MainActivity activity;

    private ProgressBar progressBar;
    private TextView explanationText;
    private TextView pointsTotalText;
    private TextView noItemText;
    private Button checkInButton;
    private RecyclerView rewardList;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeLayout;
    private PointsRedeemAdapter adapter;

    /**
     * Empty lets the check-in button start a video. Any other value is the server's next check-in
     * time, shown in a toast instead.
     */
    private String checkInTime = "";

    /**
     * Passed to the adapter in bindViews. loadRewards refills this same object before calling
     * notifyDataSetChanged.
     */
    private List items = new ArrayList<>();


    /**
     * Looks up every view first, then checks access before creating the adapter or attaching any
     * listener.
     */
    private void bindViews(View v) {

        progressBar = v.findViewById(R.id.progressBar);
        // Shown at bind time and hidden by whichever load outcome arrives first.
        progressBar.setVisibility(View.VISIBLE);

        coordinatorLayout = v.findViewById(R.id.coordinator_lyt);
        swipeLayout = v.findViewById(R.id.swipe_layout);
        explanationText = v.findViewById(R.id.tv_explication);
        pointsTotalText = v.findViewById(R.id.points_total);
        checkInButton = v.findViewById(R.id.check_in);
        rewardList = v.findViewById(R.id.reward_redeem);
        noItemText = v.findViewById(R.id.tv_noitem);

        // Returning here leaves adapter null, which onStart uses to skip loading.
        if (SessionUtils.isAccessDenied(activity)) {
            activity.replaceFragment(new HomeFragment(), "home");
            new Toaster(activity).showError("Você não tem permissão para acessar essa pagina");
            return;
        }

        adapter = new PointsRedeemAdapter(activity, items);
        rewardList.setLayoutManager(new LinearLayoutManager(activity));
        rewardList.setAdapter(adapter);
        rewardList.setHasFixedSize(false);
        rewardList.setNestedScrollingEnabled(false);

        // Reloads only when connected. Offline, it shows the no-internet text, stops both spinners
        // and shows the coordinator layout, the same split used in onStart and onAdClosed.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (new NetworkChecker(getContext()).isConnected()) {
                    loadRewards();
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        explanationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });

        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty checkInTime means today's check-in is done, so no video is offered.
                if (!checkInTime.isEmpty()) {
                    new Toaster(activity)
                            .showInfo("Você já fez o Check-in hoje, volte: " + checkInTime);
                } else {
                    showRewardedVideo();
                }
            }
        });

    }

    /**
     * Registers a new rewarded-video listener on every tap, then shows a video only if one is
     * ready; otherwise an error toast appears. Only the reward and close callbacks act, and the
     * others do nothing.
     */
    private void showRewardedVideo() {

        LevelPlayRewardedVideoListener _rewardedAdListener = new LevelPlayRewardedVideoListener() {

            @Override
            public void onAdAvailable(AdInfo adInfo) {
            }

            @Override
            public void onAdUnavailable() {
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            }

            // Disables the button before the server call so a second tap can't start another
            // check-in. It becomes clickable again only when a later loadRewards decrypts
            // successfully.
            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                new Toaster(activity)
                        .showSuccess("Sucesso! Você acaba de efetuar o seu Check-in! Diário, em segundos você recebá o seus pontos.");
                checkInButton.setClickable(false);
                sendCheckIn();
            }

            // Closing the video reloads the list, which can overlap with the reload that
            // sendCheckIn starts.
            @Override
            public void onAdClosed(AdInfo adInfo) {
                if (new NetworkChecker(getContext()).isConnected()) {
                    loadRewards();
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
            }


        };

        IronSource.setLevelPlayRewardedVideoListener(_rewardedAdListener);
        if (!IronSource.isRewardedVideoAvailable()) {
            new Toaster(activity).showError("Não há recompensa disponível no momento, aguarde alguns minutos e tente novamente");
        } else {
            IronSource.showRewardedVideo();
        }


    }

    /**
     * Encrypts a JSON body holding the stored user id and token and posts it with the API key. It
     * then decrypts the envelope's data and parses it as RedeemData. Every failure path stops the
     * refresh and progress indicators and shows the coordinator layout. Only a successful decrypt
     * hides that layout and makes the check-in button clickable again.
     */
    public void loadRewards() {
        AppDatabase db = new AppDatabase(activity);
        RedeemApi service = RetrofitProvider.getClient(activity).create(RedeemApi.class);

        // Stays empty if building or encrypting the JSON throws, because the catch below only
        // logs, and the request is then sent with this value.
        String encryptedString = "";

        // The request payload is sent encrypted
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", db.getUser().getUserId());
            jsonObject.put("user_token", db.getUser().getToken());

            ApiResult encryptResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY,
                    jsonObject.toString());

            // An encryption error returns before any request, so the spinners stay as they were.
            if (encryptResult.isError()) {
                return;
            }
            encryptedString = encryptResult.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The callback is untyped, so each use below casts the body to ApiResponse2.
        service.redeemInfo(AppConfig.API_KEY, encryptedString)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {

                        if (response.code() == 200) {

                            // Status is checked twice: first the outer envelope here, then the
                            // decrypted RedeemData below.
                            if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {

                                ApiResult apiResult = ApiResult.decrypt(
                                        AppConfig.ENCRYPTION_KEY,
                                        ((ApiResponse2) response.body()).getData());

                                if (apiResult.isError()) {
                                    new Toaster(activity)
                                            .showError(apiResult.getError());
                                    swipeLayout.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    coordinatorLayout.setVisibility(View.VISIBLE);
                                    return;
                                }

                                RedeemData checkInEntry =
                                        new Gson().fromJson(apiResult.getData(), RedeemData.class);

                                swipeLayout.setRefreshing(false);

                                progressBar.setVisibility(View.GONE);
                                coordinatorLayout.setVisibility(View.GONE);
                                checkInButton.setClickable(true);

                                // On success the server's points total, next check-in value and
                                // items replace what is shown. An empty next check-in value
                                // therefore re-opens the video path.
                                if (checkInEntry.getStatus()
                                        .equalsIgnoreCase("success")) {
                                    pointsTotalText.setText(checkInEntry.getPointsTotal());
                                    checkInTime = checkInEntry.getNextCheckIn();
                                    // Cleared here, not when the request goes out, so two loads
                                    // running at once don't append twice.
                                    items.clear();
                                    items.addAll(checkInEntry.getItems());
                                    adapter.notifyDataSetChanged();

                                }else {
                                    // Even on this error branch the loading views are already
                                    // reset and the button is clickable.
                                    new Toaster(activity).showError(checkInEntry.getMessage());
                                }

                            } else {
                                new Toaster(activity).showError(((ApiResponse2) response.body()).getMessage());
                                swipeLayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                                coordinatorLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Any HTTP code other than 200 ends here, with the code shown in the
                            // toast.
                            new Toaster(activity).showError("Erro Código: " + response.code());
                            swipeLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }

                    }

                    // A transport or conversion failure logs, shows the throwable's message and
                    // resets the loading views like the other failure paths.
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        t.printStackTrace();
                        new Toaster(activity).showError(t.getMessage());
                        swipeLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /** Tells the server that the day's rewarded video paid out, then reloads the points. */
    private void sendCheckIn() {
        AppDatabase db = new AppDatabase(activity);
        ApiResult request;
        // Builds the same user id and token payload as loadRewards. If building or encrypting
        // throws, the check-in is dropped after logging.
        try {
            request = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, new JSONObject().put("user_id", db.getUser().getUserId()).put("user_token", db.getUser().getToken()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (request.isError()) {
            return;
        }
        RetrofitProvider.getClient(activity).create(RedeemApi.class).checkIn(AppConfig.API_KEY, request.getData()).enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                ApiResponse2 body = response.body();
                // A non-200 code, a missing body or a non-success envelope ends here with no
                // reload. The toast shows the server message when a body exists and the HTTP code
                // otherwise.
                if (response.code() != 200 || body == null || !body.getStatus().equalsIgnoreCase("success")) {
                    new Toaster(activity).showError(body != null ? body.getMessage() : "Erro Código: " + response.code());
                    return;
                }
                ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, body.getData());
                // A decrypt error leaves reply null, so the toast falls back to the decrypt error
                // text.
                ApiResponse2 reply = result.isError() ? null : new Gson().fromJson(result.getData(), ApiResponse2.class);
                if (reply == null || !reply.getStatus().equalsIgnoreCase("success")) {
                    new Toaster(activity).showError(reply != null ? reply.getMessage() : result.getError());
                }
                // Reached whether or not the decrypted reply reported success, so points, items
                // and button state are refreshed in both cases.
                loadRewards();
            }

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                // Only shows a toast, so the button stays unclickable until a later loadRewards
                // succeeds.
                new Toaster(activity).showError(t.getMessage());
            }
        });
    }

    /**
     * Shows the check-in info layout in a dialog that can't be cancelled, over a translucent
     * background. Back presses and outside taps are ignored, so only the close button dismisses
     * it.
     */
    public void showInfoDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_info_check_in, null);
        builder.setView(layout);
        AlertDialog dialog = builder.create();

        dialog.setCancelable(false);
        // getWindow is called after create, when the dialog's window exists.
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.black_transparent);

        ImageButton closeButton = layout.findViewById(R.id.close_iv);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cast to MainActivity, so any other host activity throws ClassCastException here.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_redeem, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // adapter is null when bindViews stopped on denied access, and then nothing loads. Because
        // onStart follows onViewCreated, this is also where the first load runs.
        if (adapter == null) {
            return;
        }
        if (new NetworkChecker(getContext()).isConnected()) {
            loadRewards();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding needs the inflated view, and it has to finish before onStart reads adapter.
        bindViews(view);
    }


}
