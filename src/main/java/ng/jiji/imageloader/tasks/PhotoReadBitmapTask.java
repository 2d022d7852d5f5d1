/*
 * Loads a photo bitmap off the main thread. The URL is downloaded to a local file only when that
 * file does not exist yet, and the file is then decoded through a downscaling reader. The result
 * reaches the listener on the main thread as success or failure.
 */
package ng.jiji.imageloader.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

import ng.jiji.imageloader.ImageLoader;
import ng.jiji.networking.tasks.FileDownloadTask;
import ng.jiji.utils.images.ImageUtils;

public class PhotoReadBitmapTask extends AsyncTask<Void, Void, Bitmap> {

	private final String url;
	private final File destinationFile;
	private final ImageLoader.IBitmapListener listener;

	public PhotoReadBitmapTask(final String url, final File destinationFile, final ImageLoader.IBitmapListener listener) {
		this.url = url;
		this.destinationFile = destinationFile;
		this.listener = listener;
	}

	@Override
	protected Bitmap doInBackground(final Void... voids) {
		try {
			Bitmap bitmap = null;
			// The literal text "null", in any letter case, is treated like a missing URL and ends
			// in onFail.
			if (url != null && !url.equalsIgnoreCase("null")) {
				// An existing file is reused as-is, without downloading again.
				if (!destinationFile.exists())
					FileDownloadTask.downloadFile(destinationFile, url, 0);
				bitmap = ImageUtils.readDownscaledBitmap(destinationFile, 1500);
			}
			return bitmap;
		} catch (final Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(final Bitmap bitmap) {
		// With no listener the result is dropped. A null bitmap, whether from a skipped URL or a
		// caught error, reports onFail.
		if (listener != null) {
			if (bitmap != null)
				listener.onBitmap(bitmap);
			else
				listener.onFail();
		}
	}

}
