package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {
    private final Parcel parcel = Parcel.obtain();

    @After
    public void recycle() {
        parcel.recycle();
    }

    private Object readBack(android.os.Parcelable.Creator creator) {
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void flagIsReadFromField1AndUnknownFieldsAreSkipped() {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 7, "ignorado", false);
        ParcelWriter.writeBoolean(parcel, 1, true);
        ParcelWriter.finishObjectHeader(parcel, start);

        assertTrue(((FlagState) readBack(new FlagParcelCreator())).showOverlay);
    }

    @Test
    public void absentFieldsKeepTheirDefaults() {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel));

        BinderEntry entry = (BinderEntry) readBack(new ParcelableCreator());
        assertNull(entry.name);
        assertNull(entry.binder);
        assertFalse(entry.flag3);
        assertFalse(entry.flag4);
    }

    @Test
    public void fieldsInAnyOrderReachTheirPlaces() {
        Binder binder = new Binder();
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 4, true);
        ParcelWriter.writeStrongBinder(parcel, 2, binder, false);
        ParcelWriter.writeString(parcel, 1, "certificado", false);
        ParcelWriter.writeBoolean(parcel, 3, false);
        ParcelWriter.finishObjectHeader(parcel, start);

        BinderEntry entry = (BinderEntry) readBack(new ParcelableCreator());
        assertEquals("certificado", entry.name);
        assertSame(binder, entry.binder);
        assertFalse(entry.flag3);
        assertTrue(entry.flag4);
    }

    @Test
    public void pendingIntentComesBackInTheSignInResult() {
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 3,
                new Intent("abrir"), PendingIntent.FLAG_IMMUTABLE);
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, intent, 0, false);
        ParcelWriter.finishObjectHeader(parcel, start);

        assertEquals(intent, ((BeginSignInResult) readBack(new PendingIntentCreator())).getPendingIntent());
    }

    @Test
    public void signInRequestKeepsOptionsAndAutoSelect() {
        BeginSignInRequest.PasswordRequestOptions password =
                BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build();
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, password, 0, false);
        ParcelWriter.writeString(parcel, 3, "sessao", false);
        ParcelWriter.writeBoolean(parcel, 4, true);
        ParcelWriter.writeInt(parcel, 5, 2);
        ParcelWriter.finishObjectHeader(parcel, start);

        BeginSignInRequest request = (BeginSignInRequest) readBack(new SignInRequestCreator());
        assertTrue(request.isAutoSelectEnabled());
        assertTrue(request.getPasswordRequestOptions().isSupported());
        assertFalse(request.getGoogleIdTokenRequestOptions().isSupported());
    }

    @Test
    public void actionRequestParcelRoundTrips() {
        new ActionRequestParcel("campo", null).writeToParcel(parcel, 0);

        ActionRequestParcel copy = (ActionRequestParcel) readBack(ActionRequestParcel.CREATOR);
        assertEquals(1, copy.versionCode);
        assertEquals("campo", copy.name);
        assertNull(copy.spec);
    }

    @Test(expected = SafeParcelReader.ParseException.class)
    public void aFieldRunningPastTheObjectEndIsRejected() {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, true);
        ParcelWriter.finishObjectHeader(parcel, start);
        // Shrink the recorded object length so the boolean field runs past the end.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(4);

        readBack(new FlagParcelCreator());
    }
}
