package com.br.selrenex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.br.selrenex.fragments.DownloadFragment;
import com.google.android.exoplayer2.ui.PlayerView;

import io.nn.lpop.AdultFragment;
import io.nn.lpop.AppDatabase;
import io.nn.lpop.AppHelper;
import io.nn.lpop.ConfigBundle;
import io.nn.lpop.FavoriteListFragment;
import io.nn.lpop.GenreFragment;
import io.nn.lpop.HomeFragment;
import io.nn.lpop.LiveTvFragment;
import io.nn.lpop.MoviesFragment;
import io.nn.lpop.NetworkGuard;
import io.nn.lpop.NotificationsDialog;
import io.nn.lpop.ProfileEntry;
import io.nn.lpop.RedeemFragment;
import io.nn.lpop.RequestsFragment;
import io.nn.lpop.SearchDialog;
import io.nn.lpop.Toaster;
import io.nn.lpop.TvSeriesFragment;
import io.nn.lpop.AnimeFragment;

/**
 * The home screen: hosts the app's fragments, the full-screen live player and a busy overlay.
 * The navigation shows the entries that the configuration's menu column lists (tags separated by
 * commas; all of them when it is empty).
 */
public class MainActivity extends AppCompatActivity {

    /** Navigation tags, in menu order, and their labels. */
    public static final String[] MENU_TAGS = {"home", "movies", "series", "animes", "genres", "favorites", "livetv", "adult", "redeem", "downloads", "requests"};
    private static final String[] MENU_LABELS = {"Início", "Filmes", "Séries", "Animes", "Gêneros", "Minha Lista", "TV ao Vivo", "Adulto", "Resgatar", "Downloads", "Pedidos"};

    public PlayerView livePlayer;
    public TextView titleInPlayer;
    public View loadingLayout;
    public final MutableLiveData<Boolean> initCompleteEvent = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        livePlayer = findViewById(R.id.live_player);
        titleInPlayer = findViewById(R.id.title_in_player);
        loadingLayout = findViewById(R.id.loading_layout);
        findViewById(R.id.search_btn).setOnClickListener(v -> new SearchDialog(this));
        findViewById(R.id.notifications_btn).setOnClickListener(v -> new NotificationsDialog(this));
        buildMenu();
        if (savedInstanceState == null) {
            replaceFragment(new HomeFragment(), "home");
        }
        if (getIntent().getBooleanExtra("request_pin", false)) {
            requestPin();
        }
        runStartChecks();
        initCompleteEvent.setValue(true);
    }

    /** The checks the app runs on entering the home: each one keeps its own gate. */
    private void runStartChecks() {
        ConfigBundle config = new AppDatabase(this).getConfigurations();
        if (config.getConfigSettings() == null) {
            return;
        }
        NetworkGuard guard = new NetworkGuard(this);
        if (guard.isVpnActive()) {
            guard.showDialog(this, "VPN Detectada", "Desative a VPN para usar o aplicativo.");
            return;
        }
        AppHelper.checkPrivateDns(this);
        if (AppConfig.dnsBlocked) {
            return;
        }
        AppHelper.showEmailValidationDialog(this);
        AppHelper.showPhoneValidationDialog(this);
        AppHelper.showAlertDialog(this);
        AppHelper.showPromoPopup(this);
        Intent intent = getIntent();
        if (intent.getStringExtra("vtype") != null) {
            AppHelper.showNotificationDialog(this, intent.getStringExtra("id"), intent.getStringExtra("vtype"), intent.getStringExtra("title"),
                    intent.getStringExtra("message"), intent.getStringExtra("image"), intent.getStringExtra("imageBig"));
        }
    }

    private void buildMenu() {
        LinearLayout menu = findViewById(R.id.nav_menu);
        ConfigBundle config = new AppDatabase(this).getConfigurations();
        String listed = config.getConfigSettings() != null ? config.getConfigSettings().getMenu() : null;
        for (int i = 0; i < MENU_TAGS.length; i++) {
            final String tag = MENU_TAGS[i];
            if (listed != null && !listed.trim().isEmpty() && !("," + listed.replace(" ", "") + ",").contains("," + tag + ",")) {
                continue;
            }
            addEntry(menu, MENU_LABELS[i], v -> openMenu(tag));
        }
        addEntry(menu, "Dispositivos", v -> startActivity(new Intent(this, DevicesActivity.class)));
        addEntry(menu, "Configurações", v -> startActivity(new Intent(this, SettingsActivity.class)));
    }

    private void addEntry(LinearLayout menu, String label, View.OnClickListener action) {
        TextView entry = new TextView(this);
        entry.setText(label);
        entry.setPadding(24, 8, 24, 8);
        entry.setTextColor(0xFFFFFFFF);
        entry.setClickable(true);
        entry.setOnClickListener(action);
        menu.addView(entry);
    }

    /** Opens the fragment of a navigation tag under that tag. */
    public void openMenu(String tag) {
        replaceFragment(createFragment(tag), tag);
    }

    static Fragment createFragment(String tag) {
        switch (tag) {
            case "movies":
                return new MoviesFragment();
            case "series":
                return new TvSeriesFragment();
            case "animes":
                return new AnimeFragment();
            case "genres":
                return new GenreFragment();
            case "favorites":
                return new FavoriteListFragment();
            case "livetv":
                return new LiveTvFragment();
            case "adult":
                return new AdultFragment();
            case "redeem":
                return new RedeemFragment();
            case "downloads":
                return new DownloadFragment();
            case "requests":
                return new RequestsFragment();
            default:
                return new HomeFragment();
        }
    }

    public void replaceFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit();
    }

    /** The profile has a PIN: the home stays closed until it is typed; "Trocar Perfil" goes back. */
    private void requestPin() {
        final ProfileEntry profile = new AppDatabase(this).getProfile();
        final EditText pinText = new EditText(this);
        pinText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinText.setHint("PIN");
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Digite o PIN do perfil " + profile.getName())
                .setView(pinText)
                .setCancelable(false)
                .setPositiveButton("Entrar", null)
                .setNegativeButton("Trocar Perfil", (d, w) -> {
                    Intent intent = new Intent(this, ProfileSelectActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (pinText.getText().toString().equals(profile.getPin())) {
                dialog.dismiss();
            } else {
                new Toaster(this).showError("PIN incorreto");
            }
        });
    }

    /** A live channel without a stream yet (its URL says "none"). */
    public void showWaitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Aguarde")
                .setMessage("Este canal ainda não está disponível. Tente novamente em alguns minutos.")
                .setPositiveButton("OK", null)
                .show();
    }

    /** The live TV screen's categories: picking one scrolls that screen to its channel list. */
    public void showChannelListDialog() {
        final LiveTvFragment live = (LiveTvFragment) getSupportFragmentManager().findFragmentByTag("livetv");
        if (live == null) {
            return;
        }
        CharSequence[] names = (CharSequence[]) live.categoryNames.toArray(new CharSequence[0]);
        new AlertDialog.Builder(this)
                .setTitle("Lista de Canais")
                .setItems(names, (d, which) -> live.scrollView.smoothScrollTo(0, live.channelsCard.getTop()))
                .setNegativeButton("Fechar", null)
                .show();
    }

    /** A fragment's views are ready: the busy overlay goes away. */
    public void onFragmentViewCreated() {
        loadingLayout.setVisibility(View.GONE);
    }
}
