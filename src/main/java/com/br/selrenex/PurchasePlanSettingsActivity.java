/*
 * Lets the user pick a duration (three cards) and a screen count (four cards) for the plan whose
 * id arrives as the "id" string extra. It shows the server's subtotal, discount and total, then
 * hands off to a payment page. Each choice, and each accepted coupon, calls fetchPlanPricing. That
 * method sends an encrypted JSON payload and, on a successful decrypted reply, writes planName and
 * the three Double fields that updatePriceLabels formats in Brazilian reais. The pay button stays
 * unclickable until a price has been parsed; its handler, set in onStart, validates e-mail, CPF
 * and payment method before proceedToPayment builds a URL from the same shared selection fields.
 */
package com.br.selrenex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.nn.lpop.AppHelper;
import com.google.gson.Gson;
import retrofit2.Call;
import io.nn.lpop.PlanOptionsResponse;
import retrofit2.Callback;
import io.nn.lpop.CouponResponse;
import io.nn.lpop.SessionUtils;
import io.nn.lpop.PlanApiService;
import io.nn.lpop.CouponApi;
import io.nn.lpop.PlanDetailsResponse;
import io.nn.lpop.AppDatabase;
import retrofit2.Response;
import io.nn.lpop.ApiResponse2;
import io.nn.lpop.PlanOptionAdapter;
import io.nn.lpop.InputMaskFactory;
import io.nn.lpop.NetworkChecker;
import io.nn.lpop.Toaster;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.ApiResult;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PurchasePlanSettingsActivity extends AppCompatActivity {

    /**
     * Three cards select the duration code and four select the screen count; the chosen card is
     * painted in the plan color and the others in R.color.selected_gender.
     */
    private CardView durationCard1, durationCard2, durationCard3;
    private CardView displayCard1, displayCard2, displayCard3, displayCard4;
    private TextView planText;
    public TextView methodSelectedText;
    private EditText emailInput, cpfInput, couponInput;
    // CAMPOS DE VALOR
    private TextView subtotalText, discountText, totalText;
    private Button payButton, applyCouponButton;
    private RelativeLayout paymentLayout;
    private LinearLayout notificationLayout;
    public LinearLayout cpfLayout;
    private TextView notificationText;
    public View cpfView;

    /**
     * Duration code sent to the server: 1, 2 or 3 for the 30-day, 180-day and 365-day cards, not a
     * month count.
     */
    int duration = 1;
    /**
     * Screen count from 1 to 4, matching the four display cards.
     */
    int displays = 1;
    /**
     * Filled from the "id" intent extra in onCreate and reused by every request and by the payment
     * URLs.
     */
    int planId = 0;
    /**
     * Set from each successful pricing reply, or to "None" when its numbers fail to parse; used in
     * the internal payment title and the %plan% placeholder.
     */
    String planName;
    /**
     * Null until the first successful pricing reply; until then updatePriceLabels shows R$ 0,00
     * because formatting null throws.
     */
    Double totalValue, discountValue, subtotalValue;
    int pendingCount = 1;
    int maxDisplays = 3;
    /**
     * Zero means no coupon; after applyCoupon succeeds it holds the server's coupon id, and every
     * later pricing request sends it as coupon_id.
     */
    int couponId = 0;
    /**
     * Compared case-insensitively with "open_internal" and "open_external" in proceedToPayment;
     * any other value takes the PaymentProcessing route.
     */
    public String paymentAction;
    public String externalUrl;
    /**
     * Must be non-empty for the pay button to go on; it is also sent as the method parameter of
     * the payment URL.
     */
    public String paymentMethod = "";
    /**
     * Local store read for the user id, the e-mail and the server configuration.
     */
    private AppDatabase session;
    private RecyclerView plansRecyclerView;

    private PlanOptionAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so loadPlanOptions can append to it and
     * then only notify the adapter.
     */
    private List planOptions;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Created first so the session is ready for the user and configuration reads further down.
        session = new AppDatabase(this);
        // FLAG_SECURE keeps this screen out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout uses it.
        AppHelper.applyTheme(this);
        // Final so the click listeners below can capture it; it marks the selected cards and
        // colors the payment bar.
        final int planColor = AppHelper.getPlanColor(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Configurações do Plano");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Views must be bound before any of the setters that follow, since they all use the fields
        // set there.
        bindViews();
        // Logs one select_content event naming this screen each time the activity is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "purchase_plan_settings_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        paymentLayout.setBackgroundColor(planColor);
        // The banner is shown only when the configured purchase notice is non-empty; otherwise it
        // keeps the visibility set in the layout.
        if (!session.getConfigurations().getConfigSettings().getNotificationPurchase().isEmpty()) {
            notificationLayout.setVisibility(View.VISIBLE);
            notificationText.setText(session.getConfigurations().getConfigSettings().getNotificationPurchase());
        }
        // Prefills the stored user's e-mail; the user can still edit it before paying.
        emailInput.setText(session.getUser().getEmail());
        // paymentMethod is still empty at this point, so the label starts blank.
        methodSelectedText.setText(paymentMethod);
        // Requires the "id" extra as a decimal string; a missing or non-numeric value throws
        // NumberFormatException and the activity fails to start.
        planId = Integer.parseInt(getIntent().getStringExtra("id"));
        // The first duration card and the first display card start highlighted to match the
        // defaults duration = 1 and displays = 1.
        durationCard1.setCardBackgroundColor(planColor);

        // Each duration card stores its code and requests a new price with the current screen
        // count; for example, the second card with 2 screens sends duration 2 and displays 2.
        durationCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationCard1.setCardBackgroundColor(planColor);
                durationCard2.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                durationCard3.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                duration = 1;
                planText.setText("1 Mês: Seu plano durará apenas 30 dias");
                fetchPlanPricing(planId, duration, displays);
            }
        });
        durationCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationCard1.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                durationCard2.setCardBackgroundColor(planColor);
                durationCard3.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                duration = 2;
                planText.setText("6 Meses: Seu plano durará 180 dias");
                fetchPlanPricing(planId, duration, displays);
            }
        });
        durationCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationCard1.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                durationCard2.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                durationCard3.setCardBackgroundColor(planColor);
                duration = 3;
                planText.setText("1 Ano: Seu plano durará 365 dias");
                fetchPlanPricing(planId, duration, displays);
            }
        });

        displayCard1.setCardBackgroundColor(planColor);
        displayCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCard1.setCardBackgroundColor(planColor);
                displayCard2.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displayCard3.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displayCard4.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displays = 1;
                // Passes the literal count, which equals the field just set.
                fetchPlanPricing(planId, duration, 1);
            }
        });

        displayCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCard1.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displayCard2.setCardBackgroundColor(planColor);
                displayCard3.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displayCard4.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displays = 2;
                fetchPlanPricing(planId, duration, 2);
            }
        });
        displayCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCard1.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displayCard2.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displayCard3.setCardBackgroundColor(planColor);
                displayCard4.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displays = 3;
                fetchPlanPricing(planId, duration, 3);
            }
        });
        displayCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCard1.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displayCard2.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displayCard3.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                displayCard4.setCardBackgroundColor(planColor);
                displays = 4;
                fetchPlanPricing(planId, duration, 4);
            }
        });

        // Stays unclickable until fetchPlanPricing has parsed a price, so the user can't pay for a
        // selection that has no price yet.
        payButton.setClickable(false);
        // Requests the price for the defaults: this plan id, duration 1, 1 screen and no coupon.
        fetchPlanPricing(planId, duration, displays); // Carrega o valor inicial

        applyCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty code is sent; the server decides whether it is valid.
                if (couponInput.getText().toString().length() > 0) {
                    applyCoupon(planId, couponInput.getText().toString());
                } else {
                    new Toaster(PurchasePlanSettingsActivity.this).show("Cupom Invalido!");
                }
            }
        });

        // Two-column grid with fixed size off, because the item count grows when the options
        // arrive; nested scrolling is off, so the grid does not scroll on its own.
        this.planOptions = new ArrayList<>();
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        plansRecyclerView.setLayoutManager(layoutManager);
        plansRecyclerView.setHasFixedSize(false);
        plansRecyclerView.setNestedScrollingEnabled(false);
        // With no item animator, notifyDataSetChanged redraws the grid without animations.
        plansRecyclerView.setItemAnimator(null);
        adapter = new PlanOptionAdapter(this, planOptions);
        adapter.setHasStableIds(true);
        plansRecyclerView.setAdapter(adapter);
        // Options load asynchronously; the price labels show R$ 0,00 until the first pricing reply
        // arrives.
        loadPlanOptions(planId);
        updatePriceLabels(); // Inicializa os labels de preço com valores padrão
    }

    /**
     * Looks up every view by id. The CPF field gets a mask, so 11 typed digits become the
     * 14-character form 000.000.000-00 that the pay button checks.
     */
    private void bindViews() {
        durationCard1 = (CardView) findViewById(R.id.plan_duration_1);
        durationCard2 = (CardView) findViewById(R.id.plan_duration_2);
        durationCard3 = (CardView) findViewById(R.id.plan_duration_3);
        displayCard1 = (CardView) findViewById(R.id.plan_display_1);
        displayCard2 = (CardView) findViewById(R.id.plan_display_2);
        displayCard3 = (CardView) findViewById(R.id.plan_display_3);
        displayCard4 = (CardView) findViewById(R.id.plan_display_4);
        planText = (TextView) findViewById(R.id.text_plan);
        emailInput = (EditText) findViewById(R.id.email_payment);
        cpfInput = (EditText) findViewById(R.id.cpf_payment);
        methodSelectedText = (TextView) findViewById(R.id.method_selected);
        subtotalText = (TextView) findViewById(R.id.subtotal);
        discountText = (TextView) findViewById(R.id.total_discount);
        totalText = (TextView) findViewById(R.id.total_payment);
        payButton = (Button) findViewById(R.id.goto_payment);
        paymentLayout = (RelativeLayout) findViewById(R.id.layout_payment);
        notificationLayout = (LinearLayout) findViewById(R.id.notification_purchase);
        notificationText = (TextView) findViewById(R.id.text_notification);
        plansRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        cpfLayout = (LinearLayout) findViewById(R.id.cpfLayout);
        cpfView = findViewById(R.id.view_cpf);
        applyCouponButton = (Button) findViewById(R.id.apply_coupom);
        couponInput = (EditText) findViewById(R.id.coupom_payment);
        cpfInput.addTextChangedListener(InputMaskFactory.create(cpfInput, "###.###.###-##"));
    }

    /**
     * Runs from every onStart by calling SessionUtils.checkSession.
     */
    private void checkAccess() {
        SessionUtils.checkSession(PurchasePlanSettingsActivity.this);
    }

    // ATUALIZA A UI COM OS CAMPOS DE VALOR
    private void updatePriceLabels() {
        // Formats all three values as pt-BR currency; for example, 29.9 shows as R$ 29,90. A null
        // Double, as before the first pricing reply, makes format throw, and then all three labels
        // fall back to R$ 0,00.
        try {
            subtotalText.setText(NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(subtotalValue));
            discountText.setText(NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(discountValue));
            totalText.setText(NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(totalValue));
        } catch (Exception e) {
            e.printStackTrace();
            subtotalText.setText("R$ 0,00");
            discountText.setText("R$ 0,00");
            totalText.setText("R$ 0,00");
        }
    }

    /**
     * Encrypts {plan_id, user_id} with AppConfig.ENCRYPTION_KEY and sends it with
     * AppConfig.API_KEY; if encryption reports an error, no request is sent.
     */
    public void loadPlanOptions(int plan_id) {
        PlanApiService api = RetrofitProvider.getClient(this).create(PlanApiService.class);
        String jsonStr = "";
        try {
            JSONObject payload = new JSONObject();
            payload.put("plan_id", plan_id);
            payload.put("user_id", session.getUser().getUserId());
            ApiResult jsonApi = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, payload.toString());
            if (jsonApi.isError()) return;
            jsonStr = jsonApi.getData();
        } catch (Exception e) { e.printStackTrace(); }

        api.getPlanOptions(AppConfig.API_KEY, jsonStr).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                new Toaster(PurchasePlanSettingsActivity.this).show(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    ApiResponse2 res = (ApiResponse2) response.body();
                    if (res.getStatus().equalsIgnoreCase("success")) {
                        ApiResult decAPI = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, res.getData());
                        if (decAPI.isError()) {
                            new Toaster(PurchasePlanSettingsActivity.this).show(decAPI.getError());
                            return;
                        }
                        String decJson = decAPI.getData();
                        PlanOptionsResponse mSelector = new Gson().fromJson(decJson, PlanOptionsResponse.class);
                        if (mSelector.getStatus().equalsIgnoreCase("success")) {
                            // Appends to the list the adapter already holds, then redraws the
                            // whole grid.
                            PurchasePlanSettingsActivity.this.planOptions.addAll(mSelector.getOptions());
                            PurchasePlanSettingsActivity.this.adapter.notifyDataSetChanged();
                        } else {
                            new Toaster(PurchasePlanSettingsActivity.this).show(mSelector.getMessage());
                        }
                    } else {
                        new Toaster(PurchasePlanSettingsActivity.this).show(res.getMessage());
                    }
                } else {
                    new Toaster(PurchasePlanSettingsActivity.this).show("Erro Código: " + response.code());
                }
            }
        });
    }

    /**
     * Called only after the pay button's checks pass; without a connection it only shows a toast.
     * Otherwise paymentAction picks one of three routes.
     */
    public void proceedToPayment() {
        NetworkChecker n = new NetworkChecker(this);
        if (n.isConnected()) {
            // The internal route opens TermsActivity with a URL and a title and keeps this screen
            // on the back stack. The URL carries method, plan id, user id, the e-mail with @ left
            // unencoded, the CPF as typed, displays and duration; for example, 2 screens and
            // duration 3 end in "&displays=2&duration=3".
            if (paymentAction.equalsIgnoreCase("open_internal")) {
                Intent intent = new Intent(this, TermsActivity.class);
                intent.putExtra("url", session.getConfigurations().getConfigSettings().getPaymentApiUrl() + "/payment?method=" + paymentMethod + "&planid=" + planId + "&userid=" + session.getUser().getUserId() + "&email=" + Uri.encode(emailInput.getText().toString(), "@") + "&cpf=" + cpfInput.getText().toString() + "&displays=" + displays + "&duration=" + duration);
                intent.putExtra("title", "Pagando Plano: " + planName);
                startActivity(intent);
            } else if (paymentAction.equalsIgnoreCase("open_external")) {
                try {
                    // Placeholders %email%, %plan%, %display% and %duration% are replaced
                    // literally, the e-mail URL-encoded. For example, "...&d=%display%" with 2
                    // screens becomes "...&d=2".
                    // A null planName or externalUrl, or no app able to open the URL, ends in the
                    // catch below.
                    String url = externalUrl.replace("%email%", Uri.encode(emailInput.getText().toString(), "@")).replace("%plan%", planName).replace("%display%", "" + displays).replace("%duration%", "" + duration);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets the app that handles the URL start in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    new Toaster(this).show("Não foi possivel inciar o processo de pagamento");
                }
            } else {
                // Default route: the same URL is opened in PaymentProcessing, and this screen
                // finishes so Back does not return to the settings.
                Intent intent = new Intent(this, PaymentProcessing.class);
                intent.putExtra("url", session.getConfigurations().getConfigSettings().getPaymentApiUrl() + "/payment?method=" + paymentMethod + "&planid=" + planId + "&userid=" + session.getUser().getUserId() + "&email=" + Uri.encode(emailInput.getText().toString(), "@") + "&cpf=" + cpfInput.getText().toString() + "&displays=" + displays + "&duration=" + duration);
                startActivity(intent);
                finish();
            }
        } else {
            new Toaster(this).show("Sem conexão com a internet!");
        }
    }

    /**
     * The parameters shadow the fields, and the payload adds the current couponId. Each call is
     * independent, so replies to quick successive taps can arrive in any order, and whichever
     * arrives last sets the shown price.
     */
    public void fetchPlanPricing(int plan_id, int duration, int displays) {
        PlanApiService api = RetrofitProvider.getClient(this).create(PlanApiService.class);
        String jsonStr = "";
        try {
            JSONObject payload = new JSONObject();
            payload.put("plan_id", plan_id);
            payload.put("user_id", session.getUser().getUserId());
            payload.put("duration", duration);
            payload.put("displays", displays);
            payload.put("coupon_id", couponId);
            ApiResult jsonApi = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, payload.toString());
            if (jsonApi.isError()) return;
            jsonStr = jsonApi.getData();
        } catch (Exception e) { e.printStackTrace(); }

        api.getPlanDetails(AppConfig.API_KEY, jsonStr).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                new Toaster(PurchasePlanSettingsActivity.this).show(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    ApiResponse2 res = (ApiResponse2) response.body();
                    if (res.getStatus().equalsIgnoreCase("success")) {
                        ApiResult decAPI = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, res.getData());
                        if (decAPI.isError()) {
                            new Toaster(PurchasePlanSettingsActivity.this).show(decAPI.getError());
                            return;
                        }
                        PlanDetailsResponse mPlanDetails = new Gson().fromJson(decAPI.getData(), PlanDetailsResponse.class);
                        if (mPlanDetails.getStatus().equalsIgnoreCase("success")) {
                            // Any parse failure, such as a non-numeric subtotal, resets the name
                            // to "None", sets all values to 0.0 and disables paying.
                            try {
                                planName = mPlanDetails.getPlanName();
                                subtotalValue = Double.parseDouble(mPlanDetails.getSubtotal());
                                discountValue = Double.parseDouble(mPlanDetails.getDiscount());
                                totalValue = Double.parseDouble(mPlanDetails.getTotal());
                                updatePriceLabels(); // Atualiza toda a UI de preços
                                // Only a fully parsed price enables the pay button.
                                payButton.setClickable(true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                new Toaster(PurchasePlanSettingsActivity.this).show("Erro ao sincronizar detalhes do plano");
                                planName = "None";
                                subtotalValue = 0.0;
                                discountValue = 0.0;
                                totalValue = 0.0;
                                payButton.setClickable(false);
                            }
                        } else {
                            new Toaster(PurchasePlanSettingsActivity.this).show(mPlanDetails.getMessage());
                        }
                    } else {
                        new Toaster(PurchasePlanSettingsActivity.this).show(res.getMessage());
                    }
                } else {
                    new Toaster(PurchasePlanSettingsActivity.this).show("Erro Código: " + response.code());
                }
            }
        });
    }

    /**
     * Sends the plan id, user id and typed code. A successful reply only stores the coupon id; the
     * discount itself arrives through the pricing request that the reply triggers.
     */
    public void applyCoupon(int plan_id, String code) {
        CouponApi api = RetrofitProvider.getClient(this).create(CouponApi.class);
        String jsonStr = "";
        try {
            JSONObject payload = new JSONObject();
            payload.put("plan_id", plan_id);
            payload.put("user_id", session.getUser().getUserId());
            payload.put("code", code);
            ApiResult jsonApi = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, payload.toString());
            if (jsonApi.isError()) return;
            jsonStr = jsonApi.getData();
        } catch (Exception e) { e.printStackTrace(); }

        api.fetchActiveCoupon(AppConfig.API_KEY, jsonStr).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                new Toaster(PurchasePlanSettingsActivity.this).show(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    ApiResponse2 res = (ApiResponse2) response.body();
                    if (res.getStatus().equalsIgnoreCase("success")) {
                        ApiResult decAPI = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, res.getData());
                        if (decAPI.isError()) {
                            new Toaster(PurchasePlanSettingsActivity.this).show(decAPI.getError());
                            return;
                        }
                        String decResponse = decAPI.getData();
                        CouponResponse mCupom = new Gson().fromJson(decResponse, CouponResponse.class);
                        if (mCupom.getStatus().equalsIgnoreCase("success")) {
                            // Stored before repricing so that fetchPlanPricing sends it as
                            // coupon_id; getCouponId returns a string, and a non-numeric one
                            // throws here.
                            couponId = Integer.parseInt(mCupom.getCouponId());
                            fetchPlanPricing(planId, duration, displays);
                            // Runs before the asynchronous pricing reply arrives, so it redraws
                            // the previous values; the new ones are shown by fetchPlanPricing's
                            // callback.
                            updatePriceLabels();
                        } else {
                            new Toaster(PurchasePlanSettingsActivity.this).show(mCupom.getMessage());
                        }
                    } else {
                        new Toaster(PurchasePlanSettingsActivity.this).show(res.getMessage());
                    }
                } else {
                    new Toaster(PurchasePlanSettingsActivity.this).show("Erro Código: " + response.code());
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate just closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // setOnClickListener makes a view clickable, so the earlier state is saved here and
        // restored afterwards, keeping the button inactive until a price exists.
        final boolean payClickable = payButton.isClickable();
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty e-mail; e-mail
                // containing @mail.com or failing isValidEmail; then, only while the CPF row is
                // visible, empty CPF, missing "." or "-", or fewer than 14 characters; and last,
                // no payment method.
                if (emailInput.getText().toString().equalsIgnoreCase("")) {
                    new Toaster(PurchasePlanSettingsActivity.this).show("Preencha o E-mail");
                } else if (!emailInput.getText().toString().contains("@mail.com") && SessionUtils.isValidEmail(emailInput.getText().toString())) {
                    if (cpfLayout.getVisibility() == View.VISIBLE && cpfInput.getText().toString().equalsIgnoreCase("")) {
                        new Toaster(PurchasePlanSettingsActivity.this).show("Informe seu CPF");
                    } else if (cpfLayout.getVisibility() == View.VISIBLE && (!cpfInput.getText().toString().contains(".") || !cpfInput.getText().toString().contains("-"))) {
                        new Toaster(PurchasePlanSettingsActivity.this).show("CPF Invalido");
                    } else if (cpfLayout.getVisibility() == View.VISIBLE && cpfInput.getText().length() < 14) {
                        new Toaster(PurchasePlanSettingsActivity.this).show("CPF Invalido");
                    } else if (paymentMethod.equals("")) {
                        new Toaster(PurchasePlanSettingsActivity.this).show("Escolha um Metodo de Pagamento");
                    } else {
                        proceedToPayment();
                    }
                } else {
                    new Toaster(PurchasePlanSettingsActivity.this).show("E-mail invalido");
                }
            }
        });
        payButton.setClickable(payClickable);
        // The session check runs each time the screen becomes visible, including after returning
        // from a payment screen.
        checkAccess();
    }
}
