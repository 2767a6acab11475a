/*
 * Collects a new profile's name, character photo, normal-or-kid type and optional PIN, then asks
 * the server to create the profile. Both network calls build a JSON body from the stored user,
 * encrypt it with AppConfig.ENCRYPTION_KEY, send it with AppConfig.API_KEY, and on a 200 reply
 * with a "success" status decrypt the data field before Gson parses it. Tapping the photo area
 * starts filling characterList asynchronously and opens the picker dialog at once, so the dialog's
 * adapter is refreshed when the list arrives. A successful creation replaces the whole task with
 * ProfileSelectActivity.
 */
package com.br.selrenex;

import retrofit2.Response;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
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
import io.nn.lpop.ApiResponse2;
import io.nn.lpop.Toaster;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileCreateActivity extends AppCompatActivity {

    private ImageButton backButton;
    private ImageView logoView;
    public LinearLayout defaultPhotoLayout;
    public ImageView photoImage;

    private EditText nameInput;
    private EditText pinInput;
    private CardView normalProfileCard;
    private CardView kidProfileCard;
    private SwitchCompat pinSwitch;
    public LinearLayout pinLayout;

    public  PhotoCategoryAdapter adapter;
    /**
     * Shared with the photo adapter, which receives this same object; each fetch clears and
     * refills it in place rather than replacing it, which is why notifyDataSetChanged is enough to
     * show new items.
     */
    private final List characterList = new ArrayList<>();

    private View showPhotosView;
    private Button continueButton;
    public AlertDialog photoDialog;

    /**
     * Chosen character, sent as the photo value; 0 means none and blocks Continue. This class
     * never assigns it, so any other value arrives from outside through the public field.
     */
    public int selectedIndex = 0;
    /**
     * Sent as "type": "0" for the normal card, which is the default and is highlighted in
     * onCreate, and "1" for the kid card.
     */
    private String gender = "0";

    private void findViews() {
        backButton = findViewById(R.id.des_back_iv);
        logoView = findViewById(R.id.logo);
        defaultPhotoLayout = findViewById(R.id.default_photo);
        photoImage = findViewById(R.id.image);
        nameInput = findViewById(R.id.name);
        pinInput = findViewById(R.id.pin);
        normalProfileCard = findViewById(R.id.profile_normal);
        kidProfileCard = findViewById(R.id.profile_kid);
        pinSwitch = findViewById(R.id.pin_switch);
        pinLayout = findViewById(R.id.pin_layout);
        showPhotosView = findViewById(R.id.show_photos);
        continueButton = findViewById(R.id.continue_profile);
    }

    /**
     * Sends the user id and token from AppDatabase together with the form values. The reply is
     * checked at three levels: the HTTP code, the outer ApiResponse2 status, and, after
     * decryption, the ProfileEntry status; each level shows its own error message, and only a
     * success at all three moves on.
     */
    private void createProfile(String name, String photo, String type, String pin) {

        AppDatabase db = new AppDatabase(ProfileCreateActivity.this);
        AuthApi auth = RetrofitProvider.getClient(ProfileCreateActivity.this).create(AuthApi.class);

        // The request body is sent encrypted
        String xdata = "";
        try {
            JSONObject fJson = new JSONObject();
            fJson.put("user_id", db.getUser().getUserId());
            fJson.put("user_token", db.getUser().getToken());
            fJson.put("name", name);
            fJson.put("photo", photo);
            fJson.put("type", type);
            fJson.put("pin", pin);

            ApiResult encRes = ApiResult.encrypt(
                    AppConfig.ENCRYPTION_KEY,
                    fJson.toString()
            );
            // If encryption reports an error the method returns quietly, and no request is sent.
            if (encRes.isError()) return;
            xdata = encRes.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        auth.createProfile(AppConfig.API_KEY, xdata)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        new Toaster(ProfileCreateActivity.this).showError(getString(R.string.error_toast));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.code() == 200) {
                            if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                                ApiResult decRes = ApiResult.decrypt(
                                        AppConfig.ENCRYPTION_KEY,
                                        ((ApiResponse2) response.body()).getData()
                                );
                                if (decRes.isError()) {
                                    new Toaster(ProfileCreateActivity.this).showError(decRes.getError());
                                } else {
                                    // The decrypted data is a JSON object that maps onto
                                    // ProfileEntry, carrying its own status and a message that is
                                    // shown to the user either way.
                                    ProfileEntry info = new Gson().fromJson(
                                            decRes.getData(),
                                            ProfileEntry.class
                                    );
                                    if (info.getStatus().equalsIgnoreCase("success")) {
                                        new Toaster(ProfileCreateActivity.this).showSuccess(info.getMessage());
                                        Intent it = new Intent(ProfileCreateActivity.this, ProfileSelectActivity.class);
                                        // The PIN is "" when the switch is off, because switching
                                        // off clears the input, so only a PIN of at least 4
                                        // characters is passed on with show_pin set. Example:
                                        // "1234" has length 4 and adds both extras; "" adds none.
                                        if (pin.length() >= 4) {
                                            it.putExtra("show_pin", true);
                                            it.putExtra("pin", pin);
                                        }
                                        // NEW_TASK plus CLEAR_TASK removes this form and every
                                        // earlier screen, so pressing back on the profile list
                                        // cannot return to the form.
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(it);
                                        finish();
                                    } else {
                                        new Toaster(ProfileCreateActivity.this).showError(info.getMessage());
                                    }
                                }
                            } else {
                                new Toaster(ProfileCreateActivity.this).showError(((ApiResponse2) response.body()).getMessage());
                            }
                        } else {
                            // Any HTTP code other than 200, such as 500, is shown as "Erro Código:
                            // 500".
                            new Toaster(ProfileCreateActivity.this).showError("Erro Código: " + response.code());
                        }
                    }
                });
    }

    /**
     * Clears the list first, so entries from a previous opening vanish before the new reply
     * arrives. Only the user id is sent. The decrypted data is a JSON array, parsed into
     * ArrayList<CategoryItem> through TypeToken.getParameterized because a plain class token
     * cannot carry the element type.
     */
    private void fetchCharacters() {
        characterList.clear();

        AppDatabase db = new AppDatabase(ProfileCreateActivity.this);
        AuthApi auth = RetrofitProvider.getClient(ProfileCreateActivity.this).create(AuthApi.class);

        String xdata = "";
        try {
            JSONObject fJson = new JSONObject();
            fJson.put("user_id", db.getUser().getUserId());
            ApiResult encRes = ApiResult.encrypt(
                    AppConfig.ENCRYPTION_KEY,
                    fJson.toString()
            );
            if (encRes.isError()) return;
            xdata = encRes.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        auth.getPhotos(AppConfig.API_KEY, xdata)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        new Toaster(ProfileCreateActivity.this).showError(getString(R.string.error_toast));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // A non-200 code or a non-success outer status is passed over without a
                        // message, leaving the list empty; only transport failures and decryption
                        // errors are shown here.
                        if (response.code() == 200) {
                            if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                                ApiResult decRes = ApiResult.decrypt(
                                        AppConfig.ENCRYPTION_KEY,
                                        ((ApiResponse2) response.body()).getData()
                                );
                                if (decRes.isError()) {
                                    new Toaster(ProfileCreateActivity.this).showError(decRes.getError());
                                } else {
                                    List list = new Gson().fromJson(
                                            decRes.getData(),
                                            TypeToken.getParameterized(ArrayList.class, CategoryItem.class).getType()
                                    );
                                    characterList.addAll(list);
                                    // The adapter is created in showPhotoDialog, which the click
                                    // handler calls straight after starting this request; Retrofit
                                    // delivers this callback on the main thread after that handler
                                    // returns, so the field is set by now.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds the picker as a full-screen dialog on a translucent background, with a vertical list
     * backed by characterList; the close button and a cancel both dismiss it.
     */
    private void showPhotoDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_photo, null);
        dialogBuilder.setView(view);

        photoDialog = dialogBuilder.create();
        photoDialog.setCancelable(true);

        // The window's current attributes are copied and widened to MATCH_PARENT here, but they
        // are only applied after show() at the end of this method.
        WindowManager.LayoutParams layout = new WindowManager.LayoutParams();
        layout.copyFrom(photoDialog.getWindow().getAttributes());
        layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layout.height = ViewGroup.LayoutParams.MATCH_PARENT;

        photoDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageButton closeButton = view.findViewById(R.id.close_iv);
        RecyclerView photosRecyclerView = view.findViewById(R.id.recyclerView);
        photosRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        photosRecyclerView.setHasFixedSize(false);
        photosRecyclerView.setNestedScrollingEnabled(false);
        // Removing the item animator makes the whole-list refresh after a fetch redraw at once,
        // without change animations.
        photosRecyclerView.setItemAnimator(null);

        // A fresh adapter is built on every opening and replaces the field, so the fetch callback
        // refreshes the dialog opened most recently. The empty third argument is passed as it
        // stands.
        adapter = new PhotoCategoryAdapter(this, characterList, "");
        adapter.setHasStableIds(true);
        photosRecyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
            }
        });

        // A cancel through the back key or a touch outside, allowed by setCancelable(true), also
        // ends in dismiss.
        photoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        photoDialog.show();
        photoDialog.getWindow().setAttributes(layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new AppDatabase(ProfileCreateActivity.this);
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout picks it up.
        AppHelper.applyTheme(ProfileCreateActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_create);
        findViews();
        AppHelper.setPlanLogo(logoView, ProfileCreateActivity.this);

        // Logs a SELECT_CONTENT analytics event naming this screen each time the activity is
        // created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ProfileCreateActivity.this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "profile_create_activity");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each tap starts a new fetch and opens a new dialog, so the character list is always
        // loaded fresh rather than kept from an earlier opening.
        showPhotosView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchCharacters();
                showPhotoDialog();
            }
        });

        // The normal card starts highlighted to match the default type "0"; the two click handlers
        // below swap the colours so that just one card looks selected.
        normalProfileCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
        normalProfileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "0";
                normalProfileCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                kidProfileCard.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
            }
        });

        kidProfileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "1";
                normalProfileCard.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                kidProfileCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        // Turning the switch off hides the PIN row and empties the input, so createProfile
        // receives "" and no PIN is forwarded to the next screen.
        pinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pinLayout.setVisibility(View.VISIBLE);
                } else {
                    pinLayout.setVisibility(View.GONE);
                    pinInput.setText("");
                }
            }
        });

        // The checks run in order and stop at the first failure: a character must be chosen, the
        // name must be non-empty, and, while the PIN row is visible, the PIN must be present and
        // longer than 3 characters. Example: a visible PIN "123" passes the third check but fails
        // the fourth, since its length 3 is not above 3.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedIndex == 0) {
                    new Toaster(ProfileCreateActivity.this).showError("Selecione um personagem para seu Perfil");
                }
                else if (nameInput.getText().length() <= 0) {
                    new Toaster(ProfileCreateActivity.this).showError("Seu nome de Perfil deve ter no minimo 3 caracteres");
                }
                else if (pinLayout.getVisibility() == View.VISIBLE && pinInput.getText().length() <= 0) {
                    new Toaster(ProfileCreateActivity.this).showError("Informe um pin de 4 Digitos para Continuar");
                }
                else if(pinLayout.getVisibility() == View.VISIBLE && pinInput.getText().length() <= 3) {
                    new Toaster(ProfileCreateActivity.this).showError("Seu Pin deve ter 4 digitos");
                } else {
                    // selectedIndex becomes text by concatenation, so index 5 is sent as "5"; a
                    // hidden PIN row sends "".
                    createProfile(nameInput.getText().toString(),""+selectedIndex, gender,pinInput.getText().toString());
                }
            }
        });
    }

}
