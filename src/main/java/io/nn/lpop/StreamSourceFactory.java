/*
 * Supplies ExoPlayer with a DrmSessionManager for each MediaItem. One manager is reused while
 * successive items carry an equal DRM configuration, and a new one is built when the configuration
 * changes. get reads the item's drmConfiguration, and buildMediaSource turns it into an
 * HttpMediaDrmCallback for license requests wrapped by a DefaultDrmSessionManager. The cached
 * manager and the configuration it was built from are read and replaced under one lock, so
 * concurrent callers always get a matching pair. Items without DRM, or devices below API level 18,
 * get DRM_UNSUPPORTED.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.common.primitives.Ints;

import java.util.Iterator;
import java.util.Map;

public final class StreamSourceFactory implements DrmSessionManagerProvider {
    private final Object lock = new Object();
    private DrmSessionManager cachedSource;
    private DataSource.Factory dataSourceFactory;
    private MediaItem.DrmConfiguration lastRequest;
    private String userAgent;

    private DrmSessionManager buildMediaSource(MediaItem.DrmConfiguration request) {
        DataSource.Factory dataSourceFactory = this.dataSourceFactory;
        // When no factory was supplied, a fresh DefaultHttpDataSource.Factory using userAgent is
        // built for each new manager.
        if (dataSourceFactory == null) {
            dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(this.userAgent);
        }
        // A null licenseUri passes a null default URL. forceDefaultLicenseUri makes that default
        // win even when a key request carries its own license URL.
        HttpMediaDrmCallback headeredDataSourceFactory = new HttpMediaDrmCallback(request.licenseUri == null ? null : request.licenseUri.toString(), request.forceDefaultLicenseUri, dataSourceFactory);
        // Every configured license header is copied onto the callback, so each license request
        // sends them.
        Iterator it = request.licenseRequestHeaders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            headeredDataSourceFactory.setKeyRequestProperty((String) next.getKey(), (String) next.getValue());
        }
        // The builder options map one to one from the configuration: the scheme UUID with the
        // platform MediaDrm, multi-session support, clear-sample playback without keys, and the
        // track types that use DRM sessions even when clear.
        DefaultDrmSessionManager build = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(request.scheme, FrameworkMediaDrm.DEFAULT_PROVIDER).setMultiSession(request.multiSession).setPlayClearSamplesWithoutKeys(request.playClearContentWithoutKey).setUseDrmSessionsForClearContent(Ints.toArray(request.forcedSessionTrackTypes)).build(headeredDataSourceFactory);
        // Mode 0 is ExoPlayer's MODE_PLAYBACK. A non-null key set id makes the manager restore
        // previously stored keys instead of fetching a new license.
        build.setMode(0, request.getKeySetId());
        return build;
    }

    @Override
    public DrmSessionManager get(MediaItem request) {
        // An item without a local configuration throws here instead of being treated as having no
        // DRM.
        Assertions.checkNotNull(request.localConfiguration);
        MediaItem.DrmConfiguration config = request.localConfiguration.drmConfiguration;
        // API level 18 is where the platform MediaDrm first appears, so older devices skip DRM
        // entirely.
        if (config != null && Util.SDK_INT >= 18) {
            synchronized (this.lock) {
                // Util.areEqual is null-safe equals. On the first DRM item lastRequest is null, so
                // a manager is always built then; an equal configuration on later calls reuses it.
                if (!Util.areEqual(config, this.lastRequest)) {
                    this.lastRequest = config;
                    this.cachedSource = buildMediaSource(config);
                }
                // Copied to a local inside the lock so the returned value is the one that matched
                // lastRequest.
                DrmSessionManager cachedSource = this.cachedSource;
                Assertions.checkNotNull(cachedSource);
                return cachedSource;
            }
        }
        return DrmSessionManager.DRM_UNSUPPORTED;
    }
}
