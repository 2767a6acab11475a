package io.nn.lpop;

/** The extra account data that CredentialProvider2 gives. */
public interface AccountInfo {
}
