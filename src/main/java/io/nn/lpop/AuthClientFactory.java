/*
 * Builds the Play services auth proxy client: buildClient receives the Api's options and passes
 * them, together with the context, looper, settings and both callbacks, to zzbe.
 */
package io.nn.lpop;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.auth.zzbe;
import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class AuthClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failedListener) {
        // options must be an AuthProxyOptions, or this cast throws ClassCastException.
        AuthProxyOptions authOptions = (AuthProxyOptions) options;
        // A new client is created on each call; no instance is cached here.
        return new zzbe(context, looper, settings, authOptions, connectionCallbacks, failedListener);
    }
}
