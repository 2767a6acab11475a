package com.br.selrenex.stub;

/**
 * Stand-in backend (see BackendServer): endpoints for the account's profiles.
 */
class ProfileEndpoints {

    static void register(BackendServer server) {
    }
}
