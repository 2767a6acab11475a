package io.nn.lpop;

/** An event of some type at a time; EventRecord is its value class. */
abstract class AbstractEventRecord {
    public abstract int getEventType();

    public abstract long getEventTimestamp();
}
