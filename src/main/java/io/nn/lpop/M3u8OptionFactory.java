package io.nn.lpop;

import com.arialyy.aria.core.download.m3u8.M3U8VodOption;

/**
 * Aria's options for an HLS (m3u8) video on demand: the segments are merged into the one .ts file
 * of the download path.
 */
public class M3u8OptionFactory {

    public M3U8VodOption create() {
        return new M3U8VodOption().merge(true);
    }
}
