package com.br.selrenex.stub;

/**
 * Stand-in backend (see BackendServer): endpoints for check-in and redeeming points.
 */
class RedeemEndpoints {

    static void register(BackendServer server) {
    }
}
