/*
 * Handles touches on an ad information icon in one of two modes chosen by kind. For kind 0 the
 * icon is an ADGInformationIconView. On an expandable icon, a first press plays startAnimation and
 * swaps the collapsed view for the expanded one, and a press while the expanded view has width
 * opens url in an external activity. A non-expandable icon opens url at once. Any other kind
 * treats the icon as a VastInformationIconView and passes down and up events to its onIconTouched.
 */
package com.socdm.d.adgeneration.nativead;

import app.dispatch.ActionRunnable;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.nativead.icon.ADGAnimation;
import com.socdm.adgeneration.video.view.VastInformationIconView;

/**
 * infoタッチ時のリスナー
 */
public final class InformationIconTouchListener implements View.OnTouchListener {

	// 0: ADGInformationIconView, それ以外: VastInformationIconView
	public final int kind;
	public final LinearLayout iconView;
	public final String url;
	public final ADGAnimation startAnimation;
	public final ADGAnimation hideAnimation;

	/**
	 * inAnimation is stored as startAnimation and outAnimation as hideAnimation. iconView is cast
	 * in onTouch to the type that matches kind, so a view that does not match kind fails there
	 * with ClassCastException.
	 */
	public InformationIconTouchListener(final LinearLayout iconView, final String url, final ADGAnimation inAnimation,
	                                    final ADGAnimation outAnimation, final int kind) {
		super();

		this.kind = kind;

		this.iconView = iconView;
		this.url = url;
		this.startAnimation = inAnimation;
		this.hideAnimation = outAnimation;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		return switch (this.kind) {
			case 0 -> {
				// ADGInformationIconView
				final int action = event.getAction() & MotionEvent.ACTION_MASK;
				if (action == MotionEvent.ACTION_DOWN) {
					final ADGInformationIconView infoIcon = (ADGInformationIconView) this.iconView;
					if (ADGInformationIconView.isExpandable(infoIcon)) {
						ADGInformationIconView.getExpandedView(infoIcon).clearAnimation();

						// A positive width is taken as already expanded, so this press opens the
						// link. A zero width means the icon is still collapsed, so this press
						// expands it instead.
						if (ADGInformationIconView.getExpandedView(infoIcon).getWidth() > 0) {
							final Uri uri = Uri.parse(this.url);
							final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							// FLAG_ACTIVITY_NEW_TASK lets the activity start even when the view's
							// context is not an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try {
								view.getContext().startActivity(intent);
							} catch (final ActivityNotFoundException e) {
								e.printStackTrace();
							}
						} else {
							ADGInformationIconView.getExpandedView(infoIcon).startAnimation(this.startAnimation);
							ADGInformationIconView.setViewVisible(
								infoIcon, ADGInformationIconView.getExpandedView(infoIcon), true);
							ADGInformationIconView.setViewVisible(
								infoIcon, ADGInformationIconView.getCollapsedView(infoIcon), false);
							// After 3000 ms on the main thread, an ActionRunnable built from this
							// listener runs. This press does not open the link.
							new Handler(Looper.getMainLooper()).postDelayed(
								new ActionRunnable(this, 15), 3000);
						}
					} else {
						final Uri uri = Uri.parse(this.url);
						final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							view.getContext().startActivity(intent);
						} catch (final ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
				// Returning true consumes every event, so the view keeps receiving the rest of the
				// gesture.
				yield true;
			}
			default -> {
				// VastInformationIconView
				final int action = event.getAction() & MotionEvent.ACTION_MASK;

				final VastInformationIconView vastInfoIcon = (VastInformationIconView) this.iconView;
				switch (action) {
					// A collapsed icon reacts on press down and an expanded one reacts on release,
					// so each state is handled at a different point of the gesture.
					case MotionEvent.ACTION_DOWN: {
						if (!VastInformationIconView.isExpanded(vastInfoIcon)) {
							VastInformationIconView.onIconTouched(vastInfoIcon, this.url, this.startAnimation,
								this.hideAnimation, view);
						}
						break;
					}
					case MotionEvent.ACTION_UP: {
						if (VastInformationIconView.isExpanded(vastInfoIcon)) {
							VastInformationIconView.onIconTouched(vastInfoIcon, this.url, this.startAnimation,
								this.hideAnimation, view);
						}
						break;
					}
				}
				yield true;
			}
		};
	}
}
