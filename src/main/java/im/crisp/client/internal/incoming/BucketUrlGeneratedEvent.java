/*
 * Reply that carries the URLs for a bucket upload. Gson fills the fields by their JSON keys. The
 * getters reach into the nested url and policy objects and return null or 0 when an object is
 * absent. The private constructor fixes the event type string.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public class BucketUrlGeneratedEvent extends BaseEvent {

    private static final class UploadUrls {

        @SerializedName("resource")
        private URL resource;

        @SerializedName("signed")
        private URL signed;

    }

    private static final class UploadPolicy {

        @SerializedName("size_limit")
        private int sizeLimit;

    }

    public static final String TYPE = "bucket:url:upload:generated";

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("from")
    private String sender;

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("id")
    private String uploadId;

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("type")
    private String bucketType;

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("identifier")
    private String generatedIdentifier;

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("url")
    private UploadUrls urls;

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("policy")
    private UploadPolicy uploadPolicy;

    /**
     * Instances come only from deserialization, and Gson runs this no-argument constructor, so
     * eventType is set even though the JSON supplies it elsewhere.
     */
    private BucketUrlGeneratedEvent() {
        this.eventType = TYPE;
    }

    public final String getUploadId() {
        return this.uploadId;
    }

    public final URL getResourceUrl() {
        // A reply without a url object gives null here and in getSignedUrl instead of throwing.
        return this.urls != null ? this.urls.resource : null;
    }

    public final URL getSignedUrl() {
        return this.urls != null ? this.urls.signed : null;
    }

    public final int getSizeLimit() {
        // A missing policy object gives 0, the same value as an explicit zero limit in the JSON.
        return this.uploadPolicy != null ? this.uploadPolicy.sizeLimit : 0;
    }

    /**
     * Delegates to getSignedUrl, so a missing url object and a missing signed entry both give
     * false.
     */
    public final boolean hasSignedUrl() {
        URL signedUrl = getSignedUrl();
        return signedUrl != null;
    }

}
