/*
 * Provides an extractor factory that only ever returns a JPEG extractor, so every source it serves
 * is read as JPEG. The URI-aware overload defers to the interface's default behaviour.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.jpeg.JpegExtractor;

import android.net.Uri;

import java.util.Map;

public final class ImageDecoderFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        // A new array and extractor on each call, so callers never share extractor state.
        return new Extractor[] {new JpegExtractor()};
    }
}
