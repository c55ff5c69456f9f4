/*
 * Handles a click on a native ad link. It reports the click trackers and the extended click
 * trackers, notifies the optional ad click listener, then opens the link's URL with an ACTION_VIEW
 * intent in a new task.
 */
package com.socdm.d.adgeneration.nativead;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.socdm.d.adgeneration.utils.LogUtils;

/**
 * リンククリック時のリスナー
 */
public final class LinkClickListener implements View.OnClickListener {
	public final ADGLink link;
	public final ADGNativeAdOnClickListener clickListener;

	public LinkClickListener(final ADGLink link, final ADGNativeAdOnClickListener clickAdListener) {
		super();

		this.link = link;
		this.clickListener = clickAdListener;
	}

	@Override
	public void onClick(final View v) {
		// クリックトラッキング
		ADGNativeAd.callTrackers(ADGLink.getClickTrackers(this.link));
		ADGNativeAd.callTrackers(ADGLink.getExtendedClickTrackers(this.link), true);

		final Uri uri = Uri.parse(ADGLink.getUrl(this.link));
		LogUtils.d("new Intent:" + ADGLink.getUrl(this.link));
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// onClickAd runs before startActivity, so it is still called when no app can open the
			// URL. In that case ActivityNotFoundException is only printed.
			if (this.clickListener != null) {
				this.clickListener.onClickAd();
			}
			LogUtils.d("startActivity");
			v.getContext().startActivity(intent);
		} catch (final ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
