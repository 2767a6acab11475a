package com.br.selrenex.stub;

/**
 * Stand-in backend (see BackendServer): endpoints for the configuration, sign-in, sign-up, password reset, account sync and verification.
 */
class AccountEndpoints {

    static void register(BackendServer server) {
    }
}
