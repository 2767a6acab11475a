package io.nn.lpop;

public abstract class SpliceCommand implements Metadata.Entry {
    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        MetadataEntryDefaults.populateMediaMetadata(this, builder);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    @Override
    public Format getWrappedMetadataFormat() {
        return MetadataEntryDefaults.getWrappedMetadataFormat(this);
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return MetadataEntryDefaults.getWrappedMetadataBytes(this);
    }

    @Override
    public String toString() {
        // Uses the concrete subclass name, so the output differs for each command type.
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}
