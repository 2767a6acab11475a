package io.nn.lpop;

/**
 * SampleBuffer constructed with 1, plus a public count that callers set directly.
 */
public class CounterBuffer extends SampleBuffer {

  public long count;

  public CounterBuffer() {
    super(1);
  }

}
