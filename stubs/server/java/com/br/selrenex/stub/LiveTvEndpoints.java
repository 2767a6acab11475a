package com.br.selrenex.stub;

/**
 * Stand-in backend (see BackendServer): endpoints for live TV channels, favourites and reports.
 */
class LiveTvEndpoints {

    static void register(BackendServer server) {
    }
}
