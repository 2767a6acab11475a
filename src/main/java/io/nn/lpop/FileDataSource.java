/*
 * ExoPlayer data source that reads a local file, found from the URI path, through
 * RandomAccessFile. open() records the URI, opens and seeks the file, computes how many bytes may
 * be read, and reports transfer start. read() caps each read by the bytes remaining, and close()
 * releases the file, reporting transfer end only after a successful open. Failures are wrapped in
 * FileDataSourceException with a numeric error code.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import android.net.Uri;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource extends BaseDataSource {

	public static class FileDataSourceException extends DataSourceException {

		public FileDataSourceException(Throwable cause, int errorCode) {
			super(cause, errorCode);
		}

		public FileDataSourceException(
				String message,
				Throwable cause,
				int errorCode) {
			super(message, cause, errorCode);
		}
	}

	private RandomAccessFile file;
	private Uri uri;
	/**
	 * Counts down with each read; 0 makes read return -1.
	 */
	private long bytesRemaining;
	private boolean opened;

	public FileDataSource() {
		// false marks this as a non-network source for transfer listeners.
		super(false);
	}

	private static RandomAccessFile openFile(Uri uri) throws FileDataSourceException {
		try {
			String path = Assertions.checkNotNull(uri.getPath());
			return new RandomAccessFile(path, "r");
		} catch (FileNotFoundException e) {
			// A file name with '?' or '#' parsed with Uri.parse loses those parts to query or
			// fragment, so the path no longer matches the file.
			if (!TextUtils.isEmpty(uri.getQuery()) || !TextUtils.isEmpty(uri.getFragment())) {
				throw new FileDataSourceException(
						String.format(
								"uri has query and/or fragment, which are not supported. Did you"
										+ " call Uri.parse() on a string containing '?' or '#'? Use"
										+ " Uri.fromFile(new File(path)) to avoid this. path=%s,query=%s,fragment=%s",
								uri.getPath(), uri.getQuery(), uri.getFragment()),
						e,
						1004);
			}
			Throwable cause = e.getCause();
			// 2006 when access was denied, 2005 otherwise
			int errorCode =
					(Util.SDK_INT >= 21 && ErrnoChecker.isPermissionDenied(cause))
							? 2006
							: 2005;
			throw new FileDataSourceException(e, errorCode);
		} catch (SecurityException e) {
			throw new FileDataSourceException(e, 2006);
		} catch (RuntimeException e) {
			throw new FileDataSourceException(e, 2000);
		}
	}

	@Override
	public void close() throws FileDataSourceException {
		uri = null;
		try {
			if (file != null) {
				file.close();
			}
		} catch (IOException e) {
			throw new FileDataSourceException(e, 2000);
		} finally {
			file = null;
			if (opened) {
				opened = false;
				transferEnded();
			}
		}
	}

	@Override
	public Uri getUri() {
		return uri;
	}

	@Override
	public long open(DataSpec dataSpec) throws FileDataSourceException {
		uri = dataSpec.uri;
		transferInitializing(dataSpec);

		RandomAccessFile file = openFile(uri);
		// Stored before seeking, so a later close() releases the file even when open fails below.
		this.file = file;
		long bytesRemaining;
		try {
			file.seek(dataSpec.position);
			// Example: length -1 with a 1000-byte file at position 200 gives 800; a position of
			// 1200 gives -200, which is rejected next.
			bytesRemaining =
					dataSpec.length == -1L ? file.length() - dataSpec.position : dataSpec.length;
			this.bytesRemaining = bytesRemaining;
		} catch (IOException e) {
			throw new FileDataSourceException(e, 2000);
		}
		if (bytesRemaining < 0) {
			throw new FileDataSourceException(null, null, 2008);
		}

		opened = true;
		transferStarted(dataSpec);

		return this.bytesRemaining;
	}

	@Override
	public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
		// A zero-length request returns 0 even at the end of data; only a positive request returns
		// -1 there.
		if (readLength == 0) {
			return 0;
		} else if (bytesRemaining == 0) {
			return -1;
		}

		int bytesRead;
		try {
			bytesRead =
					Util.castNonNull(file)
							.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
		} catch (IOException e) {
			throw new FileDataSourceException(e, 2000);
		}

		// A -1 from the file is returned without changing the count or the transfer stats.
		if (bytesRead > 0) {
			bytesRemaining -= bytesRead;
			bytesTransferred(bytesRead);
		}

		return bytesRead;
	}

	private abstract static class ErrnoChecker {

		/**
		 * True only when the cause is an ErrnoException with errno EACCES.
		 */
		private static boolean isPermissionDenied(Throwable cause) {
			return cause instanceof ErrnoException
					&& ((ErrnoException) cause).errno == OsConstants.EACCES;
		}
	}
}
