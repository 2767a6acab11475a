package io.nn.lpop;

import android.content.Context;
import android.os.Looper;

/**
 * Builds PlayServicesClient for an API that takes no options.
 */
final class PlayServicesClientFactory
        extends PlayServicesApi.ClientBuilder<PlayServicesClient, PlayServicesApi.Options.NoOptions> {
    @Override
    public final PlayServicesClient buildClient(Context context,
                                      Looper looper,
                                      ClientSettings clientSettings,
                                      PlayServicesApi.Options.NoOptions apiOptions,
                                      ApiClient.ConnectionCallbacks connectionCallbacks,
                                      ApiClient.OnConnectionFailedListener connectionFailedListener) {
        // apiOptions is not passed on. NoOptions carries nothing.
        return new PlayServicesClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
