package io.nn.lpop;

/** A program header entry: a type, b file offset, c virtual address, d size in memory. */
public abstract class HeaderBase {
    public long a;
    public long b;
    public long c;
    public long d;
}
