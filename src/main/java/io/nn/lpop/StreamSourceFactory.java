package io.nn.lpop;

import java.util.Iterator;
import java.util.Map;

/**
 * Builds a playback source from a request's nested config and reuses it while the config stays the
 * same. The lock guards the cache pair.
 */
public final class StreamSourceFactory implements PlaybackSourceProvider {
    private final Object lock = new Object();
    private PlaybackSource cachedSource;
    private DataSourceFactories.DataSourceFactory dataSourceFactory;
    private MediaRequest.MediaRequestConfig lastRequest;
    private String userAgent;

    private PlaybackSource buildMediaSource(MediaRequest.MediaRequestConfig request) {
        DataSourceFactories.DataSourceFactory dataSourceFactory = this.dataSourceFactory;
        if (dataSourceFactory == null) {
            // With no injected factory, a plain HTTP source using the stored user agent is used.
            dataSourceFactory = new HttpDataSource.Builder().setUserAgent(this.userAgent);
        }
        // A missing uri is passed on as a null string rather than rejected.
        HeaderedRequest headeredDataSourceFactory = new HeaderedRequest(request.uri == null ? null : request.uri.toString(), request.timeout, dataSourceFactory);
        Iterator it = request.headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            headeredDataSourceFactory.addHeader((String) next.getKey(), (String) next.getValue());
        }
        StreamMediaSource build = new StreamMediaSource.Builder().setUri(request.url, PlaybackConstants.DEFAULT).setTitle(request.title).setSubtitle(request.subtitle).setDrm(DrmHelper.create(request.drmInfo)).setSource(headeredDataSourceFactory);
        build.setStartPosition(0, request.getStartPosition());
        return build;
    }

    @Override
    public PlaybackSource get(MediaRequest request) {
        Checks.checkNotNull(request.source);
        MediaRequest.MediaRequestConfig config = request.source.nested;
        // A null config, or an SDK level below 18, yields EMPTY and leaves the cache untouched.
        if (config != null && ArrayUtil.sdkInt >= 18) {
            synchronized (this.lock) {
                // The source is rebuilt only when isSame reports a new config. lastRequest and
                // cachedSource are updated together under the lock.
                if (!ArrayUtil.isSame(config, this.lastRequest)) {
                    this.lastRequest = config;
                    this.cachedSource = buildMediaSource(config);
                }
                PlaybackSource cachedSource = this.cachedSource;
                Checks.checkNotNull(cachedSource);
                return cachedSource;
            }
        }
        return PlaybackSource.EMPTY;
    }
}
