/*
 * Decoder input buffer that also carries a public long count field.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public class CounterBuffer extends DecoderInputBuffer {

  public long count;

  public CounterBuffer() {
    super(1);
  }

}
