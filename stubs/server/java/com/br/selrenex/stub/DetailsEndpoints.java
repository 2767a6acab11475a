package com.br.selrenex.stub;

/**
 * Stand-in backend (see BackendServer): endpoints for title details and unlock codes.
 */
class DetailsEndpoints {

    static void register(BackendServer server) {
    }
}
