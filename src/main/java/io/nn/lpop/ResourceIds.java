/*
 * Defines fixed integer id tables as public static constants, with no methods and no per-instance
 * state. Each int[] ATTRS_n lists a set of values, and each int ATTRS_n_INDEX_i constant gives a
 * position in that set, so an element can be written as ATTRS_n[ATTRS_n_INDEX_i] instead of with a
 * bare number. Within every array the values run in strictly ascending order, and one value often
 * appears in several arrays at different positions. The index constants are plain literals, not
 * computed from the arrays, so they stay correct only while each array keeps its current order and
 * length.
 */
package io.nn.lpop;

/**
 * Attribute id sets. Each {@code ATTRS_n_INDEX_i} constant is the position {@code i}
 * of an attribute within the set {@code ATTRS_n} declared just above it.
 */
public abstract class ResourceIds {
    /**
     * Twenty-nine values with no named positions: position 0 is 2130968655 and position 28, the
     * last, is 2130969976. ATTRS_5 starts with the same two values but then diverges, so a shared
     * value usually sits at a different position in each set. For example, 2130969221 is at
     * position 13 here and at position 3 in ATTRS_5, and 2130969824 is at 26 here and at 4 there.
     * A position found in one of these arrays therefore cannot be reused on the other.
     */
    public static final int[] ATTRS_1 = new int[]{2130968655, 2130968662, 2130968663, 2130968988, 2130968989, 2130968990,
            2130968991, 2130968992, 2130968993, 2130969035, 2130969056, 2130969057, 2130969098, 2130969221, 2130969229,
            2130969237, 2130969238, 2130969242, 2130969261, 2130969285, 2130969420, 2130969580, 2130969633, 2130969640,
            2130969641, 2130969820, 2130969824, 2130969962, 2130969976};
    /**
     * One-element set, so 0 is its only valid index. The same value, 16842931, is also position 0
     * of ATTRS_44, ATTRS_69 and ATTRS_102. Each of those is a separate array created by its own
     * new expression, so writing to one element leaves the others unchanged.
     */
    public static final int[] ATTRS_2 = new int[]{16842931};
    /**
     * Another one-element set. Its value 16843071 is also position 0 of ATTRS_27 and position 3 of
     * ATTRS_133, so looking it up through either of those sets needs that set's own position.
     */
    public static final int[] ATTRS_3 = new int[]{16843071};
    /**
     * Empty array. Its length is 0, so a loop over it runs no iterations and any index, even 0,
     * throws ArrayIndexOutOfBoundsException. ATTRS_14 is also empty but is created by its own new
     * expression. The two therefore have equal contents under Arrays.equals, yet == between them
     * is false.
     */
    public static final int[] ATTRS_4 = new int[0];
    /**
     * Six values. The value at position 2, 2130968889, is the only one not also present in
     * ATTRS_1; the other five occur there at positions 0, 1, 13, 26 and 28.
     */
    public static final int[] ATTRS_5 = new int[]{2130968655, 2130968662, 2130968889, 2130969221, 2130969824, 2130969976};
    /**
     * Two values and no named positions, so callers reach them through the literal indexes 0 and
     * 1.
     */
    public static final int[] ATTRS_6 = new int[]{2130969125, 2130969268};
    /**
     * Eight values: one eight-digit value at position 0, then seven ten-digit values, which
     * matches the ascending order. Nothing here gives positions names.
     */
    public static final int[] ATTRS_7 = new int[]{16842994, 2130968755, 2130968758, 2130969409, 2130969410, 2130969576,
            2130969748, 2130969766};
    /**
     * Six values identical, element for element, to ATTRS_124. They are distinct arrays, so
     * Arrays.equals reports them equal, == does not, and a change to an element of one is not seen
     * through the other.
     */
    public static final int[] ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Two values. The second, 16843161, is the first value of ATTRS_10 and the only value of
     * ATTRS_125, so its position is 1 here but 0 in those sets.
     */
    public static final int[] ATTRS_9 = new int[]{16842960, 16843161};
    /**
     * Four values, starting with the 16843161 that also ends ATTRS_9, followed by three
     * consecutive values, 16843849 to 16843851.
     */
    public static final int[] ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * Nine values, and every position from 0 to 8 has a named constant below, so ATTRS_11_INDEX_8
     * equals the length minus one. An index constant fits only the array it is named after. Value
     * 2130969098 is at position 3 here, but ATTRS_11_INDEX_3 applied to ATTRS_22 reads 2130969146,
     * because that value sits at position 2 of ATTRS_22.
     */
    public static final int[] ATTRS_11 = new int[]{16842964, 16843919, 16844096, 2130969098, 2130969126, 2130969398,
            2130969399, 2130969400, 2130969808};
    /**
     * Position 0 holds 16842964, which is also position 0 of ATTRS_75 and ATTRS_141 and position 1
     * of ATTRS_102.
     */
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_11_INDEX_2 = 2;
    public static final int ATTRS_11_INDEX_3 = 3;
    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_11_INDEX_5 = 5;
    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_11_INDEX_7 = 7;
    public static final int ATTRS_11_INDEX_8 = 8;
    /**
     * Four values with no named positions; the first two and the last two are each consecutive
     * pairs.
     */
    public static final int[] ATTRS_12 = new int[]{2130969799, 2130969800, 2130969804, 2130969805};
    /**
     * Three consecutive values, 2130969394 to 2130969396. All three positions are named below, so
     * position i holds 2130969394 plus i. For example, ATTRS_13_INDEX_2 reads 2130969396.
     */
    public static final int[] ATTRS_13 = new int[]{2130969394, 2130969395, 2130969396};
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_13_INDEX_2 = 2;
    /**
     * Second empty set. Like ATTRS_4 it has length 0, so no index constant could ever address it,
     * and none is declared.
     */
    public static final int[] ATTRS_14 = new int[0];
    /**
     * Four values. The eight-digit value at position 0 is followed by one ten-digit value and a
     * consecutive pair, 2130969959 and 2130969960.
     */
    public static final int[] ATTRS_15 = new int[]{16843033, 2130969785, 2130969959, 2130969960};
    /**
     * Four values ending in the consecutive run 2130969952 to 2130969954. None of the positions is
     * named.
     */
    public static final int[] ATTRS_16 = new int[]{16843074, 2130969952, 2130969953, 2130969954};
    /**
     * Seven eight-digit values. 16842804 at position 0 also opens ATTRS_18, ATTRS_30, ATTRS_87,
     * ATTRS_114, ATTRS_115, ATTRS_134 and ATTRS_136.
     */
    public static final int[] ATTRS_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Twenty-two values with no named positions. Four of them, 2130969196, 2130969205, 2130969867
     * and 2130969922, also fill the last four positions, 12 to 15, of ATTRS_131, where they sit
     * much earlier than here.
     */
    public static final int[] ATTRS_18 = new int[]{16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651,
            2130969078, 2130969079, 2130969080, 2130969081, 2130969083, 2130969084, 2130969085, 2130969086, 2130969102,
            2130969160, 2130969196, 2130969205, 2130969323, 2130969402, 2130969867, 2130969922};
    /**
     * One hundred twenty-seven values and no index constants, so every access needs a literal
     * position. Much of it is runs of consecutive values. For example, 2130968578 to 2130968590
     * fill positions 2 to 14, so in that stretch position p holds 2130968576 plus p. After
     * 2130968590 the value 2130968591 is skipped, and the next run starts at position 15 with
     * 2130968592.
     */
    public static final int[] ATTRS_19 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
            2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968615, 2130968622, 2130968623, 2130968624, 2130968625, 2130968645,
            2130968727, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968760, 2130968761,
            2130968836, 2130968847, 2130968902, 2130968903, 2130968904, 2130968906, 2130968907, 2130968908,
            2130968909, 2130968934, 2130968936, 2130968958, 2130969003, 2130969053, 2130969054, 2130969055,
            2130969059, 2130969064, 2130969091, 2130969092, 2130969095, 2130969096, 2130969097, 2130969237,
            2130969255, 2130969405, 2130969406, 2130969407, 2130969408, 2130969411, 2130969412, 2130969413,
            2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969607, 2130969608,
            2130969609, 2130969632, 2130969634, 2130969649, 2130969651, 2130969652, 2130969653, 2130969699,
            2130969700, 2130969701, 2130969702, 2130969777, 2130969778, 2130969832, 2130969890, 2130969892,
            2130969893, 2130969894, 2130969896, 2130969897, 2130969898, 2130969899, 2130969910, 2130969911,
            2130969979, 2130969980, 2130969982, 2130969983, 2130970025, 2130970039, 2130970040, 2130970041,
            2130970042, 2130970043, 2130970044, 2130970045, 2130970046, 2130970047, 2130970048};
    /**
     * Twenty-seven values, with a named constant for every position from 0 to 26. Positions 0 to
     * 17 are nearly consecutive, from 2130968643 up to 2130968682, with gaps, so a position cannot
     * be worked out from a value by subtraction.
     */
    public static final int[] ATTRS_20 = new int[]{2130968643, 2130968656, 2130968666, 2130968667, 2130968668, 2130968669,
            2130968670, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679,
            2130968680, 2130968681, 2130968682, 2130969239, 2130969240, 2130969322, 2130969479, 2130969483, 2130969586,
            2130969588, 2130970023, 2130970024};
    public static final int ATTRS_20_INDEX_0 = 0;
    public static final int ATTRS_20_INDEX_1 = 1;
    public static final int ATTRS_20_INDEX_2 = 2;
    public static final int ATTRS_20_INDEX_3 = 3;
    public static final int ATTRS_20_INDEX_4 = 4;
    public static final int ATTRS_20_INDEX_5 = 5;
    public static final int ATTRS_20_INDEX_6 = 6;
    public static final int ATTRS_20_INDEX_7 = 7;
    public static final int ATTRS_20_INDEX_8 = 8;
    public static final int ATTRS_20_INDEX_9 = 9;
    public static final int ATTRS_20_INDEX_10 = 10;
    public static final int ATTRS_20_INDEX_11 = 11;
    public static final int ATTRS_20_INDEX_12 = 12;
    public static final int ATTRS_20_INDEX_13 = 13;
    public static final int ATTRS_20_INDEX_14 = 14;
    public static final int ATTRS_20_INDEX_15 = 15;
    public static final int ATTRS_20_INDEX_16 = 16;
    public static final int ATTRS_20_INDEX_17 = 17;
    public static final int ATTRS_20_INDEX_18 = 18;
    public static final int ATTRS_20_INDEX_19 = 19;
    public static final int ATTRS_20_INDEX_20 = 20;
    public static final int ATTRS_20_INDEX_21 = 21;
    public static final int ATTRS_20_INDEX_22 = 22;
    public static final int ATTRS_20_INDEX_23 = 23;
    public static final int ATTRS_20_INDEX_24 = 24;
    public static final int ATTRS_20_INDEX_25 = 25;
    /**
     * Highest named position for ATTRS_20, equal to its length minus one. Appending a value would
     * need a new constant, and inserting one earlier would shift every constant after it.
     */
    public static final int ATTRS_20_INDEX_26 = 26;
    /**
     * Ten values. Named constants cover positions 1 to 9 only, and position 0, holding 16843065,
     * has no constant here.
     */
    public static final int[] ATTRS_21 = new int[]{16843065, 2130969226, 2130969262, 2130969267, 2130969508, 2130969740,
            2130969742, 2130969992, 2130969995, 2130970002};
    public static final int ATTRS_21_INDEX_1 = 1;
    public static final int ATTRS_21_INDEX_2 = 2;
    public static final int ATTRS_21_INDEX_3 = 3;
    public static final int ATTRS_21_INDEX_4 = 4;
    public static final int ATTRS_21_INDEX_5 = 5;
    public static final int ATTRS_21_INDEX_6 = 6;
    public static final int ATTRS_21_INDEX_7 = 7;
    public static final int ATTRS_21_INDEX_8 = 8;
    public static final int ATTRS_21_INDEX_9 = 9;
    /**
     * Seventeen values with every position from 0 to 16 named. 2130969098 sits at position 2, and
     * positions 3 to 9 are the consecutive values 2130969146 to 2130969152.
     */
    public static final int[] ATTRS_22 = new int[]{2130968621, 2130968664, 2130969098, 2130969146, 2130969147, 2130969148,
            2130969149, 2130969150, 2130969151, 2130969152, 2130969230, 2130969504, 2130969579, 2130969599, 2130969601,
            2130969602, 2130969663};
    public static final int ATTRS_22_INDEX_0 = 0;
    public static final int ATTRS_22_INDEX_1 = 1;
    public static final int ATTRS_22_INDEX_2 = 2;
    public static final int ATTRS_22_INDEX_3 = 3;
    public static final int ATTRS_22_INDEX_4 = 4;
    public static final int ATTRS_22_INDEX_5 = 5;
    public static final int ATTRS_22_INDEX_6 = 6;
    public static final int ATTRS_22_INDEX_7 = 7;
    public static final int ATTRS_22_INDEX_8 = 8;
    public static final int ATTRS_22_INDEX_9 = 9;
    public static final int ATTRS_22_INDEX_10 = 10;
    public static final int ATTRS_22_INDEX_11 = 11;
    public static final int ATTRS_22_INDEX_12 = 12;
    public static final int ATTRS_22_INDEX_13 = 13;
    public static final int ATTRS_22_INDEX_14 = 14;
    public static final int ATTRS_22_INDEX_15 = 15;
    public static final int ATTRS_22_INDEX_16 = 16;
    /**
     * Five values. Names exist for positions 0 to 2 only, leaving positions 3 and 4, holding
     * 2130969707 and 2130969715, unnamed. That same adjacent pair also appears in ATTRS_24,
     * ATTRS_30, ATTRS_50, ATTRS_75, ATTRS_84, ATTRS_102, ATTRS_118, ATTRS_121 and ATTRS_133, each
     * time at different positions.
     */
    public static final int[] ATTRS_23 = new int[]{16843072, 2130968978, 2130969279, 2130969707, 2130969715};
    public static final int ATTRS_23_INDEX_0 = 0;
    public static final int ATTRS_23_INDEX_1 = 1;
    public static final int ATTRS_23_INDEX_2 = 2;
    /**
     * Twenty-four values. Named positions run from 0 to 21 and then 23, so position 22, holding
     * 2130969715, has no constant, and ATTRS_24_INDEX_23 is the last position. Positions 14 to 19
     * hold the same six values as positions 0 to 5 of ATTRS_61. A value therefore sits 14 places
     * later here: 2130969599 is at 17 here and at 3 there.
     */
    public static final int[] ATTRS_24 = new int[]{16843039, 16843040, 16843840, 2130968664, 2130968711, 2130968712,
            2130968713, 2130968714, 2130968715, 2130968717, 2130968718, 2130968719, 2130968720, 2130969213, 2130969426,
            2130969427, 2130969428, 2130969599, 2130969601, 2130969602, 2130969606, 2130969707, 2130969715, 2130969739};
    public static final int ATTRS_24_INDEX_0 = 0;
    public static final int ATTRS_24_INDEX_1 = 1;
    public static final int ATTRS_24_INDEX_2 = 2;
    public static final int ATTRS_24_INDEX_3 = 3;
    public static final int ATTRS_24_INDEX_4 = 4;
    public static final int ATTRS_24_INDEX_5 = 5;
    public static final int ATTRS_24_INDEX_6 = 6;
    public static final int ATTRS_24_INDEX_7 = 7;
    public static final int ATTRS_24_INDEX_8 = 8;
    public static final int ATTRS_24_INDEX_9 = 9;
    public static final int ATTRS_24_INDEX_10 = 10;
    public static final int ATTRS_24_INDEX_11 = 11;
    public static final int ATTRS_24_INDEX_12 = 12;
    public static final int ATTRS_24_INDEX_13 = 13;
    public static final int ATTRS_24_INDEX_14 = 14;
    public static final int ATTRS_24_INDEX_15 = 15;
    public static final int ATTRS_24_INDEX_16 = 16;
    public static final int ATTRS_24_INDEX_17 = 17;
    public static final int ATTRS_24_INDEX_18 = 18;
    public static final int ATTRS_24_INDEX_19 = 19;
    public static final int ATTRS_24_INDEX_20 = 20;
    public static final int ATTRS_24_INDEX_21 = 21;
    public static final int ATTRS_24_INDEX_23 = 23;
    /**
     * One-element set; 0 is its only valid index and no constant names it.
     */
    public static final int[] ATTRS_25 = new int[]{2130968626};
    /**
     * Two values with no named positions.
     */
    public static final int[] ATTRS_26 = new int[]{2130969648, 2130969738};
    /**
     * Thirteen values. The first two, 16843071 and 16843072, are also positions 3 and 4 of
     * ATTRS_133 and positions 11 and 12 of ATTRS_39.
     */
    public static final int[] ATTRS_27 = new int[]{16843071, 16843072, 2130968764, 2130968765, 2130968766, 2130968768,
            2130968769, 2130968770, 2130968994, 2130968995, 2130968997, 2130968998, 2130969000};
    /**
     * Eleven consecutive values, 2130968772 to 2130968782, so position p holds 2130968772 plus p;
     * position 10, for example, holds 2130968782. Only position 0 has a named constant.
     */
    public static final int[] ATTRS_28 = new int[]{2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777,
            2130968778, 2130968779, 2130968780, 2130968781, 2130968782};
    public static final int ATTRS_28_INDEX_0 = 0;
    /**
     * Four values. The three ten-digit ones are consecutive, 2130968833 to 2130968835, at
     * positions 1 to 3.
     */
    public static final int[] ATTRS_29 = new int[]{16843016, 2130968833, 2130968834, 2130968835};
    /**
     * Forty-two values. Named constants cover 0 to 41 except 2 and 38. Position 2 holds 16842904,
     * and position 38 holds 2130969715, which directly follows the named 2130969707 at position
     * 37. Positions 26 to 32 are the consecutive run 2130968882 to 2130968888.
     */
    public static final int[] ATTRS_30 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968839, 2130968840, 2130968844, 2130968845, 2130968848, 2130968849, 2130968850, 2130968852, 2130968853,
            2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968863, 2130968864, 2130968865, 2130968867,
            2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130969114,
            2130969227, 2130969243, 2130969247, 2130969668, 2130969707, 2130969715, 2130969745, 2130969912,
            2130969927};
    public static final int ATTRS_30_INDEX_0 = 0;
    public static final int ATTRS_30_INDEX_1 = 1;
    public static final int ATTRS_30_INDEX_3 = 3;
    public static final int ATTRS_30_INDEX_4 = 4;
    public static final int ATTRS_30_INDEX_5 = 5;
    public static final int ATTRS_30_INDEX_6 = 6;
    public static final int ATTRS_30_INDEX_7 = 7;
    public static final int ATTRS_30_INDEX_8 = 8;
    public static final int ATTRS_30_INDEX_9 = 9;
    public static final int ATTRS_30_INDEX_10 = 10;
    public static final int ATTRS_30_INDEX_11 = 11;
    public static final int ATTRS_30_INDEX_12 = 12;
    public static final int ATTRS_30_INDEX_13 = 13;
    public static final int ATTRS_30_INDEX_14 = 14;
    public static final int ATTRS_30_INDEX_15 = 15;
    public static final int ATTRS_30_INDEX_16 = 16;
    public static final int ATTRS_30_INDEX_17 = 17;
    public static final int ATTRS_30_INDEX_18 = 18;
    public static final int ATTRS_30_INDEX_19 = 19;
    public static final int ATTRS_30_INDEX_20 = 20;
    public static final int ATTRS_30_INDEX_21 = 21;
    public static final int ATTRS_30_INDEX_22 = 22;
    public static final int ATTRS_30_INDEX_23 = 23;
    public static final int ATTRS_30_INDEX_24 = 24;
    public static final int ATTRS_30_INDEX_25 = 25;
    public static final int ATTRS_30_INDEX_26 = 26;
    public static final int ATTRS_30_INDEX_27 = 27;
    public static final int ATTRS_30_INDEX_28 = 28;
    public static final int ATTRS_30_INDEX_29 = 29;
    public static final int ATTRS_30_INDEX_30 = 30;
    public static final int ATTRS_30_INDEX_31 = 31;
    public static final int ATTRS_30_INDEX_32 = 32;
    public static final int ATTRS_30_INDEX_33 = 33;
    public static final int ATTRS_30_INDEX_34 = 34;
    public static final int ATTRS_30_INDEX_35 = 35;
    public static final int ATTRS_30_INDEX_36 = 36;
    public static final int ATTRS_30_INDEX_37 = 37;
    public static final int ATTRS_30_INDEX_39 = 39;
    public static final int ATTRS_30_INDEX_40 = 40;
    public static final int ATTRS_30_INDEX_41 = 41;
    /**
     * Seven values with no named positions. They end with the pair 2130969767 and 2130969768;
     * 2130969704 and 2130969768 also appear as positions 2 and 3 of ATTRS_76.
     */
    public static final int[] ATTRS_31 = new int[]{2130968838, 2130968859, 2130968860, 2130968861, 2130969704, 2130969767,
            2130969768};
    /**
     * Three values, all positions named.
     */
    public static final int[] ATTRS_32 = new int[]{2130969263, 2130969265, 2130969266};
    public static final int ATTRS_32_INDEX_0 = 0;
    public static final int ATTRS_32_INDEX_1 = 1;
    public static final int ATTRS_32_INDEX_2 = 2;
    /**
     * Two values, both positions named.
     */
    public static final int[] ATTRS_33 = new int[]{2130968878, 2130968881};
    public static final int ATTRS_33_INDEX_0 = 0;
    public static final int ATTRS_33_INDEX_1 = 1;
    /**
     * Three values, all named. 2130969457 at position 1 is also the only value of ATTRS_108, where
     * it is at position 0.
     */
    public static final int[] ATTRS_34 = new int[]{2130968879, 2130969457, 2130969705};
    public static final int ATTRS_34_INDEX_0 = 0;
    public static final int ATTRS_34_INDEX_1 = 1;
    public static final int ATTRS_34_INDEX_2 = 2;
    /**
     * Twenty-four values with no named positions. Positions 4 to 11 are the consecutive run
     * 2130969128 to 2130969135.
     */
    public static final int[] ATTRS_35 = new int[]{2130968893, 2130968894, 2130968895, 2130969001, 2130969128, 2130969129,
            2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969145, 2130969207, 2130969482,
            2130969688, 2130969690, 2130969809, 2130969962, 2130969964, 2130969965, 2130969972, 2130969975, 2130969978};
    /**
     * Two consecutive values with no named positions.
     */
    public static final int[] ATTRS_36 = new int[]{2130969332, 2130969333};
    /**
     * Five values. 16843173 at position 0 is also the first value of ATTRS_59 and the third of
     * ATTRS_99.
     */
    public static final int[] ATTRS_37 = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969318};
    /**
     * Four values. The first, 16843015, also opens ATTRS_80, and 2130968752 and 2130968762 are
     * shared with it too, at positions 1 and 5 there.
     */
    public static final int[] ATTRS_38 = new int[]{16843015, 2130968752, 2130968762, 2130968763};
    /**
     * Long set with no named positions. Its first thirteen values match the first thirteen of
     * ATTRS_42. ATTRS_42 then inserts 16843189 and 16843190, so 16843551 is at position 13 here
     * but at 15 there.
     */
    public static final int[] ATTRS_39 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968630, 2130968633, 2130968706, 2130968707, 2130968708, 2130968832, 2130968983, 2130968984, 2130969077,
            2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184,
            2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191, 2130969192, 2130969193,
            2130969194, 2130969217, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
            2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
            2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
            2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
            2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
            2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388,
            2130969389, 2130969392, 2130969397, 2130969558, 2130969559, 2130969615, 2130969622, 2130969630,
            2130969643, 2130969644, 2130969645, 2130970005, 2130970007, 2130970009, 2130970030};
    /**
     * Starts with 16842948 like ATTRS_39 and ATTRS_42, but its position 1 holds 16842965 rather
     * than 16842960, so the sets already differ at that point. No positions are named.
     */
    public static final int[] ATTRS_40 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
            16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968706, 2130968707,
            2130968708, 2130968832, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968980, 2130968983,
            2130968984, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
            2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191,
            2130969192, 2130969193, 2130969194, 2130969217, 2130969326, 2130969334, 2130969335, 2130969336,
            2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360,
            2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
            2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376,
            2130969377, 2130969378, 2130969379, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385,
            2130969386, 2130969387, 2130969388, 2130969389, 2130969392, 2130969393, 2130969397};
    /**
     * Two values with no named positions.
     */
    public static final int[] ATTRS_41 = new int[]{2130968986, 2130969626};
    /**
     * Companion of ATTRS_39. After the two extra values it also has entries ATTRS_39 lacks, such
     * as 2130968979 and 2130969052, and omits some it has, such as 2130969352. A position in one
     * of the two sets therefore cannot be carried over to the other.
     */
    public static final int[] ATTRS_42 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130968630, 2130968633, 2130968706, 2130968707, 2130968708, 2130968832, 2130968979,
            2130968983, 2130968984, 2130969052, 2130969077, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180,
            2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
            2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969217, 2130969334, 2130969335,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
            2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360,
            2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
            2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969376, 2130969377,
            2130969378, 2130969379, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
            2130969387, 2130969388, 2130969389, 2130969392, 2130969397, 2130969558, 2130969559, 2130969615,
            2130969622, 2130969630, 2130969645, 2130970007, 2130970009};
    /**
     * Two values with no named positions.
     */
    public static final int[] ATTRS_43 = new int[]{2130969309, 2130969807};
    /**
     * Seven values. 16842931 at position 0 is the sole value of ATTRS_2, and 2130969329 to
     * 2130969331 follow consecutively.
     */
    public static final int[] ATTRS_44 = new int[]{16842931, 2130969329, 2130969330, 2130969331, 2130969380, 2130969390,
            2130969391};
    /**
     * Eleven values. Positions 1 to 6 are the run 2130969029 to 2130969034, and 2130969035 is
     * skipped before 2130969036.
     */
    public static final int[] ATTRS_45 = new int[]{2130968642, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033,
            2130969034, 2130969036, 2130969037, 2130969038, 2130969506};
    /**
     * Eight values, none with a named position.
     */
    public static final int[] ATTRS_46 = new int[]{2130968639, 2130968640, 2130968703, 2130968901, 2130969082, 2130969212,
            2130969776, 2130969933};
    /**
     * One-element set holding 2130969098, the value that appears at varying positions in many
     * larger sets.
     */
    public static final int[] ATTRS_47 = new int[]{2130969098};
    /**
     * Seven values. 2130969098 is at position 1 here, unlike its position 3 in ATTRS_11 or 2 in
     * ATTRS_22.
     */
    public static final int[] ATTRS_48 = new int[]{2130968892, 2130969098, 2130969136, 2130969137, 2130969227, 2130969745,
            2130969758};
    /**
     * Two values, both named. 2130968709 at position 0 is also the only value of ATTRS_51.
     */
    public static final int[] ATTRS_49 = new int[]{2130968709, 2130968710};
    public static final int ATTRS_49_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_1 = 1;
    /**
     * Seventeen values. Named positions are 0 to 12, 15 and 16. Positions 13 and 14, holding
     * 2130969707 and 2130969715, have no constants, so ATTRS_50_INDEX_15 reads 2130969745.
     */
    public static final int[] ATTRS_50 = new int[]{16842766, 2130968664, 2130968665, 2130968726, 2130969098, 2130969114,
            2130969153, 2130969154, 2130969227, 2130969241, 2130969481, 2130969639, 2130969668, 2130969707, 2130969715,
            2130969745, 2130970017};
    public static final int ATTRS_50_INDEX_0 = 0;
    public static final int ATTRS_50_INDEX_1 = 1;
    public static final int ATTRS_50_INDEX_2 = 2;
    public static final int ATTRS_50_INDEX_3 = 3;
    public static final int ATTRS_50_INDEX_4 = 4;
    public static final int ATTRS_50_INDEX_5 = 5;
    public static final int ATTRS_50_INDEX_6 = 6;
    public static final int ATTRS_50_INDEX_7 = 7;
    public static final int ATTRS_50_INDEX_8 = 8;
    public static final int ATTRS_50_INDEX_9 = 9;
    public static final int ATTRS_50_INDEX_10 = 10;
    public static final int ATTRS_50_INDEX_11 = 11;
    public static final int ATTRS_50_INDEX_12 = 12;
    public static final int ATTRS_50_INDEX_15 = 15;
    public static final int ATTRS_50_INDEX_16 = 16;
    /**
     * One-element set; its single value equals ATTRS_49[0].
     */
    public static final int[] ATTRS_51 = new int[]{2130968709};
    public static final int ATTRS_51_INDEX_0 = 0;
    /**
     * Two values with no named positions.
     */
    public static final int[] ATTRS_52 = new int[]{2130969296, 2130969403};
    /**
     * Seven consecutive values, 2130969197 to 2130969203, so position p holds 2130969197 plus p.
     */
    public static final int[] ATTRS_53 = new int[]{2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202,
            2130969203};
    /**
     * Ten values: five eight-digit values, then five ten-digit ones. None of the positions is
     * named.
     */
    public static final int[] ATTRS_54 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969195, 2130969204,
            2130969205, 2130969206, 2130970014};
    /**
     * Three values, all positions named.
     */
    public static final int[] ATTRS_55 = new int[]{16843017, 16843264, 2130969209};
    public static final int ATTRS_55_INDEX_0 = 0;
    public static final int ATTRS_55_INDEX_1 = 1;
    public static final int ATTRS_55_INDEX_2 = 2;
    /**
     * Three values. ATTRS_57 below is this set without its middle value, so 16842961 is at
     * position 2 here and at 1 there.
     */
    public static final int[] ATTRS_56 = new int[]{16842755, 16842960, 16842961};
    public static final int[] ATTRS_57 = new int[]{16842755, 16842961};
    /**
     * Twelve eight-digit values; the last four, 16844048 to 16844051, are consecutive.
     */
    public static final int[] ATTRS_58 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Two values. 16843173 at position 0 also starts ATTRS_37.
     */
    public static final int[] ATTRS_59 = new int[]{16843173, 16844052};
    /**
     * Fourteen values. Positions 6 to 9 are the run 2130969256 to 2130969259, and positions 11 to
     * 13 are 2130969682 to 2130969684.
     */
    public static final int[] ATTRS_60 = new int[]{2130968629, 2130968723, 2130968745, 2130969002, 2130969024, 2130969256,
            2130969257, 2130969258, 2130969259, 2130969597, 2130969682, 2130969683, 2130969684, 2130970032};
    /**
     * Eight values, with names only for positions 3 to 5, which read 2130969599, 2130969601 and
     * 2130969602. Positions 0 to 5 match positions 14 to 19 of ATTRS_24.
     */
    public static final int[] ATTRS_61 = new int[]{2130969426, 2130969427, 2130969428, 2130969599, 2130969601, 2130969602,
            2130969604, 2130969606};
    public static final int ATTRS_61_INDEX_3 = 3;
    public static final int ATTRS_61_INDEX_4 = 4;
    public static final int ATTRS_61_INDEX_5 = 5;
    /**
     * Nineteen values. Positions 1 to 11 are the same values, in the same order, as positions 0 to
     * 10 of ATTRS_137, so ATTRS_62[i + 1] equals ATTRS_137[i] for i from 0 to 10.
     */
    public static final int[] ATTRS_62 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130969028, 2130969210, 2130969558, 2130969560,
            2130970005, 2130970007, 2130970009};
    /**
     * Twenty-one values. ATTRS_65 shares positions 0 to 15, but its tail starts one value lower,
     * so 2130970034 is at position 16 here and at position 17 there.
     */
    public static final int[] ATTRS_63 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969028, 2130969210, 2130969558, 2130969560, 2130970007, 2130970009,
            2130970034, 2130970035, 2130970036, 2130970037, 2130970038};
    /**
     * Twelve values. Positions 6 to 9 are the run 2130969617 to 2130969620.
     */
    public static final int[] ATTRS_64 = new int[]{2130969028, 2130969077, 2130969210, 2130969307, 2130969560, 2130969615,
            2130969617, 2130969618, 2130969619, 2130969620, 2130969769, 2130970007};
    /**
     * Twenty-one values. The tail, 2130970033 to 2130970037, is the tail of ATTRS_63 shifted down
     * by one.
     */
    public static final int[] ATTRS_65 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969028, 2130969210, 2130969558, 2130969560, 2130970007, 2130970009,
            2130970033, 2130970034, 2130970035, 2130970036, 2130970037};
    /**
     * Thirteen values with no named positions. They end in two consecutive triples, 2130970011 to
     * 2130970013 and 2130970027 to 2130970029.
     */
    public static final int[] ATTRS_66 = new int[]{2130969210, 2130969560, 2130969561, 2130969562, 2130969589, 2130969591,
            2130969592, 2130970011, 2130970012, 2130970013, 2130970027, 2130970028, 2130970029};
    /**
     * Long set with no named positions. Its run from 2130969334 upward skips 2130969368 and later
     * 2130969380, so a position in that stretch cannot be computed from a value.
     */
    public static final int[] ATTRS_67 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968706, 2130968707, 2130968708, 2130968832, 2130968983, 2130968984, 2130969217,
            2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341,
            2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
            2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
            2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
            2130969366, 2130969367, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
            2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969381, 2130969382, 2130969383,
            2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969392, 2130969397,
            2130969480, 2130969485, 2130969507, 2130969511};
    /**
     * Nine values: five eight-digit values, then four ten-digit ones.
     */
    public static final int[] ATTRS_68 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969057,
            2130969062, 2130969486, 2130969743};
    /**
     * Four eight-digit values with no named positions.
     */
    public static final int[] ATTRS_69 = new int[]{16842931, 16842996, 16842997, 16843137};
    /**
     * Three values, all named. 2130970001 at position 2 is also the last value of ATTRS_119.
     */
    public static final int[] ATTRS_70 = new int[]{2130969260, 2130969264, 2130970001};
    public static final int ATTRS_70_INDEX_0 = 0;
    public static final int ATTRS_70_INDEX_1 = 1;
    public static final int ATTRS_70_INDEX_2 = 2;
    /**
     * Two consecutive values with no named positions.
     */
    public static final int[] ATTRS_71 = new int[]{16843436, 16843437};
    /**
     * Five values, all named. Positions 0 to 3 are the run 2130968657 to 2130968660, and position
     * 4 holds 2130968664.
     */
    public static final int[] ATTRS_72 = new int[]{2130968657, 2130968658, 2130968659, 2130968660, 2130968664};
    public static final int ATTRS_72_INDEX_0 = 0;
    public static final int ATTRS_72_INDEX_1 = 1;
    public static final int ATTRS_72_INDEX_2 = 2;
    public static final int ATTRS_72_INDEX_3 = 3;
    public static final int ATTRS_72_INDEX_4 = 4;
    /**
     * Six consecutive values, 2130969429 to 2130969434, with no named positions.
     */
    public static final int[] ATTRS_73 = new int[]{2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434};
    /**
     * Seven values, every position from 0 to 6 named; positions 3 to 6 are the run 2130969762 to
     * 2130969765.
     */
    public static final int[] ATTRS_74 = new int[]{16843296, 16843916, 2130969090, 2130969762, 2130969763, 2130969764,
            2130969765};
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_2 = 2;
    public static final int ATTRS_74_INDEX_3 = 3;
    public static final int ATTRS_74_INDEX_4 = 4;
    public static final int ATTRS_74_INDEX_5 = 5;
    public static final int ATTRS_74_INDEX_6 = 6;
    /**
     * Twenty-two values. Named positions are 0 to 16 and 19 to 21. Positions 17 and 18, holding
     * 2130969707 and 2130969715, are unnamed, so ATTRS_75_INDEX_19 reads 2130969811.
     */
    public static final int[] ATTRS_75 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664,
            2130968665, 2130969012, 2130969098, 2130969242, 2130969244, 2130969245, 2130969246, 2130969248, 2130969249,
            2130969668, 2130969707, 2130969715, 2130969811, 2130969812, 2130969977};
    public static final int ATTRS_75_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_1 = 1;
    public static final int ATTRS_75_INDEX_2 = 2;
    public static final int ATTRS_75_INDEX_3 = 3;
    public static final int ATTRS_75_INDEX_4 = 4;
    public static final int ATTRS_75_INDEX_5 = 5;
    public static final int ATTRS_75_INDEX_6 = 6;
    public static final int ATTRS_75_INDEX_7 = 7;
    public static final int ATTRS_75_INDEX_8 = 8;
    public static final int ATTRS_75_INDEX_9 = 9;
    public static final int ATTRS_75_INDEX_10 = 10;
    public static final int ATTRS_75_INDEX_11 = 11;
    public static final int ATTRS_75_INDEX_12 = 12;
    public static final int ATTRS_75_INDEX_13 = 13;
    public static final int ATTRS_75_INDEX_14 = 14;
    public static final int ATTRS_75_INDEX_15 = 15;
    public static final int ATTRS_75_INDEX_16 = 16;
    public static final int ATTRS_75_INDEX_19 = 19;
    public static final int ATTRS_75_INDEX_20 = 20;
    public static final int ATTRS_75_INDEX_21 = 21;
    /**
     * Four values, all named; 2130969704 and 2130969768 at positions 2 and 3 also occur in
     * ATTRS_31.
     */
    public static final int[] ATTRS_76 = new int[]{16842766, 2130968837, 2130969704, 2130969768};
    public static final int ATTRS_76_INDEX_0 = 0;
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_76_INDEX_2 = 2;
    public static final int ATTRS_76_INDEX_3 = 3;
    /**
     * Eleven values. Names cover positions 1 to 5 and 7 to 10. Position 0, holding 16843277, and
     * position 6, holding 2130969585, are unnamed.
     */
    public static final int[] ATTRS_77 = new int[]{16843277, 2130968664, 2130969040, 2130969041, 2130969042, 2130969043,
            2130969585, 2130969650, 2130970049, 2130970050, 2130970051};
    public static final int ATTRS_77_INDEX_1 = 1;
    public static final int ATTRS_77_INDEX_2 = 2;
    public static final int ATTRS_77_INDEX_3 = 3;
    public static final int ATTRS_77_INDEX_4 = 4;
    public static final int ATTRS_77_INDEX_5 = 5;
    public static final int ATTRS_77_INDEX_7 = 7;
    public static final int ATTRS_77_INDEX_8 = 8;
    public static final int ATTRS_77_INDEX_9 = 9;
    public static final int ATTRS_77_INDEX_10 = 10;
    /**
     * Ten values, all named. Positions 0 to 3, 16843191 to 16843194, are also positions 1 to 4 of
     * ATTRS_75.
     */
    public static final int[] ATTRS_78 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969277, 2130969289,
            2130969290, 2130969297, 2130969298, 2130969303};
    public static final int ATTRS_78_INDEX_0 = 0;
    public static final int ATTRS_78_INDEX_1 = 1;
    public static final int ATTRS_78_INDEX_2 = 2;
    public static final int ATTRS_78_INDEX_3 = 3;
    public static final int ATTRS_78_INDEX_4 = 4;
    public static final int ATTRS_78_INDEX_5 = 5;
    public static final int ATTRS_78_INDEX_6 = 6;
    public static final int ATTRS_78_INDEX_7 = 7;
    public static final int ATTRS_78_INDEX_8 = 8;
    public static final int ATTRS_78_INDEX_9 = 9;
    /**
     * Thirteen values with no named positions. 2130969707 and 2130969715 are adjacent here at
     * positions 8 and 9.
     */
    public static final int[] ATTRS_79 = new int[]{16843237, 2130968767, 2130968839, 2130968841, 2130968842, 2130968843,
            2130968844, 2130969668, 2130969707, 2130969715, 2130969801, 2130969811, 2130969812};
    /**
     * Eleven values. Every position except 5 is named; position 5 holds 2130968762, which is
     * ATTRS_83[0]. Position 10, 2130970019, equals ATTRS_83[1] and the only value of ATTRS_128.
     */
    public static final int[] ATTRS_80 = new int[]{16843015, 2130968752, 2130968754, 2130968756, 2130968757, 2130968762,
            2130968831, 2130968846, 2130969115, 2130969122, 2130970019};
    public static final int ATTRS_80_INDEX_0 = 0;
    public static final int ATTRS_80_INDEX_1 = 1;
    public static final int ATTRS_80_INDEX_2 = 2;
    public static final int ATTRS_80_INDEX_3 = 3;
    public static final int ATTRS_80_INDEX_4 = 4;
    public static final int ATTRS_80_INDEX_6 = 6;
    public static final int ATTRS_80_INDEX_7 = 7;
    public static final int ATTRS_80_INDEX_8 = 8;
    public static final int ATTRS_80_INDEX_9 = 9;
    public static final int ATTRS_80_INDEX_10 = 10;
    /**
     * Two consecutive values with no named positions.
     */
    public static final int[] ATTRS_81 = new int[]{2130969802, 2130969803};
    /**
     * Five values with no named positions.
     */
    public static final int[] ATTRS_82 = new int[]{2130969058, 2130969060, 2130969061, 2130969063, 2130969324};
    /**
     * Two values, both named, each also present in ATTRS_80 at positions 5 and 10.
     */
    public static final int[] ATTRS_83 = new int[]{2130968762, 2130970019};
    public static final int ATTRS_83_INDEX_0 = 0;
    public static final int ATTRS_83_INDEX_1 = 1;
    /**
     * The pair 2130969707 and 2130969715 on its own, both positions named, unlike several larger
     * sets where the same pair is left unnamed.
     */
    public static final int[] ATTRS_84 = new int[]{2130969707, 2130969715};
    public static final int ATTRS_84_INDEX_0 = 0;
    public static final int ATTRS_84_INDEX_1 = 1;
    /**
     * Seven values in two runs: 2130969937 to 2130969940, then 2130969996 to 2130969998.
     */
    public static final int[] ATTRS_85 = new int[]{2130969937, 2130969938, 2130969939, 2130969940, 2130969996, 2130969997,
            2130969998};
    /**
     * Three values, all named. ATTRS_87 below shares positions 1 and 2 and differs only at
     * position 0.
     */
    public static final int[] ATTRS_86 = new int[]{16843958, 16844159, 2130969402};
    public static final int ATTRS_86_INDEX_0 = 0;
    public static final int ATTRS_86_INDEX_1 = 1;
    public static final int ATTRS_86_INDEX_2 = 2;
    /**
     * Three values, all named; 16842804 at position 0 replaces the 16843958 of ATTRS_86.
     */
    public static final int[] ATTRS_87 = new int[]{16842804, 16844159, 2130969402};
    public static final int ATTRS_87_INDEX_0 = 0;
    public static final int ATTRS_87_INDEX_1 = 1;
    public static final int ATTRS_87_INDEX_2 = 2;
    /**
     * Three values with no named positions.
     */
    public static final int[] ATTRS_88 = new int[]{2130968664, 2130968880, 2130969308};
    /**
     * Five values, every position from 0 to 4 named.
     */
    public static final int[] ATTRS_89 = new int[]{2130969421, 2130969423, 2130969579, 2130969821, 2130969963};
    public static final int ATTRS_89_INDEX_0 = 0;
    public static final int ATTRS_89_INDEX_1 = 1;
    public static final int ATTRS_89_INDEX_2 = 2;
    public static final int ATTRS_89_INDEX_3 = 3;
    public static final int ATTRS_89_INDEX_4 = 4;
    /**
     * Six values. The first five also appear in ATTRS_91, but 16843232 does not, since that set
     * jumps from 16843231 to 16843233.
     */
    public static final int[] ATTRS_90 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three values with no named positions; positions 8 to 11 are the run 16843233 to
     * 16843236.
     */
    public static final int[] ATTRS_91 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613,
            2130968628, 2130968987, 2130969248, 2130969249, 2130969587, 2130969741, 2130969985};
    /**
     * Nine values. Positions 1 to 6 are the run 16843052 to 16843057.
     */
    public static final int[] ATTRS_92 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969638, 2130969813};
    /**
     * Six consecutive values, 2130969512 to 2130969517.
     */
    public static final int[] ATTRS_93 = new int[]{2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517};
    /**
     * Ten values with no named positions; positions 6 to 8 are the run 2130969643 to 2130969645.
     */
    public static final int[] ATTRS_94 = new int[]{2130968630, 2130968633, 2130969077, 2130969557, 2130969559, 2130969615,
            2130969643, 2130969644, 2130969645, 2130970007};
    /**
     * Two values with no named positions.
     */
    public static final int[] ATTRS_95 = new int[]{2130969590, 2130969593};
    /**
     * Six values with no named positions.
     */
    public static final int[] ATTRS_96 = new int[]{2130968637, 2130969025, 2130969326, 2130969518, 2130969558, 2130969746};
    /**
     * Two values with no named positions.
     */
    public static final int[] ATTRS_97 = new int[]{2130969044, 2130969327};
    /**
     * Three consecutive values, 2130969864 to 2130969866.
     */
    public static final int[] ATTRS_98 = new int[]{2130969864, 2130969865, 2130969866};
    /**
     * Five values, all named; 16843173 at position 2 also starts ATTRS_37 and ATTRS_59.
     */
    public static final int[] ATTRS_99 = new int[]{16843093, 16843097, 16843173, 2130969425, 2130969707};
    public static final int ATTRS_99_INDEX_0 = 0;
    public static final int ATTRS_99_INDEX_1 = 1;
    public static final int ATTRS_99_INDEX_2 = 2;
    public static final int ATTRS_99_INDEX_3 = 3;
    public static final int ATTRS_99_INDEX_4 = 4;
    /**
     * Sixteen values, every position from 0 to 15 named. 2130969098 sits at position 2, the same
     * position it has in ATTRS_22.
     */
    public static final int[] ATTRS_100 = new int[]{2130968614, 2130968664, 2130969098, 2130969275, 2130969276, 2130969281,
            2130969282, 2130969286, 2130969287, 2130969288, 2130969300, 2130969301, 2130969302, 2130969303, 2130969321,
            2130969503};
    public static final int ATTRS_100_INDEX_0 = 0;
    public static final int ATTRS_100_INDEX_1 = 1;
    public static final int ATTRS_100_INDEX_2 = 2;
    public static final int ATTRS_100_INDEX_3 = 3;
    public static final int ATTRS_100_INDEX_4 = 4;
    public static final int ATTRS_100_INDEX_5 = 5;
    public static final int ATTRS_100_INDEX_6 = 6;
    public static final int ATTRS_100_INDEX_7 = 7;
    public static final int ATTRS_100_INDEX_8 = 8;
    public static final int ATTRS_100_INDEX_9 = 9;
    public static final int ATTRS_100_INDEX_10 = 10;
    public static final int ATTRS_100_INDEX_11 = 11;
    public static final int ATTRS_100_INDEX_12 = 12;
    public static final int ATTRS_100_INDEX_13 = 13;
    public static final int ATTRS_100_INDEX_14 = 14;
    public static final int ATTRS_100_INDEX_15 = 15;
    /**
     * Eight values with no named positions.
     */
    public static final int[] ATTRS_101 = new int[]{2130969220, 2130969284, 2130969505, 2130969599, 2130969604, 2130969606,
            2130969707, 2130969715};
    /**
     * Thirty-six values. Named positions are 1 to 28 and 31 to 35. Position 0 (16842931), position
     * 29 (2130969707) and position 30 (2130969715) are unnamed, so ATTRS_102_INDEX_31 reads
     * 2130969815.
     */
    public static final int[] ATTRS_102 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968729, 2130969060,
            2130969061, 2130969088, 2130969098, 2130969220, 2130969276, 2130969278, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
            2130969295, 2130969299, 2130969301, 2130969303, 2130969304, 2130969503, 2130969707, 2130969715,
            2130969815, 2130969816, 2130969817, 2130969818, 2130969986};
    public static final int ATTRS_102_INDEX_1 = 1;
    public static final int ATTRS_102_INDEX_2 = 2;
    public static final int ATTRS_102_INDEX_3 = 3;
    public static final int ATTRS_102_INDEX_4 = 4;
    public static final int ATTRS_102_INDEX_5 = 5;
    public static final int ATTRS_102_INDEX_6 = 6;
    public static final int ATTRS_102_INDEX_7 = 7;
    public static final int ATTRS_102_INDEX_8 = 8;
    public static final int ATTRS_102_INDEX_9 = 9;
    public static final int ATTRS_102_INDEX_10 = 10;
    public static final int ATTRS_102_INDEX_11 = 11;
    public static final int ATTRS_102_INDEX_12 = 12;
    public static final int ATTRS_102_INDEX_13 = 13;
    public static final int ATTRS_102_INDEX_14 = 14;
    public static final int ATTRS_102_INDEX_15 = 15;
    public static final int ATTRS_102_INDEX_16 = 16;
    public static final int ATTRS_102_INDEX_17 = 17;
    public static final int ATTRS_102_INDEX_18 = 18;
    public static final int ATTRS_102_INDEX_19 = 19;
    public static final int ATTRS_102_INDEX_20 = 20;
    public static final int ATTRS_102_INDEX_21 = 21;
    public static final int ATTRS_102_INDEX_22 = 22;
    public static final int ATTRS_102_INDEX_23 = 23;
    public static final int ATTRS_102_INDEX_24 = 24;
    public static final int ATTRS_102_INDEX_25 = 25;
    public static final int ATTRS_102_INDEX_26 = 26;
    public static final int ATTRS_102_INDEX_27 = 27;
    public static final int ATTRS_102_INDEX_28 = 28;
    public static final int ATTRS_102_INDEX_31 = 31;
    public static final int ATTRS_102_INDEX_32 = 32;
    public static final int ATTRS_102_INDEX_33 = 33;
    public static final int ATTRS_102_INDEX_34 = 34;
    public static final int ATTRS_102_INDEX_35 = 35;
    /**
     * Two values with no named positions.
     */
    public static final int[] ATTRS_103 = new int[]{2130968877, 2130969863};
    /**
     * Nineteen values. Positions 11 to 15 are the run 2130969780 to 2130969784, and 16 to 18 are
     * 2130969987 to 2130969989.
     */
    public static final int[] ATTRS_104 = new int[]{2130968644, 2130969074, 2130969075, 2130969076, 2130969401, 2130969476,
            2130969484, 2130969563, 2130969583, 2130969595, 2130969681, 2130969780, 2130969781, 2130969782, 2130969783,
            2130969784, 2130969987, 2130969988, 2130969989};
    /**
     * Three values with no named positions.
     */
    public static final int[] ATTRS_105 = new int[]{16843126, 16843465, 2130969596};
    /**
     * One-element set with no named position.
     */
    public static final int[] ATTRS_106 = new int[]{2130969798};
    /**
     * Five values with no named positions.
     */
    public static final int[] ATTRS_107 = new int[]{16842972, 16843551, 2130969368, 2130969558, 2130970030};
    /**
     * One-element set. Its value is also ATTRS_34[1], and ATTRS_108_INDEX_0 is the only valid
     * index.
     */
    public static final int[] ATTRS_108 = new int[]{2130969457};
    public static final int ATTRS_108_INDEX_0 = 0;
    /**
     * Two values with no named positions.
     */
    public static final int[] ATTRS_109 = new int[]{2130969509, 2130970022};
    /**
     * Two values with no named positions.
     */
    public static final int[] ATTRS_110 = new int[]{2130969598, 2130969605};
    /**
     * Twelve values, but only position 0, holding 16842948, is named. Positions 3 to 7 are the run
     * 2130969155 to 2130969159.
     */
    public static final int[] ATTRS_111 = new int[]{16842948, 16842987, 16842993, 2130969155, 2130969156, 2130969157,
            2130969158, 2130969159, 2130969328, 2130969666, 2130969775, 2130969786};
    public static final int ATTRS_111_INDEX_0 = 0;
    /**
     * One-element set; its named index 0 is its only valid one.
     */
    public static final int[] ATTRS_112 = new int[]{2130969269};
    public static final int ATTRS_112_INDEX_0 = 0;
    /**
     * One-element set; its named index 0 is its only valid one.
     */
    public static final int[] ATTRS_113 = new int[]{2130968716};
    public static final int ATTRS_113_INDEX_0 = 0;
    /**
     * Thirteen values with no named positions; 16842804 opens it as in several other sets.
     */
    public static final int[] ATTRS_114 = new int[]{16842804, 16843087, 16843088, 2130968664, 2130969045, 2130969047,
            2130969098, 2130969208, 2130969228, 2130969579, 2130969811, 2130969812, 2130969961};
    /**
     * Twenty-nine values with no named positions.
     */
    public static final int[] ATTRS_115 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968631, 2130968632, 2130968646, 2130968654, 2130968664, 2130968882, 2130968977, 2130969046, 2130969216,
            2130969220, 2130969228, 2130969250, 2130969325, 2130969646, 2130969647, 2130969696, 2130969697,
            2130969698, 2130969819, 2130969828, 2130970018, 2130970031};
    /**
     * Ten values, all named. They run from 2130969007 to 2130969017 but skip 2130969012, so
     * position 5 holds 2130969013 rather than 2130969012.
     */
    public static final int[] ATTRS_116 = new int[]{2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969013,
            2130969014, 2130969015, 2130969016, 2130969017};
    public static final int ATTRS_116_INDEX_0 = 0;
    public static final int ATTRS_116_INDEX_1 = 1;
    public static final int ATTRS_116_INDEX_2 = 2;
    public static final int ATTRS_116_INDEX_3 = 3;
    public static final int ATTRS_116_INDEX_4 = 4;
    public static final int ATTRS_116_INDEX_5 = 5;
    public static final int ATTRS_116_INDEX_6 = 6;
    public static final int ATTRS_116_INDEX_7 = 7;
    public static final int ATTRS_116_INDEX_8 = 8;
    public static final int ATTRS_116_INDEX_9 = 9;
    /**
     * Eleven values. Positions 0 to 6 are the run 2130968994 to 2130969000. No positions are
     * named.
     */
    public static final int[] ATTRS_117 = new int[]{2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999,
            2130969000, 2130969707, 2130969715, 2130969811, 2130969812};
    /**
     * Eight values. Names exist only for positions 2 to 6, so position 6 reads 2130969707.
     * Position 7, holding 2130969715, and positions 0 and 1 are unnamed.
     */
    public static final int[] ATTRS_118 = new int[]{16843039, 16843040, 16843840, 2130968664, 2130968711, 2130969006,
            2130969707, 2130969715};
    public static final int ATTRS_118_INDEX_2 = 2;
    public static final int ATTRS_118_INDEX_3 = 3;
    public static final int ATTRS_118_INDEX_4 = 4;
    public static final int ATTRS_118_INDEX_5 = 5;
    public static final int ATTRS_118_INDEX_6 = 6;
    /**
     * Thirty values with no named positions; the last three are 2130969999, 2130970000 and
     * 2130970001.
     */
    public static final int[] ATTRS_119 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969218,
            2130969219, 2130969319, 2130969320, 2130969510, 2130969934, 2130969935, 2130969936, 2130969941, 2130969942,
            2130969943, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969955, 2130969956,
            2130969957, 2130969992, 2130969993, 2130969994, 2130969999, 2130970000, 2130970001};
    /**
     * Three consecutive values, 2130969771 to 2130969773.
     */
    public static final int[] ATTRS_120 = new int[]{2130969771, 2130969772, 2130969773};
    /**
     * Ten values, every position from 0 to 9 named; 2130969707 and 2130969715 close it at
     * positions 8 and 9.
     */
    public static final int[] ATTRS_121 = new int[]{16843039, 2130968612, 2130968634, 2130968661, 2130968664, 2130968665,
            2130969098, 2130969477, 2130969707, 2130969715};
    public static final int ATTRS_121_INDEX_0 = 0;
    public static final int ATTRS_121_INDEX_1 = 1;
    public static final int ATTRS_121_INDEX_2 = 2;
    public static final int ATTRS_121_INDEX_3 = 3;
    public static final int ATTRS_121_INDEX_4 = 4;
    public static final int ATTRS_121_INDEX_5 = 5;
    public static final int ATTRS_121_INDEX_6 = 6;
    public static final int ATTRS_121_INDEX_7 = 7;
    public static final int ATTRS_121_INDEX_8 = 8;
    public static final int ATTRS_121_INDEX_9 = 9;
    /**
     * Five values with no named positions.
     */
    public static final int[] ATTRS_122 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969633};
    /**
     * Two values with no named positions.
     */
    public static final int[] ATTRS_123 = new int[]{16842960, 2130968985};
    /**
     * Same six values as ATTRS_8, in a separate array.
     */
    public static final int[] ATTRS_124 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * One-element set; its value is also ATTRS_9[1] and ATTRS_10[0].
     */
    public static final int[] ATTRS_125 = new int[]{16843161};
    /**
     * One-element set with no named position.
     */
    public static final int[] ATTRS_126 = new int[]{2130969048};
    /**
     * Fourteen values with no named positions; positions 8 to 10 are the run 2130969944 to
     * 2130969946.
     */
    public static final int[] ATTRS_127 = new int[]{16843044, 16843045, 16843074, 2130969747, 2130969779, 2130969830,
            2130969831, 2130969833, 2130969944, 2130969945, 2130969946, 2130969991, 2130970003, 2130970004};
    /**
     * One-element set; its value is also ATTRS_83[1] and ATTRS_80[10].
     */
    public static final int[] ATTRS_128 = new int[]{2130970019};
    /**
     * Three eight-digit values with no named positions.
     */
    public static final int[] ATTRS_129 = new int[]{16842754, 16842994, 16843087};
    /**
     * Twenty-seven values, all named. Positions 0 to 21 are consecutive from 2130969834, so
     * position p holds 2130969834 plus p; position 5 is 2130969839. 2130969856 and 2130969859 are
     * absent, so position 22 holds 2130969857 and the simple offset no longer applies from there.
     */
    public static final int[] ATTRS_130 = new int[]{2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839,
            2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848,
            2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969857,
            2130969858, 2130969860, 2130969861, 2130969862};
    public static final int ATTRS_130_INDEX_0 = 0;
    public static final int ATTRS_130_INDEX_1 = 1;
    public static final int ATTRS_130_INDEX_2 = 2;
    public static final int ATTRS_130_INDEX_3 = 3;
    public static final int ATTRS_130_INDEX_4 = 4;
    public static final int ATTRS_130_INDEX_5 = 5;
    public static final int ATTRS_130_INDEX_6 = 6;
    public static final int ATTRS_130_INDEX_7 = 7;
    public static final int ATTRS_130_INDEX_8 = 8;
    public static final int ATTRS_130_INDEX_9 = 9;
    public static final int ATTRS_130_INDEX_10 = 10;
    public static final int ATTRS_130_INDEX_11 = 11;
    public static final int ATTRS_130_INDEX_12 = 12;
    public static final int ATTRS_130_INDEX_13 = 13;
    public static final int ATTRS_130_INDEX_14 = 14;
    public static final int ATTRS_130_INDEX_15 = 15;
    public static final int ATTRS_130_INDEX_16 = 16;
    public static final int ATTRS_130_INDEX_17 = 17;
    public static final int ATTRS_130_INDEX_18 = 18;
    public static final int ATTRS_130_INDEX_19 = 19;
    public static final int ATTRS_130_INDEX_20 = 20;
    public static final int ATTRS_130_INDEX_21 = 21;
    public static final int ATTRS_130_INDEX_22 = 22;
    public static final int ATTRS_130_INDEX_23 = 23;
    public static final int ATTRS_130_INDEX_24 = 24;
    public static final int ATTRS_130_INDEX_25 = 25;
    public static final int ATTRS_130_INDEX_26 = 26;
    /**
     * Sixteen values. Named positions are 0 to 10, 12 and 14; positions 11, 13 and 15 are unnamed.
     * Positions 12 to 15 hold four values that also occur in ATTRS_18.
     */
    public static final int[] ATTRS_131 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969196, 2130969205, 2130969867, 2130969922};
    public static final int ATTRS_131_INDEX_0 = 0;
    public static final int ATTRS_131_INDEX_1 = 1;
    public static final int ATTRS_131_INDEX_2 = 2;
    public static final int ATTRS_131_INDEX_3 = 3;
    public static final int ATTRS_131_INDEX_4 = 4;
    public static final int ATTRS_131_INDEX_5 = 5;
    public static final int ATTRS_131_INDEX_6 = 6;
    public static final int ATTRS_131_INDEX_7 = 7;
    public static final int ATTRS_131_INDEX_8 = 8;
    public static final int ATTRS_131_INDEX_9 = 9;
    public static final int ATTRS_131_INDEX_10 = 10;
    public static final int ATTRS_131_INDEX_12 = 12;
    public static final int ATTRS_131_INDEX_14 = 14;
    /**
     * One-element set; its named index 0 is its only valid one.
     */
    public static final int[] ATTRS_132 = new int[]{2130969917};
    public static final int ATTRS_132_INDEX_0 = 0;
    /**
     * Seventy-four values. Named positions are 0 to 61 and 64 to 73. Positions 62 and 63, holding
     * 2130969707 and 2130969715, are unnamed, so ATTRS_133_INDEX_64 reads 2130969791. Inserting
     * any value before position 62 would shift every later constant.
     */
    public static final int[] ATTRS_133 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742,
            2130968743, 2130968744, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023,
            2130969026, 2130969027, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109,
            2130969110, 2130969111, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121,
            2130969123, 2130969124, 2130969127, 2130969222, 2130969223, 2130969224, 2130969225, 2130969233,
            2130969234, 2130969235, 2130969236, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614,
            2130969623, 2130969624, 2130969625, 2130969635, 2130969636, 2130969637, 2130969707, 2130969715,
            2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969825,
            2130969826, 2130969827};
    public static final int ATTRS_133_INDEX_0 = 0;
    public static final int ATTRS_133_INDEX_1 = 1;
    public static final int ATTRS_133_INDEX_2 = 2;
    public static final int ATTRS_133_INDEX_3 = 3;
    public static final int ATTRS_133_INDEX_4 = 4;
    public static final int ATTRS_133_INDEX_5 = 5;
    public static final int ATTRS_133_INDEX_6 = 6;
    public static final int ATTRS_133_INDEX_7 = 7;
    public static final int ATTRS_133_INDEX_8 = 8;
    public static final int ATTRS_133_INDEX_9 = 9;
    public static final int ATTRS_133_INDEX_10 = 10;
    public static final int ATTRS_133_INDEX_11 = 11;
    public static final int ATTRS_133_INDEX_12 = 12;
    public static final int ATTRS_133_INDEX_13 = 13;
    public static final int ATTRS_133_INDEX_14 = 14;
    public static final int ATTRS_133_INDEX_15 = 15;
    public static final int ATTRS_133_INDEX_16 = 16;
    public static final int ATTRS_133_INDEX_17 = 17;
    public static final int ATTRS_133_INDEX_18 = 18;
    public static final int ATTRS_133_INDEX_19 = 19;
    public static final int ATTRS_133_INDEX_20 = 20;
    public static final int ATTRS_133_INDEX_21 = 21;
    public static final int ATTRS_133_INDEX_22 = 22;
    public static final int ATTRS_133_INDEX_23 = 23;
    public static final int ATTRS_133_INDEX_24 = 24;
    public static final int ATTRS_133_INDEX_25 = 25;
    public static final int ATTRS_133_INDEX_26 = 26;
    public static final int ATTRS_133_INDEX_27 = 27;
    public static final int ATTRS_133_INDEX_28 = 28;
    public static final int ATTRS_133_INDEX_29 = 29;
    public static final int ATTRS_133_INDEX_30 = 30;
    public static final int ATTRS_133_INDEX_31 = 31;
    public static final int ATTRS_133_INDEX_32 = 32;
    public static final int ATTRS_133_INDEX_33 = 33;
    public static final int ATTRS_133_INDEX_34 = 34;
    public static final int ATTRS_133_INDEX_35 = 35;
    public static final int ATTRS_133_INDEX_36 = 36;
    public static final int ATTRS_133_INDEX_37 = 37;
    public static final int ATTRS_133_INDEX_38 = 38;
    public static final int ATTRS_133_INDEX_39 = 39;
    public static final int ATTRS_133_INDEX_40 = 40;
    public static final int ATTRS_133_INDEX_41 = 41;
    public static final int ATTRS_133_INDEX_42 = 42;
    public static final int ATTRS_133_INDEX_43 = 43;
    public static final int ATTRS_133_INDEX_44 = 44;
    public static final int ATTRS_133_INDEX_45 = 45;
    public static final int ATTRS_133_INDEX_46 = 46;
    public static final int ATTRS_133_INDEX_47 = 47;
    public static final int ATTRS_133_INDEX_48 = 48;
    public static final int ATTRS_133_INDEX_49 = 49;
    public static final int ATTRS_133_INDEX_50 = 50;
    public static final int ATTRS_133_INDEX_51 = 51;
    public static final int ATTRS_133_INDEX_52 = 52;
    public static final int ATTRS_133_INDEX_53 = 53;
    public static final int ATTRS_133_INDEX_54 = 54;
    public static final int ATTRS_133_INDEX_55 = 55;
    public static final int ATTRS_133_INDEX_56 = 56;
    public static final int ATTRS_133_INDEX_57 = 57;
    public static final int ATTRS_133_INDEX_58 = 58;
    public static final int ATTRS_133_INDEX_59 = 59;
    public static final int ATTRS_133_INDEX_60 = 60;
    public static final int ATTRS_133_INDEX_61 = 61;
    public static final int ATTRS_133_INDEX_64 = 64;
    public static final int ATTRS_133_INDEX_65 = 65;
    public static final int ATTRS_133_INDEX_66 = 66;
    public static final int ATTRS_133_INDEX_67 = 67;
    public static final int ATTRS_133_INDEX_68 = 68;
    public static final int ATTRS_133_INDEX_69 = 69;
    public static final int ATTRS_133_INDEX_70 = 70;
    public static final int ATTRS_133_INDEX_71 = 71;
    public static final int ATTRS_133_INDEX_72 = 72;
    public static final int ATTRS_133_INDEX_73 = 73;
    /**
     * Three values, all named; positions 1 and 2 are the consecutive pair 2130969112 and
     * 2130969113.
     */
    public static final int[] ATTRS_134 = new int[]{16842804, 2130969112, 2130969113};
    public static final int ATTRS_134_INDEX_0 = 0;
    public static final int ATTRS_134_INDEX_1 = 1;
    public static final int ATTRS_134_INDEX_2 = 2;
    /**
     * Thirty values with no named positions. 2130968988 to 2130968993 sit at positions 5 to 10
     * here but at positions 3 to 8 in ATTRS_1.
     */
    public static final int[] ATTRS_135 = new int[]{16842927, 16843072, 2130968753, 2130968890, 2130968891, 2130968988,
            2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130969420, 2130969422, 2130969478, 2130969503,
            2130969577, 2130969578, 2130969633, 2130969820, 2130969822, 2130969823, 2130969962, 2130969966,
            2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969973, 2130969974};
    /**
     * Nine values: seven eight-digit ones, then 2130968664 and 2130969744.
     */
    public static final int[] ATTRS_136 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968664, 2130969744};
    /**
     * Twelve values equal to ATTRS_62 positions 1 to 11, each here one position earlier.
     */
    public static final int[] ATTRS_137 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130970005};
    /**
     * Eleven values with no named positions.
     */
    public static final int[] ATTRS_138 = new int[]{16842960, 2130968652, 2130968981, 2130968982, 2130969093, 2130969327,
            2130969555, 2130969615, 2130969787, 2130970006, 2130970008};
    /**
     * Five values. Positions 1 to 4 are the run 2130969659 to 2130969662.
     */
    public static final int[] ATTRS_139 = new int[]{2130968985, 2130969659, 2130969660, 2130969661, 2130969662};
    /**
     * Five values with no named positions.
     */
    public static final int[] ATTRS_140 = new int[]{16842752, 16842970, 2130969600, 2130969603, 2130969932};
    /**
     * Three values. 2130968664 and 2130968665 are adjacent here at positions 1 and 2, as they are
     * at 4 and 5 in ATTRS_121.
     */
    public static final int[] ATTRS_141 = new int[]{16842964, 2130968664, 2130968665};
    /**
     * One-element set holding 16842948, which also opens ATTRS_39, ATTRS_40, ATTRS_42 and
     * ATTRS_111.
     */
    public static final int[] ATTRS_142 = new int[]{16842948};
    /**
     * Last set: three eight-digit values, with 16842994 and 16842995 consecutive, and no named
     * positions.
     */
    public static final int[] ATTRS_143 = new int[]{16842960, 16842994, 16842995};
}
