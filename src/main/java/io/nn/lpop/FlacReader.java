package io.nn.lpop;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers for reading the FLAC stream marker, leading ID3 data, metadata blocks and the
 * first frame's sync code.
 */
public abstract class FlacReader {

    public static final class MetadataHolder {
        public FlacStreamMetadata metadata;

        public MetadataHolder(FlacStreamMetadata metadata) {
            this.metadata = metadata;
        }
    }

    public static boolean isFlacStreamMarker(ExtractorInput input) throws DataParser.DataParseException, FormatChecker.UnsupportedFormatException, ReadException, FeatureChecker.UnsupportedFeatureException, SeekHelper.SeekFailureException, InputReader.EndOfInputException, EOFException, InterruptedIOException {
        ParsableByteArray scratch = new ParsableByteArray(4);
        input.m(scratch.e(), 0, 4);
        // Compared against the FLAC stream marker value. The four bytes are checked without
        // throwing, unlike readStreamMarker.
        return scratch.I() == 1716281667L;
    }

    public static int readFrameSyncCode(ExtractorInput input) throws DataParser.DataParseException, FormatChecker.UnsupportedFormatException, ParserException, ReadException, FeatureChecker.UnsupportedFeatureException, SeekHelper.SeekFailureException, InputReader.EndOfInputException, EOFException, InterruptedIOException {
        input.i();
        ParsableByteArray scratch = new ParsableByteArray(2);
        input.m(scratch.e(), 0, 2);
        int frameStartBytes = scratch.M();
        // The top 14 of the 16 bits must equal the sync code. For example, 0xFFF8 >> 2 = 16382
        // passes, and so does 0xFFF9.
        int syncCode = frameStartBytes >> 2;
        if (syncCode != 16382) {
            input.i();
            throw ParserException.a("First frame does not start with sync code.", null);
        }
        input.i();
        // The whole two bytes are returned, including the low two bits that the sync check
        // ignored.
        return frameStartBytes;
    }

    public static Metadata readMetadata(ExtractorInput input, boolean id3Enabled) throws DataParser.DataParseException, FormatChecker.UnsupportedFormatException, ReadException, FeatureChecker.UnsupportedFeatureException, SeekHelper.SeekFailureException, InputReader.EndOfInputException, EOFException, InterruptedIOException {
        Id3Decoder.FramePredicate filter = id3Enabled ? null : Id3Decoder.NO_FRAMES_PREDICATE;
        Id3Parser id3Parser = new Id3Parser();
        Metadata metadata = id3Parser.peekId3Data(input, filter);
        // A missing result and an empty one both yield null, so callers handle a single "no
        // metadata" case.
        if (metadata == null || metadata.e() == 0) {
            return null;
        }
        return metadata;
    }

    public static Metadata peekMetadata(ExtractorInput input, boolean id3Enabled) throws DataParser.DataParseException, FormatChecker.UnsupportedFormatException, ReadException, FeatureChecker.UnsupportedFeatureException, SeekHelper.SeekFailureException, InputReader.EndOfInputException, EOFException, InterruptedIOException {
        input.i();
        long startPos = input.e();
        Metadata metadata = readMetadata(input, id3Enabled);
        // The number of bytes readMetadata consumed, passed on together with the input.
        int headerSize = (int) (input.e() - startPos);
        input.j(headerSize);
        return metadata;
    }

    /**
     * Returns true for the block marked last, so a caller loops until it sees true.
     */
    public static boolean readMetadataBlock(ExtractorInput input, MetadataHolder metadata) throws DataParser.DataParseException, FormatChecker.UnsupportedFormatException, ParserException, ReadException, FeatureChecker.UnsupportedFeatureException, SeekHelper.SeekFailureException, InputReader.EndOfInputException, EOFException, InterruptedIOException {
        input.i();
        ParsableBitArray scratch = new ParsableBitArray(new byte[4]);
        input.m(scratch.a, 0, 4);
        boolean isLastMetadataBlock = scratch.g();
        int type = scratch.h(7);
        // Four is added so that length also spans the four header bytes held in scratch. The block
        // readers are given data that still starts with them.
        int length = scratch.h(24) + 4;
        // Type 0 must come first. Any other type arriving before it throws
        // IllegalArgumentException.
        if (type == 0) {
            metadata.metadata = readStreamInfo(input);
        } else {
            FlacStreamMetadata flacStreamMetadata = metadata.metadata;
            if (flacStreamMetadata == null) {
                throw new IllegalArgumentException();
            }
            if (type == 3) {
                metadata.metadata = flacStreamMetadata.b(readSeekTableBlock(input, length));
            } else if (type == 4) {
                metadata.metadata = flacStreamMetadata.c(readVorbisComments(input, length));
            } else if (type == 6) {
                ParsableByteArray scratch2 = new ParsableByteArray(length);
                input.readFully(scratch2.e(), 0, length);
                scratch2.U(4);
                Picture picture = Picture.read(scratch2);
                metadata.metadata = flacStreamMetadata.a(MetadataUtil.listOf(picture));
            } else {
                // Unknown block types are passed over using the full length, header included.
                input.j(length);
            }
        }
        return isLastMetadataBlock;
    }

