package com.br.selrenex.stub;

/**
 * Stand-in backend (see BackendServer): endpoints for the catalogue lists, genres, favourites and content requests.
 */
class CatalogueEndpoints {

    static void register(BackendServer server) {
    }
}
