/*
 * Acts as a Glide Key over Option-to-value pairs held in a CachedHashCodeArrayMap.
 * updateDiskCacheKey feeds every pair into the digest, so the options change the disk cache key.
 * equals and hashCode delegate to the map, so two instances with equal pairs count as the same
 * key.
 */
package io.nn.lpop;

import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class RequestOptions implements Key {

    private final SimpleArrayMap values = new CachedHashCodeArrayMap();

    private static <S> void updateDigest(Option key, Object value, MessageDigest digest) {
        key.update(value, digest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // Each Option writes its own value into the digest, in the map's index order.
        for (int i = 0; i < values.size(); i++) {
            RequestOptions.<Object>updateDigest((Option) values.keyAt(i), values.valueAt(i), digest);
        }
    }


    @SuppressWarnings("unchecked")
    public <T> T get(Option option) {
        // An absent option yields its default, but a stored null is returned as null.
        return values.containsKey(option)
                ? (T) values.get(option) : (T) option.getDefaultValue();
    }

    public void putAll(RequestOptions other) {
        // Entries from other overwrite any existing values for the same options.
        values.putAll(other.values);
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof RequestOptions) {
            RequestOptions other = (RequestOptions) o;
            return values.equals(other.values);
        }
        return false;
    }

    /**
     * Sets the value for the given key and returns this {@link RequestOptions}.
     */
    public <T> RequestOptions set(Option key, T value) {
        // Returning this lets calls be chained.
        this.values.put(key, value);
        return this;
    }

    public RequestOptions remove(Option key) {
        values.remove(key);
        return this;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
