package io.nn.lpop;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PaletteTest {
    private static final float D = 1e-6f;

    @Test
    public void presetsOverwriteOnlyTheirSlots() {
        assertEquals(0.55f, Palette.DEFAULT.getBodyMin(), D);
        assertEquals(0.74f, Palette.DEFAULT.getBodyMid(), D);
        assertEquals(1.0f, Palette.DEFAULT.getBodyMax(), D);
        assertEquals(0.35f, Palette.DEFAULT.getTitleMin(), D);

        assertEquals(0.0f, Palette.DARK.getBodyMin(), D);
        assertEquals(0.45f, Palette.DARK.getBodyMax(), D);
        assertEquals(0.70f, Palette.MUTED.getBodyMax(), D);

        assertEquals(0.0f, Palette.DARK_MUTED.getTitleMin(), D);
        assertEquals(0.3f, Palette.DARK_MUTED.getTitleMid(), D);
        assertEquals(0.4f, Palette.VIBRANT.getTitleMax(), D);
        assertEquals(0.52f, Palette.LIGHT.getAccentMid(), D);
    }

    @Test
    public void normalizeAccentScalesPositiveWeightsToOne() {
        Palette palette = new Palette();
        palette.accentHsl[0] = 2f;
        palette.accentHsl[1] = -1f;
        palette.accentHsl[2] = 6f;
        palette.normalizeAccent();
        assertEquals(0.25f, palette.getAccentMin(), D);
        assertEquals(-1f, palette.getAccentMid(), D);
        assertEquals(0.75f, palette.getAccentMax(), D);
    }
}