    private static FlacStreamMetadata.SeekTable readSeekTableBlock(ExtractorInput input, int length) throws DataParser.DataParseException, FormatChecker.UnsupportedFormatException, ReadException, FeatureChecker.UnsupportedFeatureException, SeekHelper.SeekFailureException, InputReader.EndOfInputException, EOFException, InterruptedIOException {
        ParsableByteArray data = new ParsableByteArray(length);
        input.readFully(data.e(), 0, length);
        return parseSeekTable(data);
    }

    public static FlacStreamMetadata.SeekTable parseSeekTable(ParsableByteArray data) {
        int seekTableEndPosition;
        data.U(1);
        int seekTableLength = data.J();
        // The end is fixed up front, so the buffer ends after the table even when the loop stops
        // early at a placeholder.
        long seekTableEndPosition2 = (long) data.f() + seekTableLength;
        // Each point takes 18 bytes: an 8-byte sample number, an 8-byte offset and 2 more bytes. A
        // length of 54 gives 3 points, and any remainder is dropped.
        int pointCount = seekTableLength / 18;
        long[] pointSampleNumbers = new long[pointCount];
        long[] pointOffsets = new long[pointCount];
        int i = 0;
        while (true) {
            seekTableEndPosition = i;
            if (seekTableEndPosition >= pointCount) {
                break;
            }
            long sampleNumber = data.z();
            // A sample number of -1 ends the table. Both arrays are cut to the points read so far,
            // so later entries are ignored.
            if (sampleNumber == -1) {
                pointSampleNumbers = Arrays.copyOf(pointSampleNumbers, seekTableEndPosition);
                pointOffsets = Arrays.copyOf(pointOffsets, seekTableEndPosition);
                break;
            }
            pointSampleNumbers[seekTableEndPosition] = sampleNumber;
            pointOffsets[seekTableEndPosition] = data.z();
            data.U(2);
            i = seekTableEndPosition + 1;
        }
        data.U((int) (seekTableEndPosition2 - data.f()));
        return new FlacStreamMetadata.SeekTable(pointSampleNumbers, pointOffsets);
    }

    private static FlacStreamMetadata readStreamInfo(ExtractorInput input) throws DataParser.DataParseException, FormatChecker.UnsupportedFormatException, ReadException, FeatureChecker.UnsupportedFeatureException, SeekHelper.SeekFailureException, InputReader.EndOfInputException, EOFException, InterruptedIOException {
        // 38 bytes are the 4-byte block header plus 34 body bytes, so parsing starts at offset 4.
        byte[] scratch = new byte[38];
        input.readFully(scratch, 0, 38);
        return new FlacStreamMetadata(scratch, 4);
    }

    public static void readStreamMarker(ExtractorInput input) throws DataParser.DataParseException, FormatChecker.UnsupportedFormatException, ParserException, ReadException, FeatureChecker.UnsupportedFeatureException, SeekHelper.SeekFailureException, InputReader.EndOfInputException, EOFException, InterruptedIOException {
        ParsableByteArray scratch = new ParsableByteArray(4);
        input.readFully(scratch.e(), 0, 4);
        if (scratch.I() != 1716281667L) {
            throw ParserException.a("Failed to read FLAC stream marker.", null);
        }
    }

    private static List readVorbisComments(ExtractorInput input, int length) throws DataParser.DataParseException, FormatChecker.UnsupportedFormatException, ParserException, ReadException, FeatureChecker.UnsupportedFeatureException, SeekHelper.SeekFailureException, InputReader.EndOfInputException, EOFException, InterruptedIOException {
        ParsableByteArray data = new ParsableByteArray(length);
        input.readFully(data.e(), 0, length);
        data.U(4);
        return Arrays.asList(VorbisCommentParser.readCommentHeader(data, false, false).comments);
    }
}
