package io.nn.lpop;

/** The result a ResultException carries. */
public interface ResultValue {
}
