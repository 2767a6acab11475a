package io.nn.lpop;

/** The sign-in credential that CredentialProvider2 gives. */
public interface Credential {
}
