package com.br.selrenex.stub;

/**
 * Stand-in backend (see BackendServer): endpoints for the home content, search and continue watching.
 */
class HomeEndpoints {

    static void register(BackendServer server) {
    }
}
