/*
 * Lets the user change an existing profile's name, avatar, normal or kid type and optional PIN,
 * starting from values passed as string Intent extras. onCreate fills the form from those extras,
 * loads the current avatar with Glide and wires the listeners. Tapping the photo area calls
 * fetchPhotos and then openPhotoDialog, which share photoList and photoAdapter. Save checks the
 * form and passes the values to saveProfile, which posts them through AuthApi. On success it
 * restarts ProfileSelectActivity in a fresh task, passing the PIN along when it has four or more
 * characters.
 */
package com.br.selrenex;

import retrofit2.Response;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;

import io.nn.lpop.AppHelper;
import com.google.gson.Gson;
import io.nn.lpop.AuthApi;
import retrofit2.Call;
import retrofit2.Callback;
import io.nn.lpop.ProfileEntry;
import io.nn.lpop.CategoryItem;
import io.nn.lpop.PhotoCategoryAdapter;
import io.nn.lpop.AppDatabase;
import io.nn.lpop.Toaster;
import io.nn.lpop.RetrofitProvider;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import io.nn.lpop.ApiResult;
import io.nn.lpop.ApiResponse2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileEditActivity extends AppCompatActivity {

    // UI - Header / top
    public ImageView photoView;
    private ImageButton backButton;
    private ImageView logoView;

    // Profile form
    public LinearLayout defaultPhotoLayout;
    private EditText nameInput;
    private EditText pinInput;
    private CardView normalCard;
    private CardView kidCard;
    private androidx.appcompat.widget.SwitchCompat pinSwitch;
    public LinearLayout pinLayout;
    private View showPhotosView;

    // Actions
    private Button saveButton;

    // Photo picker dialog
    public AlertDialog photoDialog;
    /**
     * Replaced by each openPhotoDialog call; the fetchPhotos callback notifies whichever adapter
     * is current when the response arrives.
     */
    public PhotoCategoryAdapter photoAdapter;

    /**
     * Shared backing list: fetchPhotos clears and refills it, and the adapter in the photo dialog
     * displays it.
     */
    private final List<CategoryItem> photoList = new ArrayList<>();
    /**
     * Avatar id sent by Save; seeded from the profile_photo_id extra, and a value of zero blocks
     * saving with an error toast.
     */
    public int photoId = 0;

    // profile type: "0" normal, "1" kid
    private String profileType = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that it is in effect
        // when the layout is inflated.
        AppHelper.applyTheme(ProfileEditActivity.this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_edit);

        // Views
        backButton = findViewById(R.id.des_back_iv);
        logoView = findViewById(R.id.logo);

        defaultPhotoLayout = findViewById(R.id.default_photo);
        photoView = findViewById(R.id.image);
        nameInput = findViewById(R.id.name);
        pinInput = findViewById(R.id.pin);
        normalCard = findViewById(R.id.profile_normal);
        kidCard = findViewById(R.id.profile_kid);
        pinSwitch = findViewById(R.id.pin_switch);
        pinLayout = findViewById(R.id.pin_layout);
        showPhotosView = findViewById(R.id.show_photos);
        saveButton = findViewById(R.id.save_profile);

        // Logo
        AppHelper.setPlanLogo(logoView, ProfileEditActivity.this);

        // Analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs a SELECT_CONTENT event naming this screen each time the activity is created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "profile_edit_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Intent extras
        final String profileId = getIntent().getStringExtra("profile_id");
        nameInput.setText(getIntent().getStringExtra("profile_name"));
        // Integer.parseInt throws if profile_photo_id is missing or not numeric, so the launching
        // screen must pass a numeric string such as "7".
        photoId = Integer.parseInt(getIntent().getStringExtra("profile_photo_id"));
        // The default-photo placeholder is hidden because the profile's existing photo is shown in
        // photoView.
        defaultPhotoLayout.setVisibility(View.GONE);

        // Load photo (gif/api check)
        if (getIntent().getStringExtra("profile_photo_url").contains(".gif")) {
            // On API 24 (N) and below the GIF is decoded at a fixed 120x120 size; on newer
            // versions Glide sizes it to the view.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                com.bumptech.glide.Glide.with(ProfileEditActivity.this)
                        .asGif()
                        .load(Uri.parse(getIntent().getStringExtra("profile_photo_url")))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.ic_account_circle_black)
                        .error(R.drawable.ic_account_circle_black)
                        .centerCrop()
                        .override(120, 120)
                        .into(photoView);
            } else {
                com.bumptech.glide.Glide.with(ProfileEditActivity.this)
                        .asGif()
                        .load(Uri.parse(getIntent().getStringExtra("profile_photo_url")))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.ic_account_circle_black)
                        .error(R.drawable.ic_account_circle_black)
                        .centerCrop()
                        .into(photoView);
            }
            photoView.setVisibility(View.VISIBLE);
        } else {
            // Any URL without ".gif" is loaded as a static bitmap, with the same placeholder,
            // error drawable and crop as the GIF path.
            com.bumptech.glide.Glide.with(ProfileEditActivity.this)
                    .asBitmap()
                    .load(Uri.parse(getIntent().getStringExtra("profile_photo_url")))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_account_circle_black)
                    .error(R.drawable.ic_account_circle_black)
                    .centerCrop()
                    .into(photoView);
            photoView.setVisibility(View.VISIBLE);
        }

        // Back
        backButton.setOnClickListener(v -> finish());

        // Photos
        showPhotosView.setOnClickListener(view -> {
            // fetchPhotos only starts the request. openPhotoDialog runs right after it in the same
            // click and assigns photoAdapter, so the adapter exists by the time the response
            // callback calls notifyDataSetChanged.
            fetchPhotos();
            openPhotoDialog();
        });

        // Select type
        if (getIntent().getStringExtra("profile_type").equalsIgnoreCase("0")) {
            // Any profile_type other than "0" (compared case-insensitively) takes the kid branch
            // and sets "1". Only the matching card is highlighted at start.
            normalCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            profileType = "0";
        } else {
            kidCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            profileType = "1";
        }

        // The two cards act as a radio pair: each click sets profileType and swaps the
        // colorPrimary and selected_gender colours between them.
        normalCard.setOnClickListener(view -> {
            profileType = "0";
            normalCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            kidCard.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
        });

        kidCard.setOnClickListener(view -> {
            profileType = "1";
            normalCard.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
            kidCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
        });

        // Pin init
        if (getIntent().getStringExtra("profile_pin").length() >= 4) {
            // A stored PIN of four or more characters turns the switch on and prefills the field.
            // A shorter or empty PIN leaves the PIN area as the layout defines it.
            pinSwitch.setChecked(true);
            pinInput.setText(getIntent().getStringExtra("profile_pin"));
            pinLayout.setVisibility(View.VISIBLE);
        }

        // Turning the switch off clears the field, so saveProfile then sends an empty pin and the
        // select screen is not asked to show a PIN.
        pinSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pinLayout.setVisibility(View.VISIBLE);
            } else {
                pinLayout.setVisibility(View.GONE);
                pinInput.setText("");
            }
        });

        // Save
        saveButton.setOnClickListener(view -> {
            // Checks run in order and stop at the first failure: an avatar is chosen, the name is
            // non-empty, and then, only while the PIN area is visible, the PIN has at least four
            // characters. For example, "123" fails the last check, and with the switch off the PIN
            // is not checked.
            if (photoId == 0) {
                new Toaster(ProfileEditActivity.this).showError("Selecione um personagem para seu Perfil");
            } else if (nameInput.getText().length() <= 0) {
                new Toaster(ProfileEditActivity.this).showError("Seu nome de Perfil deve ter no minimo 3 caracteres");
            } else if (pinLayout.getVisibility() == View.VISIBLE && pinInput.getText().length() <= 0) {
                new Toaster(ProfileEditActivity.this).showError("Informe um pin de 4 Digitos para Continuar");
            } else if (pinLayout.getVisibility() == View.VISIBLE && pinInput.getText().length() <= 3) {
                new Toaster(ProfileEditActivity.this).showError("Seu Pin deve ter 4 digitos");
            } else {
                // photoId is sent as its decimal string, so 7 becomes "7".
                saveProfile(
                        nameInput.getText().toString(),
                        profileId,
                        photoId + "",
                        profileType,
                        pinInput.getText().toString()
                );
            }
        });
    }

    /**
     * Clears photoList, then requests the current user's photos. On a 200 response with status
     * success, the data is run through ApiResult.decrypt and parsed as a list of CategoryItem,
     * which is appended to photoList.
     */
    private void fetchPhotos() {
        photoList.clear();

        AppDatabase sessionManager = new AppDatabase(ProfileEditActivity.this);
        AuthApi api = RetrofitProvider.getClient(ProfileEditActivity.this).create(AuthApi.class);

        String dados = "";
        try {
            JSONObject content = new JSONObject();
            content.put("user_id", sessionManager.getUser().getUserId());

            final ApiResult enc = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, content.toString());
            // If ApiResult reports an error, no request is sent. If an exception is thrown
            // instead, dados stays empty and the request still goes out with it.
            if (enc.isError()) return;

            dados = enc.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A network failure shows the generic error toast. A response code other than 200 is
        // ignored without any message.
        api.getPhotos(AppConfig.API_KEY, dados).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                new Toaster(ProfileEditActivity.this).showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    ApiResponse2 info = (ApiResponse2) response.body();
                    // Any status other than success, in any letter case, ends the callback without
                    // a message.
                    if (!info.getStatus().equalsIgnoreCase("success")) return;

                    final ApiResult decSigned = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, info.getData());
                    if (decSigned.isError()) {
                        new Toaster(ProfileEditActivity.this).showError(decSigned.getError());
                        return;
                    }

                    // The parameterized TypeToken tells Gson to build ArrayList<CategoryItem>
                    // elements instead of generic maps.
                    Type getCatList = TypeToken.getParameterized(ArrayList.class, CategoryItem.class).getType();
                    final List<CategoryItem> users_list = new Gson().fromJson(decSigned.getData(), getCatList);

                    // Items are appended, and photoList was cleared when the request began, so
                    // each fetch replaces the earlier list.
                    photoList.addAll(users_list);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a new full-screen dialog on each call, with a fresh adapter over the shared
     * photoList.
     */
    private void openPhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileEditActivity.this);
        LayoutInflater inflater = LayoutInflater.from(ProfileEditActivity.this);
        View dialogView = inflater.inflate(R.layout.dialog_select_photo, null);
        builder.setView(dialogView);

        photoDialog = builder.create();
        photoDialog.setCancelable(true);

        // The full-screen size is prepared here from the window's current attributes, but it is
        // applied only after show() at the end of the method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(photoDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        photoDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        final ImageButton closeButton = dialogView.findViewById(R.id.close_iv);
        RecyclerView photoRecyclerView = dialogView.findViewById(R.id.recyclerView);

        photoRecyclerView.setLayoutManager(new LinearLayoutManager(ProfileEditActivity.this));
        photoRecyclerView.setHasFixedSize(false);
        photoRecyclerView.setNestedScrollingEnabled(false);
        // A null item animator turns off RecyclerView's item animations, so the full-list refresh
        // from fetchPhotos shows without them.
        photoRecyclerView.setItemAnimator(null);

        photoAdapter = new PhotoCategoryAdapter(ProfileEditActivity.this, photoList, "edit");
        // setHasStableIds must be called before setAdapter, because RecyclerView throws once the
        // adapter has registered observers.
        photoAdapter.setHasStableIds(true);
        photoRecyclerView.setAdapter(photoAdapter);

        closeButton.setOnClickListener(v -> photoDialog.dismiss());

        // The dialog is cancelable, so back or a touch outside cancels it, and this listener then
        // dismisses it; the close button dismisses it directly.
        photoDialog.setOnCancelListener(dialog -> dialog.dismiss());

        photoDialog.show();
        photoDialog.getWindow().setAttributes(lp);
    }

    /**
     * Builds a JSON body holding the session user's id and token plus the form values, runs it
     * through ApiResult.encrypt and posts it to updateProfile. The callback reports the outcome.
     */
    private void saveProfile(String name, String profileId, String photo, String type, String pin) {
        AppDatabase sessionCheck = new AppDatabase(ProfileEditActivity.this);
        AuthApi api = RetrofitProvider.getClient(ProfileEditActivity.this).create(AuthApi.class);

        String dados = "";
        try {
            JSONObject content = new JSONObject();
            content.put("user_id", sessionCheck.getUser().getUserId());
            content.put("user_token", sessionCheck.getUser().getToken());
            content.put("profile_id", profileId);
            content.put("name", name);
            content.put("photo", photo);
            content.put("type", type);
            content.put("pin", pin);

            final ApiResult enc = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, content.toString());
            // If ApiResult reports an error, nothing is sent; if an exception is thrown instead,
            // the request goes out with an empty dados.
            if (enc.isError()) return;

            dados = enc.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        api.updateProfile(AppConfig.API_KEY, dados).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                new Toaster(ProfileEditActivity.this).showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Errors are checked in layers: the HTTP code, then the envelope status, then
                // decryption, then the status inside the decrypted ProfileEntry. Each layer shows
                // its own toast and stops.
                if (response.code() != 200) {
                    new Toaster(ProfileEditActivity.this).showError("Erro Código: " + response.code());
                    return;
                }

                ApiResponse2 info = (ApiResponse2) response.body();
                if (!info.getStatus().equalsIgnoreCase("success")) {
                    new Toaster(ProfileEditActivity.this).showError(info.getMessage());
                    return;
                }

                final ApiResult decSigned = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, info.getData());
                if (decSigned.isError()) {
                    new Toaster(ProfileEditActivity.this).showError(decSigned.getError());
                    return;
                }

                final ProfileEntry user_profile = new Gson().fromJson(decSigned.getData(), ProfileEntry.class);
                if (user_profile.getStatus().equalsIgnoreCase("success")) {
                    new Toaster(ProfileEditActivity.this).showSuccess(user_profile.getMessage());

                    // NEW_TASK together with CLEAR_TASK makes the select screen the only activity
                    // in a new task, so Back cannot return here. A PIN of four or more characters
                    // is passed so that screen shows it once.
                    Intent intent = new Intent(ProfileEditActivity.this, ProfileSelectActivity.class);
                    if (pin.length() >= 4) {
                        intent.putExtra("show_pin", true);
                        intent.putExtra("pin", pin);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                } else {
                    new Toaster(ProfileEditActivity.this).showError(user_profile.getMessage());
                }
            }
        });
    }
}
