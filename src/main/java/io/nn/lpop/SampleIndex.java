/*
 * Keeps an index for one track and streams that track's sample bytes to a TrackOutput. While
 * indexing, the caller adds entries with addSample and advances the count with
 * incrementKeyframeCount, then calls trimArrays. Each entry pairs the value passed to addSample
 * with the count at that moment. While reading, setSampleSize must come before the readSample
 * calls for each sample, and readIndex selects the sample's time. Times come from samplesToUs: for
 * example, with durationUs 1,000,000 and timescale 25, each sample lasts 40,000 µs.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.Arrays;

/** Indexes the samples of one track and writes their data to a {@link TrackOutput}. */
/* package */ final class SampleIndex {

    private final long durationUs;
    private final int timescale;
    protected final TrackOutput output;
    private final int typeTagA;
    private final int typeTagB;

    private int sampleCount;
    private int keyframeCount;
    private long[] timestampsUs;
    private int[] keyframeIndices;

    private int readIndex;
    private int sampleSize;
    private int remainingBytes;

    public SampleIndex(int id, int type, long durationUs, int timescale, TrackOutput output) {
        // Any type other than 1 or 2 throws IllegalArgumentException. Type 2 gets two tags, while
        // type 1 leaves typeTagB at -1.
        Assertions.checkArgument(type == 1 || type == 2);
        this.durationUs = durationUs;
        this.timescale = timescale;
        this.output = output;
        typeTagA =
                buildTypeTag(id, type == 2 ? 1667497984 : 1651965952);
        typeTagB =
                type == 2 ? buildTypeTag(id, 1650720768) : -1;
        // Both arrays start with 512 slots and grow by half when full, for example from 512 to
        // 768.
        timestampsUs = new long[512];
        keyframeIndices = new int[512];
    }

    // Adds the two decimal digits of the track id as ASCII characters to the base tag.
    private static int buildTypeTag(int trackId, int base) {
        int trackNumber = trackId / 10;
        int trackIndex = trackId % 10;
        // Track id 12 gives '1' (0x31) in the low byte and '2' (0x32) in the next, so 0x3231 is
        // ORed into the base. Only ids 0 to 99 give two digit characters.
        return base | ((trackNumber + '0') | ((trackIndex + '0') << 8));
    }

    private long samplesToUs(int index) {
        return durationUs * index / timescale;
    }

    private SeekPoint getSampleInfo(int i) {
        // The entry's stored count times the sample duration gives the time, and the value from
        // addSample is used as the position.
        long timeSample = keyframeIndices[i] * getSampleDurationUs();
        return new SeekPoint(timeSample, timestampsUs[i]);
    }

    public void advanceReadIndex() {
        readIndex++;
    }

    public void addSample(long timeUs) {
        if (sampleCount == keyframeIndices.length) {
            timestampsUs = Arrays.copyOf(timestampsUs, timestampsUs.length * 3 / 2);
            keyframeIndices = Arrays.copyOf(keyframeIndices, keyframeIndices.length * 3 / 2);
        }
        timestampsUs[sampleCount] = timeUs;
        keyframeIndices[sampleCount] = keyframeCount;
        sampleCount++;
    }

    /**
     * After trimming, the array lengths equal sampleCount, which is what getSeekPoints' bound
     * check depends on.
     */
    public void trimArrays() {
        timestampsUs = Arrays.copyOf(timestampsUs, sampleCount);
        keyframeIndices = Arrays.copyOf(keyframeIndices, sampleCount);
    }

    public long getCurrentTimeUs() {
        return samplesToUs(readIndex);
    }

    public long getSampleDurationUs() {
        return samplesToUs(1);
    }

    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // For example, timeUs 1,000,000 with 40,000 µs samples searches for count 25. The floor
        // search returns the last entry with a count of at most 25, or entry 0 if there is none.
        int searchedIndex = (int) (timeUs / getSampleDurationUs());
        int keyframeIndex =
                Util.binarySearchFloor(keyframeIndices, searchedIndex, true, true);
        // An exact match gives a single seek point, otherwise the next entry (when one exists) is
        // offered as well.
        if (keyframeIndices[keyframeIndex] == searchedIndex) {
            return new SeekMap.SeekPoints(getSampleInfo(keyframeIndex));
        } else {
            SeekPoint previous = getSampleInfo(keyframeIndex);
            if (keyframeIndex + 1 < timestampsUs.length) {
                return new SeekMap.SeekPoints(previous, getSampleInfo(keyframeIndex + 1));
            } else {
                return new SeekMap.SeekPoints(previous);
            }
        }
    }

    public boolean matchesType(int type) {
        return typeTagA == type || typeTagB == type;
    }

    public void incrementKeyframeCount() {
        keyframeCount++;
    }

    public boolean isCurrentSampleKeyframe() {
        // The sample is a keyframe only if its index appears among the stored counts, which
        // requires them to be in ascending order.
        return Arrays.binarySearch(keyframeIndices, readIndex) >= 0;
    }

    public boolean readSample(
             ExtractorInput input)
            throws IOException {
        // sampleData may take fewer bytes than asked, so readSample is called again until the
        // remaining count reaches 0.
        remainingBytes -= output.sampleData(input, remainingBytes, false);
        boolean completedSample = remainingBytes == 0;
        if (completedSample) {
            // A zero-size sample completes immediately, writes no metadata, and still advances
            // readIndex. Flag 1 marks a keyframe for ExoPlayer.
            if (sampleSize > 0) {
                output.sampleMetadata(
                        getCurrentTimeUs(),
                        isCurrentSampleKeyframe() ? 1 : 0,
                        sampleSize,
                        0,
                        null);
            }
            advanceReadIndex();
        }
        return completedSample;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
        remainingBytes = sampleSize;
    }

    public void seekTo(long timeUs) {
        // With no entries, any seek returns to the first sample.
        if (sampleCount == 0) {
            this.readIndex = 0;
        } else {
            int index =
                    Util.binarySearchFloor(timestampsUs, timeUs, true, true);
            // Finds the last entry whose addSample value is at most the argument, and resumes at
            // that entry's count.
            this.readIndex = keyframeIndices[index];
        }
    }

}
