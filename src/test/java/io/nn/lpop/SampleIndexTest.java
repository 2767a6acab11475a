package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.extractor.SeekMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SampleIndexTest {

    /** Chunks every 40 ms; key frames at chunks 0, 10 and 20, at file offsets 1000, 5000, 9000. */
    private static SampleIndex videoIndex() {
        SampleIndex index = new SampleIndex(1, 2, 40000, 1, null);
        for (int keyFrame = 0; keyFrame < 3; keyFrame++) {
            index.addSample(1000 + 4000 * keyFrame);
            for (int chunk = 0; chunk < 10; chunk++) {
                index.incrementKeyframeCount();
            }
        }
        index.trimArrays();
        return index;
    }

    @Test
    public void chunkTagsCarryTheTrackNumber() {
        SampleIndex video = new SampleIndex(1, 2, 40000, 1, null);
        assertTrue(video.matchesType(fourCc("01dc")));
        assertTrue(video.matchesType(fourCc("01db")));
        assertFalse(video.matchesType(fourCc("02dc")));
        SampleIndex audio = new SampleIndex(12, 1, 40000, 1, null);
        assertTrue(audio.matchesType(fourCc("12wb")));
        assertFalse(audio.matchesType(fourCc("12dc")));
    }

    @Test
    public void seekPointsComeFromTheKeyFrameIndex() {
        SampleIndex index = videoIndex();
        SeekMap.SeekPoints exact = index.getSeekPoints(10 * 40000);
        assertEquals(400000, exact.first.timeUs);
        assertEquals(5000, exact.first.position);
        assertEquals(exact.first, exact.second);

        SeekMap.SeekPoints between = index.getSeekPoints(15 * 40000);
        assertEquals(5000, between.first.position);
        assertEquals(800000, between.second.timeUs);
        assertEquals(9000, between.second.position);

        SeekMap.SeekPoints last = index.getSeekPoints(25 * 40000);
        assertEquals(9000, last.first.position);
        assertEquals(last.first, last.second);
    }

    @Test
    public void seekToMovesToTheKeyFrameAtOrBeforeTheOffset() {
        SampleIndex index = videoIndex();
        assertTrue(index.isCurrentSampleKeyframe());
        index.seekTo(6000);
        assertEquals(400000, index.getCurrentTimeUs());
        index.advanceReadIndex();
        assertFalse(index.isCurrentSampleKeyframe());
    }

    private static int fourCc(String s) {
        return s.charAt(0) | s.charAt(1) << 8 | s.charAt(2) << 16 | s.charAt(3) << 24;
    }
}
