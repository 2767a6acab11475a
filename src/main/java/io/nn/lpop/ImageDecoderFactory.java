package io.nn.lpop;

import android.net.Uri;

import java.util.Map;

public final class ImageDecoderFactory implements DecoderFactory {
    @Override
    public Decoder[] getDecodersForUri(Uri uri, Map map) {
        return DecoderFactoryDefaults.getDecodersForUri(this, uri, map);
    }

    @Override
    public final Decoder[] getDecoders() {
        return MediaDecoder.createDecoders();
    }
}
