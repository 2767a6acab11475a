package io.nn.lpop;

/**
 * Shifts position, peek position and length down by startOffset, so the wrapped input appears to
 * start there.
 */
final class OffsetExtractorInput extends ForwardingInput {

	private final long startOffset;

	public OffsetExtractorInput(SeekableInput input, long startOffset) {
		super(input);
		// The input must already be at or past startOffset.
		Conditions.require(input.getPosition() >= startOffset);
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
