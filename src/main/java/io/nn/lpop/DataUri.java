/*
 * Immutable holder for the parts of a data URI: content type, a base64 flag and the payload
 * string, with equality based on those values.
 */
package io.nn.lpop;

public class DataUri {
    private final String contentType;
    private final boolean base64;
    private final String data;

    public DataUri(String contentType, boolean base64, String data) {
        this.contentType = contentType;
        this.base64 = base64;
        this.data = data;
    }

    public boolean isBase64() {
        return this.base64;
    }


    public String getContentType() {
        return this.contentType;
    }

    public String getData() {
        return this.data;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass comparison, so a subclass instance never equals a plain DataUri.
        if (o == null || this.getClass() != o.getClass()) return false;

        DataUri dataUri = (DataUri) o;

        if (this.base64 != dataUri.base64) return false;
        // Null-safe check: two null content types count as equal, but null never equals a non-null
        // value.
        if (this.contentType != null ? !this.contentType.equals(dataUri.contentType) : dataUri.contentType != null)
            return false;
        return this.data != null ? this.data.equals(dataUri.data) : dataUri.data == null;

    }

    /**
     * Null fields contribute 0 and base64 contributes 1 or 0, folded with multiplier 31. For
     * example, a null type, base64 true and null data give 0, then 31*0+1 = 1, then 31*1+0 = 31.
     */
    public int hashCode() {
        int result = this.contentType != null ? this.contentType.hashCode() : 0;
        result = 31 * result + (this.base64 ? 1 : 0);
        result = 31 * result + (this.data != null ? this.data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DataUri{" +
                "contentType='" + this.contentType + '\'' +
                ", base64=" + this.base64 +
                ", data='" + this.data + '\'' +
                '}';
    }
}
