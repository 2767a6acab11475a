package com.br.selrenex.stub;

/**
 * Stand-in backend (see BackendServer): endpoints for devices, plans, prices, coupons and payment.
 */
class PlanEndpoints {

    static void register(BackendServer server) {
    }
}
