/*
 * Holds one ExoPlayer DataSource fixed at construction, with no accessor for it.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.upstream.DataSource;

public class SourceHolder {

    private final DataSource source;

    public SourceHolder(DataSource source) {
        this.source = source;
    }

}
