/*
 * Downloads an image on a background thread and shows it in an ADGImageView. doInBackground
 * fetches the first Uri.Builder's URL with GET, decodes it and optionally scales it. onPostExecute
 * then sets the bitmap and stores it in ShareMenuComposable.imageCache, keyed by URL. The view is
 * held through a WeakReference, and a failed download or decode yields null, which leaves the view
 * unchanged.
 */
package com.socdm.d.adgeneration.nativead.icon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import adview.ShareMenuComposable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 画像読み込みタスク
 */
public final class ImageLoadTask extends AsyncTask<Uri.Builder, Void, Bitmap> {
	public final WeakReference<ADGImageView> imageViewRef;
	public URL imageUrl;
	/**
	 * 取得する画像のサイズ.
	 */
	public final Integer targetWidth, targetHeight;

	/**
	 * コンストラクタ.
	 */
	public ImageLoadTask(final ADGImageView imageView, final Integer requestWidth, final Integer requestHeight) {
		this.imageViewRef = new WeakReference<>(imageView);
		this.targetWidth = requestWidth;
		this.targetHeight = requestHeight;
	}

	@Override
	public Bitmap doInBackground(final Uri.Builder... uriBuilders) {
		Bitmap bmp = null;
		HttpURLConnection connection = null;
		InputStream is = null;
		try {
			// imageUrl is kept for use as the cache key in onPostExecute. If no builder is passed,
			// the IndexOutOfBoundsException is caught and null is returned.
			this.imageUrl = new URL(uriBuilders[0].toString());

			connection = (HttpURLConnection) this.imageUrl.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			is = connection.getInputStream();

			bmp = BitmapFactory.decodeStream(is);
			// Scaling happens only when both target sizes are given. If only one is set, the
			// decoded size is kept.
			if (bmp != null && this.targetWidth != null) {
				if (this.targetHeight != null) {
					bmp = Bitmap.createScaledBitmap(bmp, this.targetWidth, this.targetHeight, false);
				}
			}

		} catch (final IOException | IndexOutOfBoundsException | OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (is != null) {
				try {
					is.close();
				} catch (final IOException ignored) {
				}
			}
		}
		return bmp;
	}

	@Override
	public void onPostExecute(final Bitmap bitmap) {
		if (this.imageViewRef != null) {
			if (bitmap != null) {
				final ImageView imageView = this.imageViewRef.get();
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);

					// 画像キャッシュに保存
					if (this.imageUrl != null) {
						final String cacheKey = this.imageUrl.toString();
						// Only the first bitmap stored for a URL is kept. Later loads of the same
						// URL are still displayed but do not replace the cache entry.
						if (ShareMenuComposable.imageCache.get(cacheKey) == null) {
							ShareMenuComposable.imageCache.put(cacheKey, bitmap);
						}
					}
				}
			}
		}
	}
}
