/*
 * Play services calls this builder to create the client for an Api that takes no options.
 * buildClient passes the context, looper, settings and both connection callbacks straight to the
 * zah constructor.
 */
package io.nn.lpop;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.service.zah;

final class PlayServicesClientFactory
        extends Api.AbstractClientBuilder<zah, Api.ApiOptions.NoOptions> {
    @Override
    public final zah buildClient(Context context,
                                      Looper looper,
                                      ClientSettings clientSettings,
                                      Api.ApiOptions.NoOptions apiOptions,
                                      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                      GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The NoOptions value is not forwarded because zah's constructor takes no options.
        return new zah(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
