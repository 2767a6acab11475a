/*
 * Six shared presets, each with three-float title, body and accent arrays read through getters.
 * The constructor fills title and body with 0, 0.5, 1 and accent with 0.24, 0.52, 0.24. Each
 * static block then overwrites some body and title slots, and any slot it skips keeps the
 * constructor value. Package code can write the arrays, and such a write changes that preset for
 * every user.
 */
package io.nn.lpop;

public final class Palette {

    public static final Palette DEFAULT;

    static {
        DEFAULT = new Palette();
        setBodyMinMid(DEFAULT);
        setTitleMinMid(DEFAULT);
    }

    public static final Palette LIGHT;

    static {
        LIGHT = new Palette();
        setBodyAll(LIGHT);
        setTitleMinMid(LIGHT);
    }

    public static final Palette DARK;

    static {
        DARK = new Palette();
        setBodyMidMax(DARK);
        setTitleMinMid(DARK);
    }

    public static final Palette VIBRANT;

    static {
        VIBRANT = new Palette();
        setBodyMinMid(VIBRANT);
        setTitleMidMax(VIBRANT);
    }

    public static final Palette MUTED;

    static {
        MUTED = new Palette();
        setBodyAll(MUTED);
        setTitleMidMax(MUTED);
    }

    public static final Palette DARK_MUTED;

    static {
        DARK_MUTED = new Palette();
        setBodyMidMax(DARK_MUTED);
        setTitleMidMax(DARK_MUTED);
    }


    final float[] titleHsl;
    final float[] bodyHsl;
    final float[] accentHsl;
    boolean isLight;

    Palette() {
        titleHsl = new float[3];
        fillDefault(titleHsl);

        bodyHsl = new float[3];
        fillDefault(bodyHsl);


        accentHsl = new float[3];
        initAccent();

        isLight = true;

    }

    /**
     * Overwrites all three slots, so LIGHT and MUTED get body 0.3, 0.5, 0.7.
     */
    private static void setBodyAll(Palette paletteModel) {
        paletteModel.bodyHsl[0] = 0.30f;
        paletteModel.bodyHsl[1] = 0.50f;
        paletteModel.bodyHsl[2] = 0.70f;
    }

    /**
     * Index 2 stays at 1.0, so DEFAULT and VIBRANT get body 0.55, 0.74, 1.0.
     */
    private static void setBodyMinMid(Palette paletteModel) {
        paletteModel.bodyHsl[0] = 0.55f;
        paletteModel.bodyHsl[1] = 0.74f;
    }


    /**
     * Index 0 stays at 0, so DARK and DARK_MUTED get body 0.0, 0.26, 0.45.
     */
    private static void setBodyMidMax(Palette paletteModel) {
        paletteModel.bodyHsl[1] = 0.26f;
        paletteModel.bodyHsl[2] = 0.45f;
    }

    /**
     * Index 2 stays at 1.0, so DEFAULT, LIGHT and DARK get title 0.35, 1.0, 1.0.
     */
    private static void setTitleMinMid(Palette paletteModel) {
        paletteModel.titleHsl[0] = 0.35f;
        paletteModel.titleHsl[1] = 1.0f;
    }

    /**
     * Index 0 stays at 0, so VIBRANT, MUTED and DARK_MUTED get title 0.0, 0.3, 0.4.
     */
    private static void setTitleMidMax(Palette paletteModel) {
        paletteModel.titleHsl[1] = 0.3f;
        paletteModel.titleHsl[2] = 0.4f;
    }


    private void initAccent() {
        accentHsl[0] = 0.24f;
        accentHsl[1] = 0.52f;
        accentHsl[2] = 0.24f;
    }

    private static void fillDefault(float[] hslModel) {
        hslModel[0] = 0.0f;
        hslModel[1] = 0.5f;
        hslModel[2] = 1.0f;

    }

    public float getAccentMid() {
        return accentHsl[1];
    }

    public final float getBodyMax() {
        return bodyHsl[2];
    }

    public final float getTitleMax() {
        return titleHsl[2];
    }

    public float getBodyMin() {
        return bodyHsl[0];
    }

    public float getTitleMin() {
        return titleHsl[0];
    }

    public float getAccentMax() {
        return accentHsl[2];
    }

    public float getAccentMin() {
        return accentHsl[0];
    }

    public float getBodyMid() {
        return bodyHsl[1];
    }

    public float getTitleMid() {
        return titleHsl[1];
    }

    public final boolean isLight() {
        return this.isLight;
    }

    // Scales the positive accent values so that they sum to 1
    void normalizeAccent() {
        // Zero and negative entries are left out of the sum and stay unchanged, and a zero sum
        // leaves the array as is. For example, 0.2, 0.6, -1 sums to 0.8 and becomes 0.25, 0.75,
        // -1.
        float sum = 0;
        for (float val : accentHsl) {
            if (val > 0) {
                sum += val;
            }
        }

        if (sum != 0) {
            for (int i = 0; i < accentHsl.length; i++) {
                float val = accentHsl[i];
                if (val > 0) {
                    accentHsl[i] = val / sum;
                }

            }
        }
    }

}
