package com.br.selrenex.stub;

/**
 * Stand-in backend (see BackendServer): endpoints for the item grids and manga.
 */
class ItemEndpoints {

    static void register(BackendServer server) {
    }
}
