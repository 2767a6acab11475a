/*
 * A status result that also exposes a Play services Credential.
 */
package io.nn.lpop;

import com.google.android.gms.auth.api.credentials.Credential;

public interface CredentialProvider extends StatusResult {
    Credential getCredential();
}
