package io.nn.lpop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class ImageTransformationsTest {

    private static byte[] digestOf(com.bumptech.glide.load.Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void centerCropFillsTheRequestedSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap wide = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        Resource<Bitmap> result = new CenterCropTransformation()
                .transform(context, new BitmapResource(wide, new BitmapPoolAdapter()), 10, 10);
        assertEquals(10, result.get().getWidth());
        assertEquals(10, result.get().getHeight());
        assertArrayEquals(digestOf(new CenterCropTransformation()), digestOf(new CenterCropTransformation()));
    }

    @Test
    public void requestOptionsFallBackToTheOptionDefault() throws Exception {
        Option<Integer> quality = Option.disk("teste.qualidade", 90,
                (keyBytes, value, digest) -> digest.update(value.byteValue()));
        RequestOptions options = new RequestOptions();
        assertEquals(Integer.valueOf(90), options.get(quality));
        assertFalse(options.equals(new RequestOptions().set(quality, 50)));

        options.set(quality, 50);
        assertEquals(Integer.valueOf(50), options.get(quality));
        assertEquals(new RequestOptions().set(quality, 50), options);
        assertArrayEquals(digestOf(new RequestOptions().set(quality, 50)), digestOf(options));

        options.set(quality, null);
        assertNull(options.get(quality));
        assertEquals(Integer.valueOf(90), options.remove(quality).get(quality));
    }

    @Test
    public void appVersionSignatureIsKeptPerPackage() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(AppVersionSignatures.getSignature(context), AppVersionSignatures.getSignature(context));
    }

    @Test
    public void posterRecyclesAtOnceUnlessForcedAsync() {
        int[] recycled = new int[1];
        Resource<Object> resource = new SimpleResource<Object>(new Object()) {
            @Override
            public void recycle() {
                recycled[0]++;
            }
        };
        ReentrantPoster poster = new ReentrantPoster();
        poster.post(resource, false);
        assertEquals(1, recycled[0]);

        Shadows.shadowOf(Looper.getMainLooper()).pause();
        poster.post(resource, true);
        assertEquals(1, recycled[0]);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, recycled[0]);
    }

    @Test
    public void drawableTranscoderRoutesBitmapDrawables() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Object[] seen = new Object[1];
        DrawableTranscoder transcoder = new DrawableTranscoder(new BitmapPoolAdapter(),
                (toTranscode, options) -> { seen[0] = toTranscode.get(); return toTranscode; },
                (toTranscode, options) -> { throw new AssertionError("gif transcoder"); });

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        assertTrue(transcoder.transcode(new SimpleResource<>(drawable), null) != null);
        assertSame(bitmap, seen[0]);
        assertNull(transcoder.transcode(new SimpleResource<>(new ColorDrawable(0)), null));
    }
}
