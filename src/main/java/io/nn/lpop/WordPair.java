package io.nn.lpop;

/** A dynamic section entry: first the tag, second the value. */
public abstract class WordPair {
    public long first;
    public long second;
}
