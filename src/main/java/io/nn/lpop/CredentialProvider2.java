/*
 * Exposes session info, account info and a credential through three getters.
 */
package io.nn.lpop;

public interface CredentialProvider2 extends ParcelableWithNullString {

    SessionInfo getSessionInfo();

    AccountInfo getAccountInfo();

    Credential getCredential();
}
