/*
 * Fills a RecyclerView with profile cards plus a create-new card. Taps either select a profile,
 * which stores it locally and launches MainActivity, or, in manage mode, open a menu to edit,
 * share or delete it. That menu routes through a local PIN dialog when the profile's PIN has at
 * least four characters. The three server calls share one pattern: build JSON with the user id,
 * encrypt it with ApiResult, enqueue a Retrofit call, then require HTTP 200, an envelope status of
 * "success", a successful decrypt and a parsed ProfileEntry. The context must be a
 * ProfileSelectActivity, because callbacks cast it to reload profiles, read manageMode and finish.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.MainActivity;
import com.br.selrenex.ProfileCreateActivity;
import com.br.selrenex.ProfileEditActivity;
import com.br.selrenex.ProfileSelectActivity;
import com.br.selrenex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.json.JSONObject;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {
    /**
     * Casts in the callbacks and click handlers require this to be a ProfileSelectActivity.
     */
    private final Context context;
    /**
     * Held by reference; positions index straight into it, and the create-new entry counts as one
     * item.
     */
    private final List<ProfileEntry> profiles;

    /**
     * Each row inflates both the profile card and the create-new view; binding shows one and hides
     * the other.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView photoView, kidIcon, sharedIcon, pinIcon;
        private final View profileContainer, createNewProfileView;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            profileContainer = itemView.findViewById(R.id.profile);
            nameView = itemView.findViewById(R.id.profile_name);
            photoView = itemView.findViewById(R.id.profile_photo);
            kidIcon = itemView.findViewById(R.id.profile_kid);
            sharedIcon = itemView.findViewById(R.id.profile_shared);
            pinIcon = itemView.findViewById(R.id.profile_pin);
            createNewProfileView = itemView.findViewById(R.id.create_new_profile);
        }
    }

    public ProfileAdapter(Context context, List<ProfileEntry> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    /**
     * Sends the user id, token and profile id. On success the activity reloads the list for the
     * logged-in user and the server message is shown.
     */
    private void deleteProfile(String id) {
        AppDatabase db = new AppDatabase(this.context);

        AuthApi authApi = RetrofitProvider.getClient(context).create(AuthApi.class);
        String encryptedRequest = "";
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("user_id", db.getUser().getUserId());
            jsonRequest.put("user_token", db.getUser().getToken());
            jsonRequest.put("profile_id", id);
            // If encryption reports an error the method returns silently and nothing is sent.
            ApiResult res = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonRequest.toString());
            if (res.isError()) {
                return;
            }
            encryptedRequest = res.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<ApiResponse2> call = authApi.deleteProfile(AppConfig.API_KEY, encryptedRequest);
        call.enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                Log.e("Erro in delete profile", t.getMessage());
                new Toaster(context).showError("Erro ao Deletar o Perfil: " + t.getMessage());
            }

            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                // Failures are checked in order: a non-200 code shows the code, a non-success
                // envelope shows its message, a decrypt error shows that error, and an inner
                // "error" status shows the inner message.
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        ApiResult decryptedResponse = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                        if (decryptedResponse.isError()) {
                            new Toaster(context).showError(decryptedResponse.getError());
                            return;
                        }

                        ProfileEntry res = new Gson().fromJson(decryptedResponse.getData(), ProfileEntry.class);
                        // Only an explicit "error" status stops here; any other status value is
                        // treated as success.
                        if (res.getStatus().equalsIgnoreCase("error")) {
                            new Toaster(context).showError(res.getMessage());
                            return;
                        }

                        ((ProfileSelectActivity) context).loadProfiles(db.getUser().getUserId());
                        new Toaster(context).showSuccess(res.getMessage());

                    } else {
                        new Toaster(context).showError(response.body().getMessage());
                    }
                } else {
                    new Toaster(context).showError("Erro Código: " + response.code());
                }
            }
        });



    }

    /**
     * Sends only the user id and profile id; a successful reply carries the full selected profile.
     */
    private void selectProfile(String id) {
        AppDatabase db = new AppDatabase(this.context);

        AuthApi authApi = RetrofitProvider.getClient(context).create(AuthApi.class);
        String encryptedRequest = "";
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("user_id", db.getUser().getUserId());
            jsonRequest.put("profile_id", id);
            ApiResult res = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonRequest.toString());
            if (res.isError()) {
                return;
            }
            encryptedRequest = res.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<ApiResponse2> call = authApi.selectProfile(AppConfig.API_KEY, encryptedRequest);
        call.enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                Log.e("Erro in select profile", t.getMessage());
                new Toaster(context).showError("Erro ao Selecionar o perfil, entre em contato com o suporte.");
            }

            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        ApiResult decryptedResponse = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                        if (decryptedResponse.isError()) {
                            new Toaster(context).showError(decryptedResponse.getError());
                            return;
                        }

                        ProfileEntry res = new Gson().fromJson(decryptedResponse.getData(), ProfileEntry.class);
                        if (res.getStatus().equalsIgnoreCase("error")) {
                            new Toaster(context).showError(res.getMessage());
                            return;
                        }

                        // Clearing first leaves the selected profile as the only one stored
                        // locally.
                        db.clearProfiles();
                        db.insertProfile(res);

                        // Records in the "profile_status" preferences that a profile has been
                        // chosen.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("profile_status", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("profile_status", true);
                        editor.apply();
                        editor.commit();

                        Intent nextScreen = new Intent(context, MainActivity.class);
                        // A PIN of four or more characters makes MainActivity ask for it through
                        // the request_pin extra.
                        if (res.getPin().length() >= 4) {
                            nextScreen.putExtra("request_pin", true);
                        }
                        // NEW_TASK with CLEAR_TASK starts MainActivity as a fresh task, so Back
                        // does not return to profile selection.
                        nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        nextScreen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        ((ProfileSelectActivity) context).startActivity(nextScreen);
                        ((ProfileSelectActivity) context).finish();
                    } else {
                        new Toaster(context).showError(response.body().getMessage());
                    }
                } else {
                    new Toaster(context).showError("Erro Código: " + response.code());
                }
            }
        });

    }


    /**
     * Checks the typed PIN against the profile's stored PIN on the device, with no server call,
     * then runs the action named "delete", "share" or "edit". Any other action string just closes
     * the dialog on a correct PIN.
     */
    private void showPinDialog(ProfileEntry profile, String action) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View layout = LayoutInflater.from(this.context).inflate(R.layout.dialog_request_pin, null);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // Non-cancelable, so only the back, close and unlock buttons dismiss it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        final EditText pinText = layout.findViewById(R.id.pinText);
        Button unlockProfile = layout.findViewById(R.id.unlock_profile);
        Button backProfiles = layout.findViewById(R.id.back_profiles);
        ImageView closeIv = layout.findViewById(R.id.close_iv);

        backProfiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        unlockProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries of three or fewer characters are rejected before comparing; for example,
                // "123" shows the length error and "1234" is compared.
                if (pinText.getText().length() <= 3) {
                    new Toaster(context).showError("Pin Invalido, o pin deve ter 4 digitos");
                    return;
                }

                if (profile.getPin().equalsIgnoreCase(pinText.getText().toString())) {
                    dialog.dismiss();
                    if (action.equalsIgnoreCase("delete")) {
                        deleteProfile(profile.getId());
                    } else if (action.equalsIgnoreCase("share")) {
                        showShareDialog(profile.getId(), profile.getEmailShare());
                    } else if (action.equalsIgnoreCase("edit")) {
                        // Passes the same extras as the direct edit path in showProfileMenu, so
                        // both must change together.
                        Intent intent = new Intent(context, ProfileEditActivity.class);
                        intent.putExtra("profile_id", profile.getId());
                        intent.putExtra("profile_name", profile.getName());
                        intent.putExtra("profile_pin", profile.getPin());
                        intent.putExtra("profile_photo_id", profile.getPhotoId());
                        intent.putExtra("profile_photo_url", profile.getPhoto());
                        intent.putExtra("profile_type", profile.getType());
                        context.startActivity(intent);
                    }
                } else {
                    new Toaster(context).showError("PIN Incorreto");
                }
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Sends the user id, token, profile id and target email. The share dialog stays open on any
     * failure so the email can be corrected, and closes only after a successful reply.
     */
    private void shareProfileByEmail(AlertDialog dialog, String id, String email) {
        AppDatabase db = new AppDatabase(this.context);

        AuthApi authApi = RetrofitProvider.getClient(context).create(AuthApi.class);
        String encryptedRequest = "";
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("user_id", db.getUser().getUserId());
            jsonRequest.put("user_token", db.getUser().getToken());
            jsonRequest.put("profile_id", id);
            jsonRequest.put("email", email);
            ApiResult res = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonRequest.toString());
            if (res.isError()) {
                return;
            }
            encryptedRequest = res.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<ApiResponse2> call = authApi.shareProfile(AppConfig.API_KEY, encryptedRequest);
        call.enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                Log.e("Erro in select profile", t.getMessage());
                new Toaster(context).showError("Erro ao Selecionar o perfil, entre em contato com o suporte.");
            }

            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        ApiResult decryptedResponse = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                        if (decryptedResponse.isError()) {
                            new Toaster(context).showError(decryptedResponse.getError());
                            return;
                        }

                        ProfileEntry res = new Gson().fromJson(decryptedResponse.getData(), ProfileEntry.class);

                        // Unlike delete and select, this path proceeds only on an explicit
                        // "success" status.
                        if (res.getStatus().equalsIgnoreCase("success")) {
                            new Toaster(context).showSuccess(res.getMessage());
                            ((ProfileSelectActivity) context).loadProfiles(db.getUser().getUserId());
                            dialog.dismiss();
                        } else {
                            new Toaster(context).showError(res.getMessage());
                        }

                    } else {
                        new Toaster(context).showError(response.body().getMessage());
                    }
                } else {
                    new Toaster(context).showError("Erro Código: " + response.code());
                }
            }
        });
    }

    /**
     * Prefills the profile's current share email; Save sends whatever text is in the field, with
     * no local check.
     */
    private  void showShareDialog(String id, String email) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View layout = LayoutInflater.from(this.context).inflate(R.layout.dialog_profile_share, null);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageView closeIv = layout.findViewById(R.id.close_iv);
        final EditText emailShare = layout.findViewById(R.id.email_share);
        Button saveShare = layout.findViewById(R.id.save);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        emailShare.setText(email);

        saveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the dialog so shareProfileByEmail can close it once the server accepts
                // the share.
                shareProfileByEmail(dialog, id, emailShare.getText().toString());
            }
        });

        dialog.show();

    }

    /**
     * Shows the manage menu for one profile. Every option closes the menu right after it starts
     * its action, whether that action opens another dialog, starts an activity or shows an error.
     */
    private void showProfileMenu(ProfileEntry profile) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View layout = LayoutInflater.from(this.context).inflate(R.layout.dialog_profile_popup, null);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        TextView profileTitle = layout.findViewById(R.id.profile_title);
        CardView editProfile = layout.findViewById(R.id.editProfile);
        CardView shareProfile = layout.findViewById(R.id.shareProfile);
        CardView deleteProfile = layout.findViewById(R.id.deleteProfile);
        ImageView closeIv = layout.findViewById(R.id.close_iv);

        profileTitle.setText("Gerenciar " + profile.getName());

        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDatabase db = new AppDatabase(context);
                // Edit is allowed only for profiles whose owner id matches the logged-in user;
                // share and delete have no such owner check here.
                if (profile.getUserId().equalsIgnoreCase(db.getUser().getUserId())) {
                    // A PIN of at least four characters routes through the PIN dialog; otherwise
                    // the editor opens directly.
                    if (profile.getPin().length() >= 4) {
                        showPinDialog(profile, "edit");
                    } else {
                        Intent intent = new Intent(context, ProfileEditActivity.class);
                        intent.putExtra("profile_id", profile.getId());
                        intent.putExtra("profile_name", profile.getName());
                        intent.putExtra("profile_pin", profile.getPin());
                        intent.putExtra("profile_photo_id", profile.getPhotoId());
                        intent.putExtra("profile_photo_url", profile.getPhoto());
                        intent.putExtra("profile_type", profile.getType());
                        context.startActivity(intent);
                    }
                } else {
                    new Toaster(context).showError("Você não pode alterar este perfil");
                }

                dialog.dismiss();
            }
        });

        shareProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A PIN of at least four characters routes through the PIN dialog; otherwise the
                // share dialog opens directly.
                if (profile.getPin().length() >= 4) {
                    showPinDialog(profile, "share");
                } else {
                    showShareDialog(profile.getId(), profile.getEmailShare());
                }
                dialog.dismiss();
            }
        });

        deleteProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A PIN of at least four characters routes through the PIN dialog; otherwise
                // deletion starts immediately, with no confirmation.
                if (profile.getPin().length() >= 4) {
                    showPinDialog(profile, "delete");
                } else {
                    deleteProfile(profile.getId());
                }
                dialog.dismiss();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the list is reordered.
        return position;
    }

    /**
     * A null entry skips binding entirely, leaving the holder as it was.
     */
    public void bindProfile(ProfileViewHolder holder, final int position) {
        ProfileEntry profile = profiles.get(position);
        if (profile != null) {
            if (profile.isCreateNew()) {
                holder.createNewProfileView.setVisibility(View.VISIBLE);
                holder.profileContainer.setVisibility(View.GONE);

                holder.createNewProfileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppDatabase db = new AppDatabase(context);
                        // The create-new entry occupies one slot, so size - 1 is the real profile
                        // count, compared with the plan's display limit parsed from a string. For
                        // example, with a limit of 2 and list [A, B, create], 2 >= 2 blocks
                        // creation. A non-numeric limit throws NumberFormatException.
                        if (profiles.size() - 1 >= Integer.parseInt(db.getPlan().getDisplays())) {
                            new Toaster(context).showError("O seu plano só permite apenas " + db.getPlan().getDisplays() + " tela");
                            return;
                        }

                        Intent intent = new Intent(context, ProfileCreateActivity.class);
                        context.startActivity(intent);
                    }
                });

            } else {
                holder.createNewProfileView.setVisibility(View.GONE);
                holder.profileContainer.setVisibility(View.VISIBLE);
                holder.nameView.setText(profile.getName());

                // The shared count arrives as a string; a positive value shows the shared icon,
                // and a non-numeric value throws.
                if (Integer.parseInt(profile.getSharedCount()) > 0) {
                    holder.sharedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.sharedIcon.setVisibility(View.GONE);
                }

                // Type "1" marks a kid profile and shows the kid icon.
                if (profile.getType().equalsIgnoreCase("1")) {
                    holder.kidIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.kidIcon.setVisibility(View.GONE);
                }

                // The lock icon uses the same four-character PIN threshold as the menu and the
                // selection flow.
                if (profile.getPin().length() >= 4) {
                    holder.pinIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.pinIcon.setVisibility(View.GONE);
                }

                // Any photo URL containing ".gif" loads as an animated GIF; on Android 7.0 (API N)
                // and older it is also resized to 120x120. Other URLs load as a still bitmap.
                if (profile.getPhoto().contains(".gif")) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                        Glide.with(this.context).
                                asGif()
                                .load(Uri.parse(profile.getPhoto()))
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.ic_account_circle_black)
                                .error(R.drawable.ic_account_circle_black)
                                .centerCrop()
                                .override(120, 120)
                                .into(holder.photoView);
                    } else {
                        Glide.with(this.context).
                                asGif()
                                .load(Uri.parse(profile.getPhoto()))
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.ic_account_circle_black)
                                .error(R.drawable.ic_account_circle_black)
                                .centerCrop()
                                .into(holder.photoView);
                    }

                } else {
                    Glide.with(this.context).
                            asBitmap()
                            .load(Uri.parse(profile.getPhoto()))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.ic_account_circle_black)
                            .error(R.drawable.ic_account_circle_black)
                            .centerCrop()
                            .into(holder.photoView);
                }

                holder.profileContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The activity's manageMode flag decides whether a tap opens the manage
                        // menu or selects the profile.
                        if (((ProfileSelectActivity) context).manageMode) {
                            showProfileMenu(profile);
                        } else {
                            selectProfile(profile.getId());
                        }
                    }
                });
            }
        }
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives correct layout params, while false leaves attaching to
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.profile_item, parent, false);
        return new ProfileViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        bindProfile(holder, position);
    }
}
