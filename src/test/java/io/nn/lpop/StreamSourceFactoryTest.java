package io.nn.lpop;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamSourceFactoryTest {

    private static MediaItem item(String licenseUri) {
        return new MediaItem.Builder().setUri("http://localhost/v.mpd")
                .setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).setLicenseUri(licenseUri).build())
                .build();
    }

    @Test
    public void managerIsReusedUntilTheDrmConfigurationChanges() {
        StreamSourceFactory factory = new StreamSourceFactory();
        assertSame(DrmSessionManager.DRM_UNSUPPORTED, factory.get(MediaItem.fromUri("http://localhost/v.mp4")));
        DrmSessionManager first = factory.get(item("http://localhost/license"));
        assertSame(first, factory.get(item("http://localhost/license")));
        assertNotSame(first, factory.get(item("http://localhost/other")));
    }
}
