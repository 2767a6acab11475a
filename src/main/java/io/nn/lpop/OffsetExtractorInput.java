/*
 * Wraps an ExtractorInput so that length, read position and peek position are reported relative to
 * a start offset, making a later point in the stream appear as zero.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ForwardingExtractorInput;
import com.google.android.exoplayer2.util.Assertions;

final class OffsetExtractorInput extends ForwardingExtractorInput {

	private final long startOffset;

	public OffsetExtractorInput(ExtractorInput input, long startOffset) {
		super(input);
		// The wrapped input must already be at or past the offset, so the reported position starts
		// non-negative.
		Assertions.checkArgument(input.getPosition() >= startOffset);
		this.startOffset = startOffset;
	}

	@Override
	public long getLength() {
		return super.getLength() - startOffset;
	}

	@Override
	public long getPeekPosition() {
		return super.getPeekPosition() - startOffset;
	}

	@Override
	public long getPosition() {
		return super.getPosition() - startOffset;
	}
}
