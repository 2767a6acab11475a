package io.nn.lpop;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.auth.zzbe;

final class AuthClientFactory extends ClientApi.ClientBuilder {
    @Override
    public final ClientApi.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        // options must be an AuthOptions, or this cast throws ClassCastException.
        AuthOptions authOptions = (AuthOptions) options;
        return new zzbe(context, looper, settings, authOptions, connectionCallbacks, failedListener);
    }
}
