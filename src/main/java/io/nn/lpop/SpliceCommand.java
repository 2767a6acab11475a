/*
 * Base for metadata entries that leaves the MediaMetadata, wrapped format and wrapped bytes hooks
 * to the Metadata.Entry defaults and reports no special parcel contents.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public abstract class SpliceCommand implements Metadata.Entry {
    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        Metadata.Entry.super.populateMediaMetadata(builder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Format getWrappedMetadataFormat() {
        return Metadata.Entry.super.getWrappedMetadataFormat();
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return Metadata.Entry.super.getWrappedMetadataBytes();
    }

    @Override
    public String toString() {
        // Names the concrete subclass: a subclass called Foo prints as SCTE-35 splice command:
        // type=Foo.
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}
