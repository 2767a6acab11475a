package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileDataSourceTest {

    @Test
    public void readsFromPositionToEndAndRejectsBadPositions() throws Exception {
        File file = File.createTempFile("fds", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        Uri uri = Uri.fromFile(file);

        FileDataSource source = new FileDataSource();
        assertEquals(6, source.open(new DataSpec(uri, 4, C.LENGTH_UNSET)));
        byte[] buffer = new byte[10];
        assertEquals(6, source.read(buffer, 0, 10));
        assertEquals(9, buffer[5]);
        assertEquals(C.RESULT_END_OF_INPUT, source.read(buffer, 0, 10));
        source.close();

        assertErrorCode(2008, source, new DataSpec(uri, 20, C.LENGTH_UNSET));
        assertErrorCode(1004, source, new DataSpec(Uri.parse(uri + "x?y=1"), 0, C.LENGTH_UNSET));
        assertErrorCode(2005, source, new DataSpec(Uri.fromFile(new File(file.getPath() + "-none")), 0, C.LENGTH_UNSET));
    }

    private static void assertErrorCode(int code, FileDataSource source, DataSpec spec) throws Exception {
        try {
            source.open(spec);
            fail();
        } catch (FileDataSource.FileDataSourceException e) {
            assertEquals(code, e.reason);
        } finally {
            source.close();
        }
    }
}
