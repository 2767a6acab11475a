/*
 * Pairs a Locale with a dial code, passes between components as a Parcelable, sorts by the
 * locale's display country name, and renders a flag followed by the dial code. Each instance
 * builds its own Collator for the default locale at primary strength, so ordering ignores case and
 * accent differences. The collator is not written to the Parcel; a new one is built when an
 * instance is read back.
 */
package io.nn.lpop;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.Collator;
import java.util.Locale;

public final class CountryLocale implements Comparable, Parcelable {

    public static final Parcelable.Creator<CountryLocale> CREATOR =
            new Parcelable.Creator<CountryLocale>() {

                @Override // android.os.Parcelable.Creator
                public CountryLocale createFromParcel(Parcel parcel) {
                    return new CountryLocale(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public CountryLocale[] newArray(int size) {
                    return new CountryLocale[size];
                }
            };
    private final int dialCode;
    private final Locale locale;
    private final Collator collator = Collator.getInstance(
        Locale.getDefault());

    protected CountryLocale(Parcel parcel) {
        // Strength 0 is Collator.PRIMARY; both constructors set it because the field initializer
        // creates a new collator for each instance.
        this.collator.setStrength(0);
        // Reads in the same order writeToParcel writes: locale first, then dial code.
        this.locale = (Locale) parcel.readSerializable();
        this.dialCode = parcel.readInt();
    }

    public CountryLocale(Locale locale, int dialCode) {
        this.collator.setStrength(0);
        this.locale = locale;
        this.dialCode = dialCode;
    }

    // Maps each country letter to its regional indicator symbol
    public static String flagEmoji(Locale locale) {
        // Needs a country code of at least two characters, since an empty one makes codePointAt
        // throw; only the first two characters are used.
        String countryCode = locale.getCountry();
        // Subtracting the negative constant adds it to each letter's code point.
        String firstEmoji = new String(Character.toChars(Character.codePointAt(countryCode, 0) - -127397));
        String secondEmoji = new String(Character.toChars(Character.codePointAt(countryCode, 1) - -127397));
        return firstEmoji + secondEmoji;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        return compareByCountryName((CountryLocale) obj);
    }

    /**
     * Both names are uppercased in the current default locale, then compared with this instance's
     * collator; equal display names give 0 even when the dial codes differ.
     */
    public int compareByCountryName(CountryLocale countryLocale) {
        Locale locale = Locale.getDefault();
        String countryName = this.locale.getDisplayCountry().toUpperCase(locale);
        String otherCountryName = countryLocale.locale.getDisplayCountry().toUpperCase(locale);
        return this.collator.compare(countryName, otherCountryName);
    }

    public int getDialCode() {
        return this.dialCode;
    }

    public Locale getLocale() {
        return this.locale;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CountryLocale other = (CountryLocale) obj;
        if (this.dialCode != other.dialCode) {
            return false;
        }
        Locale locale = this.locale;
        Locale otherLocale = other.locale;
        return locale != null ? locale.equals(otherLocale) : otherLocale == null;
    }

    @Override
    public int hashCode() {
        Locale locale = this.locale;
        // For example, a locale hash of 10 and a dial code of 55 give 10 * 31 + 55 = 365.
        int hashCode = (locale != null ? locale.hashCode() : 0) * 31;
        return hashCode + this.dialCode;
    }

    public String formatDialCode() {
        return flagEmoji(this.locale) + " +" + this.dialCode;
    }

    @Override
    public String toString() {
        return flagEmoji(this.locale) + " " + this.locale.getDisplayCountry() + " +" + this.dialCode;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(this.locale);
        parcel.writeInt(this.dialCode);
    }
}
