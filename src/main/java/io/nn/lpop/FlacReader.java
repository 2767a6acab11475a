/*
 * Static helpers that read the start of a FLAC stream from an ExtractorInput: the stream marker,
 * an optional leading ID3 header, the metadata blocks and the first frame's sync code.
 * isFlacStreamMarker, readFrameSyncCode and readMetadata only peek, while readStreamMarker,
 * peekMetadata and readMetadataBlock consume bytes. A caller passes one MetadataHolder to
 * readMetadataBlock repeatedly until it returns true. Each call replaces the holder's
 * FlacStreamMetadata with a copy that carries the new block's data, so the stream-info block has
 * to be read first.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.Id3Peeker;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public abstract class FlacReader {

    /**
     * A mutable holder, so that successive readMetadataBlock calls can replace the stream
     * metadata, each building on the previous result.
     */
    public static final class MetadataHolder {
        public FlacStreamMetadata metadata;

        public MetadataHolder(FlacStreamMetadata metadata) {
            this.metadata = metadata;
        }
    }

    /**
     * Peeks 4 bytes and compares them, read as an unsigned big-endian int, with the stream marker
     * value; the read position is left unchanged.
     */
    public static boolean isFlacStreamMarker(ExtractorInput input) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(4);
        input.peekFully(scratch.getData(), 0, 4);
        return scratch.readUnsignedInt() == 1716281667L;
    }

    /**
     * Peeks the first two bytes of a frame and checks that their top 14 bits (the value shifted
     * right by 2) equal the sync code. The peek position is reset on both paths so nothing is
     * consumed, and the full 16 bits are returned so the caller also gets the low 2 bits.
     */
    public static int readFrameSyncCode(ExtractorInput input) throws IOException {
        input.resetPeekPosition();
        ParsableByteArray scratch = new ParsableByteArray(2);
        input.peekFully(scratch.getData(), 0, 2);
        int frameStartBytes = scratch.readUnsignedShort();
        int syncCode = frameStartBytes >> 2;
        if (syncCode != 16382) {
            input.resetPeekPosition();
            throw ParserException.createForMalformedContainer("First frame does not start with sync code.", null);
        }
        input.resetPeekPosition();
        return frameStartBytes;
    }

    /**
     * Only peeks. With id3 disabled, the NO_FRAMES predicate is passed. A null result and an empty
     * result are both returned as null, so callers check a single case.
     */
    public static Metadata readMetadata(ExtractorInput input, boolean id3Enabled) throws IOException {
        Id3Decoder.FramePredicate filter = id3Enabled ? null : Id3Decoder.NO_FRAMES_PREDICATE;
        Id3Peeker id3Parser = new Id3Peeker();
        Metadata metadata = id3Parser.peekId3Data(input, filter);
        if (metadata == null || metadata.length() == 0) {
            return null;
        }
        return metadata;
    }

    /**
     * Measures how far the ID3 peek advanced from the reset peek position, then skips that many
     * bytes, so the read position ends just past what was peeked.
     */
    public static Metadata peekMetadata(ExtractorInput input, boolean id3Enabled) throws IOException {
        input.resetPeekPosition();
        long startPos = input.getPeekPosition();
        Metadata metadata = readMetadata(input, id3Enabled);
        int headerSize = (int) (input.getPeekPosition() - startPos);
        input.skipFully(headerSize);
        return metadata;
    }

    /**
     * Reads one metadata block. Its 4-byte header holds a last-block bit, a 7-bit type and a
     * 24-bit body length. The length gets 4 added because the header was only peeked, so each
     * branch reads or skips the header together with the body. The last-block bit is returned and
     * tells the caller when to stop.
     */
    public static boolean readMetadataBlock(ExtractorInput input, MetadataHolder metadata) throws IOException {
        input.resetPeekPosition();
        ParsableBitArray scratch = new ParsableBitArray(new byte[4]);
        input.peekFully(scratch.data, 0, 4);
        boolean isLastMetadataBlock = scratch.readBit();
        int type = scratch.readBits(7);
        int length = scratch.readBits(24) + 4;
        // Type 0 creates the metadata. Every other type, including skipped ones, needs existing
        // metadata, so if the type 0 block has not come first an IllegalArgumentException is
        // thrown.
        if (type == 0) {
            metadata.metadata = readStreamInfo(input);
        } else {
            FlacStreamMetadata flacStreamMetadata = metadata.metadata;
            if (flacStreamMetadata == null) {
                throw new IllegalArgumentException();
            }
            if (type == 3) {
                metadata.metadata = flacStreamMetadata.copyWithSeekTable(readSeekTableBlock(input, length));
            } else if (type == 4) {
                metadata.metadata = flacStreamMetadata.copyWithVorbisComments(readVorbisComments(input, length));
            } else if (type == 6) {
                // The whole block, header included, is read, and the 4 header bytes are skipped
                // before the picture is parsed; the picture is stored as a one-element list.
                ParsableByteArray scratch2 = new ParsableByteArray(length);
                input.readFully(scratch2.getData(), 0, length);
                scratch2.skipBytes(4);
                Picture picture = Picture.read(scratch2);
                metadata.metadata = flacStreamMetadata.copyWithPictureFrames((List) ImmutableList.of(picture));
            } else {
                // Unrecognised types are skipped, header and body, so the next call starts at the
                // following block.
                input.skipFully(length);
            }
        }
        return isLastMetadataBlock;
    }

    private static FlacStreamMetadata.SeekTable readSeekTableBlock(ExtractorInput input, int length) throws IOException {
        ParsableByteArray data = new ParsableByteArray(length);
        input.readFully(data.getData(), 0, length);
        return parseSeekTable(data);
    }

    /**
     * Expects data positioned at the block header. It skips the type byte, reads the 24-bit length
     * and parses 18-byte points: an 8-byte sample number, an 8-byte offset and 2 skipped bytes. A
     * length of 54 gives 3 points. A sample number of -1 ends the table early and trims both
     * arrays to the points read so far. The final skip leaves data just after the table whether or
     * not the loop stopped early.
     */
    public static FlacStreamMetadata.SeekTable parseSeekTable(ParsableByteArray data) {
        int seekTableEndPosition;
        data.skipBytes(1);
        int seekTableLength = data.readUnsignedInt24();
        long seekTableEndPosition2 = (long) data.getPosition() + seekTableLength;
        int pointCount = seekTableLength / 18;
        long[] pointSampleNumbers = new long[pointCount];
        long[] pointOffsets = new long[pointCount];
        int i = 0;
        while (true) {
            seekTableEndPosition = i;
            if (seekTableEndPosition >= pointCount) {
                break;
            }
            long sampleNumber = data.readLong();
            if (sampleNumber == -1) {
                pointSampleNumbers = Arrays.copyOf(pointSampleNumbers, seekTableEndPosition);
                pointOffsets = Arrays.copyOf(pointOffsets, seekTableEndPosition);
                break;
            }
            pointSampleNumbers[seekTableEndPosition] = sampleNumber;
            pointOffsets[seekTableEndPosition] = data.readLong();
            data.skipBytes(2);
            i = seekTableEndPosition + 1;
        }
        data.skipBytes((int) (seekTableEndPosition2 - data.getPosition()));
        return new FlacStreamMetadata.SeekTable(pointSampleNumbers, pointOffsets);
    }

    /**
     * Reads 38 bytes, the 4-byte header plus the body, and passes offset 4 so parsing starts after
     * the header.
     */
    private static FlacStreamMetadata readStreamInfo(ExtractorInput input) throws IOException {
        byte[] scratch = new byte[38];
        input.readFully(scratch, 0, 38);
        return new FlacStreamMetadata(scratch, 4);
    }

    /**
     * Consuming counterpart of isFlacStreamMarker: it reads the 4 bytes and throws ParserException
     * when they differ from the marker.
     */
    public static void readStreamMarker(ExtractorInput input) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(4);
        input.readFully(scratch.getData(), 0, 4);
        if (scratch.readUnsignedInt() != 1716281667L) {
            throw ParserException.createForMalformedContainer("Failed to read FLAC stream marker.", null);
        }
    }

    /**
     * Skips the 4-byte block header, then returns the parsed comment strings as a list.
     */
    private static List readVorbisComments(ExtractorInput input, int length) throws IOException {
        ParsableByteArray data = new ParsableByteArray(length);
        input.readFully(data.getData(), 0, length);
        data.skipBytes(4);
        return Arrays.asList(VorbisUtil.readVorbisCommentHeader(data, false, false).comments);
    }
}
