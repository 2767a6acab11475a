package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryLocaleTest {
    private static final Locale BRASIL = new Locale("pt", "BR");

    @Test
    public void flagAndDialCode() {
        CountryLocale brasil = new CountryLocale(BRASIL, 55);

        assertEquals("\uD83C\uDDE7\uD83C\uDDF7", CountryLocale.flagEmoji(BRASIL));
        assertEquals("\uD83C\uDDE7\uD83C\uDDF7 +55", brasil.formatDialCode());
    }

    @Test
    public void parcelRoundTripKeepsLocaleAndDialCode() {
        Parcel parcel = Parcel.obtain();
        new CountryLocale(BRASIL, 55).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CountryLocale copy = CountryLocale.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(new CountryLocale(BRASIL, 55), copy);
        assertNotEquals(new CountryLocale(BRASIL, 351), copy);
    }

    @Test
    public void ordersByCountryName() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            CountryLocale brazil = new CountryLocale(BRASIL, 55);
            CountryLocale portugal = new CountryLocale(new Locale("pt", "PT"), 351);

            assertTrue(brazil.compareTo(portugal) < 0);
            assertTrue(portugal.compareTo(brazil) > 0);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
