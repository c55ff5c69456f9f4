/*
 * Builds the parts of a push notification's custom layout: a PendingIntent that launches an
 * activity with an expand flag, a square-cropped image for R.id.image1, and trimmed time, title
 * and description texts. Callers supply the RemoteViews and bind each part separately, and the
 * class keeps only the context and preferences passed in.
 */
package com.draratro.nfx.app.sfrc.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder;
import com.draratro.nfx.app.sfrc.util.ImageUtil;

import kotlin.text.StringsKt;

public final class PushNotificationBuilder {

  public final Context context;

  public final NewsSuitePreferences preferences;

  public PushNotificationBuilder(final Context context,
                                 final NewsSuitePreferences preferences,
                                 final AccountRepository accountRepository) {
    this.context = context;
    this.preferences = preferences;
  }

  /**
   * Adds the expand flag to the caller's own intent before wrapping it, so that intent object is
   * changed. FLAG_CANCEL_CURRENT replaces any matching earlier PendingIntent so the new extras
   * take effect, and Android 12 and later require an explicit mutability flag, here FLAG_MUTABLE.
   */
  public final PendingIntent createPendingIntent(int requestCode, boolean isExpand, Intent intent) {
    intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.getKey(), isExpand);
    return PendingIntent.getActivity(
        context,
        requestCode,
        intent,
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE :
            PendingIntent.FLAG_CANCEL_CURRENT
    );
  }

  public final void bindImage(RemoteViews views, Bitmap bitmap) {
    // Uses the longer side for both target dimensions, e.g. 300 for a 300x200 bitmap.
    int length = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
    Bitmap squareBitmap = ImageUtil.cropToAspect(bitmap, length, length);
    views.setImageViewBitmap(R.id.image1, squareBitmap);
  }

  public final void bindPushText(RemoteViews views, PushMessage pushPayload, String time) {
    String strTime = time.trim();
    views.setTextViewText(R.id.push_time, String.format("%s", strTime));
    views.setTextViewText(R.id.push_title, String.format("%s", StringsKt.trim(pushPayload.getTitle()).toString()));
    views.setTextViewText(R.id.push_description, String.format("%s", StringsKt.trim(pushPayload.getDesc()).toString()));
  }

  public enum ClickInfo {
    NORMAL_VIEW(false),
    NORMAL_IMG_VIEW(false);

    /**
     * Each enum constant is a single shared instance, so setExpanded changes the flag for every
     * user of that constant.
     */
    private boolean expanded;

    ClickInfo(boolean enabled) {
      expanded = enabled;
    }

    public boolean getExpanded() {
      return expanded;
    }

    public void setExpanded(boolean expanded) {
      this.expanded = expanded;
    }
  }
}
