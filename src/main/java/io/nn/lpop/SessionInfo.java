package io.nn.lpop;

/** The signed-in user's session that CredentialProvider2 gives. */
public interface SessionInfo {
}
