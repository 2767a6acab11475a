package io.nn.lpop;

/**
 * Holds the shared base type of view holders.
 */
abstract class ViewHolders {
    abstract static class Entry {
    }
}
