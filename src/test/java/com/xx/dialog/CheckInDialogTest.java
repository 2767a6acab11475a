package com.xx.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The show-count rule of CheckInDialog.showDialog, with the key the code itself works out. The
 * encoded texts (prefs key, font names, image) are not in the tree, so the key is the code's null
 * path and a build of the dialog stops at the first font name.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInDialogTest {

    private Activity activity;
    private SharedPreferences prefs;
    private String countKey;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        countKey = DialogWindowHelper.keyOf(CheckInDialog.decryptOrNull(LookupHelper.prefsKey()));
    }

    @Test
    public void atTheThresholdNothingIsShownOrCounted() {
        prefs.edit().putInt(countKey, 3).commit();

        CheckInDialog.showDialog(activity);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, prefs.getInt(countKey, 0));
    }

    @Test
    public void underTheThresholdTheBuildStartsAndStopsAtTheAbsentFontName() {
        prefs.edit().putInt(countKey, 2).commit();

        assertThrows(NullPointerException.class, () -> CheckInDialog.showDialog(activity));

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, prefs.getInt(countKey, 0));
    }
}
