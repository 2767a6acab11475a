/*
 * ExoPlayer metadata entry for an embedded picture: a picture type, MIME type, description, width,
 * height, depth, color count and raw image bytes. Instances come from the public constructor, from
 * read() parsing a length-prefixed binary layout, or from a Parcel. writeToParcel writes the
 * fields in the same order the Parcel constructor reads them, so the two must change together.
 * populateMediaMetadata offers the bytes to MediaMetadata as artwork.
 */
package io.nn.lpop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Picture implements Metadata.Entry {
    public static final Parcelable.Creator<Picture> CREATOR = new Parcelable.Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel parcel) {
            return new Picture(parcel);
        }

        @Override
        public Picture[] newArray(int i) {
            return new Picture[i];
        }
    };
    public final int colors;
    public final byte[] data;
    public final String description;
    public final int depth;
    public final int height;
    public final String mimeType;
    public final int type;
    public final int width;

    public Picture(int type, String mimeType, String description, int width, int height, int depth, int colors, byte[] data) {
        this.type = type;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.colors = colors;
        this.data = data;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. castNonNull treats the
     * strings and the array as non-null without a runtime check, and equals and hashCode rely on
     * that.
     */
    Picture(Parcel parcel) {
        this.type = parcel.readInt();
        this.mimeType = Util.castNonNull(parcel.readString());
        this.description = Util.castNonNull(parcel.readString());
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.depth = parcel.readInt();
        this.colors = parcel.readInt();
        this.data = Util.castNonNull(parcel.createByteArray());
    }

    /**
     * Expected layout: an int type, then an int length followed by that many ASCII MIME bytes,
     * then an int length followed by the description in readString's default charset. Four ints
     * follow for width, height, depth and colors, then an int byte count and the image bytes. For
     * example, a MIME length of 10 consumes "image/jpeg".
     */
    public static Picture read(ParsableByteArray parsableByteArray) {
        int type = parsableByteArray.readInt();
        String mimeType = parsableByteArray.readString(parsableByteArray.readInt(), StandardCharsets.US_ASCII);
        String description = parsableByteArray.readString(parsableByteArray.readInt());
        int width = parsableByteArray.readInt();
        int height = parsableByteArray.readInt();
        int depth = parsableByteArray.readInt();
        int colors = parsableByteArray.readInt();
        // A negative length makes the array allocation throw, and a length larger than the
        // remaining input makes readBytes fail.
        int length = parsableByteArray.readInt();
        byte[] data = new byte[length];
        parsableByteArray.readBytes(data, 0, length);
        return new Picture(type, mimeType, description, width, height, depth, colors, data);
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        // The picture type is passed along with the bytes. The builder's maybe- semantics may keep
        // artwork that was set earlier.
        builder.maybeSetArtworkData(this.data, this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Picture.class != obj.getClass()) {
            return false;
        }
        Picture picture = (Picture) obj;
        // Arrays.equals compares the image bytes by content, so two separately parsed copies are
        // equal.
        return this.type == picture.type && this.mimeType.equals(picture.mimeType) && this.description.equals(picture.description) && this.width == picture.width && this.height == picture.height && this.depth == picture.depth && this.colors == picture.colors && Arrays.equals(this.data, picture.data);
    }

    @Override
    public int hashCode() {
        // Starts from 527 (17*31) and folds in the same fields equals compares, with 31 as the
        // multiplier. For example, type 3 gives 530 before the next multiply.
        return ((((((((((((((527 + this.type) * 31) + this.mimeType.hashCode()) * 31) + this.description.hashCode()) * 31) + this.width) * 31) + this.height) * 31) + this.depth) * 31) + this.colors) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public Format getWrappedMetadataFormat() {
        // Defers to the interface default; the same holds for getWrappedMetadataBytes below.
        return Metadata.Entry.super.getWrappedMetadataFormat();
    }

    @Override
    public String toString() {
        // Omits the dimensions and the bytes.
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return Metadata.Entry.super.getWrappedMetadataBytes();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.description);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.depth);
        parcel.writeInt(this.colors);
        parcel.writeByteArray(this.data);
    }
}
