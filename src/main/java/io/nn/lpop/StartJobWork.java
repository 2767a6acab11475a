package io.nn.lpop;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.squareup.moshi.Moshi;

import io.galmefen.peer.config.models.Config;
import io.galmefen.peer.config.models.ConfigRequest;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

/**
 * GalmefenJobService's work: posts a ConfigRequest to the SDK's config address (SdkPreferences
 * "configUrl"), stores the Config it answers with ConfigPrefs and finishes the job. Cancelling the
 * scope cancels the HTTP call; a cancelled run does not finish the job (onStopJob answers for it).
 */
public final class StartJobWork implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private static final OkHttpClient client = new OkHttpClient();

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final JobService service;

    private final Context context;

    private final JobParameters params;

    public StartJobWork(JobService service, Context context, JobParameters params, Continuation<?> completion) {
        this.service = service;
        this.context = context;
        this.params = params;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Job job = JobKt.getJob(scope.getCoroutineContext());
        SharedPreferences prefs = SdkPreferences.get(context);
        String url = prefs.getString("configUrl", null);
        String appKey = prefs.getString("appKey", null);
        if (url != null && appKey != null) {
            try {
                Moshi moshi = JsonSupport.codec.getValue();
                String body = moshi.adapter(ConfigRequest.class)
                        .toJson(new ConfigRequest(context.getPackageName(), appKey, "android", "1.0.0-rc05"));
                Call call = client.newCall(new Request.Builder().url(url).post(RequestBody.create(body, JSON)).build());
                DisposableHandle onCancel = job.invokeOnCompletion(true, true, cause -> {
                    call.cancel();
                    return Unit.INSTANCE;
                });
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    Config config = moshi.adapter(Config.class).fromJson(response.body().string());
                    SharedPreferences.Editor editor = prefs.edit();
                    ConfigPrefs.putConfig(editor, config, JvmClassMappingKt.getKotlinClass(Config.class));
                    editor.apply();
                } finally {
                    onCancel.dispose();
                }
            } catch (IOException | RuntimeException e) {
                Log.w("Galmefen", "Config not fetched", e);
            }
        }
        if (job.isActive()) {
            service.jobFinished(params, false);
        }
        return Unit.INSTANCE;
    }
}
