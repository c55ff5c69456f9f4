/*
 * Tracks whether the native ad binding needs a rebind, using one dirty flag that is read and
 * written under the instance lock. invalidateAll raises the flag and then calls requestRebind,
 * executeBindings lowers it again without touching the bound views, and hasPendingBindings reports
 * whether it is raised. onFieldChange answers false for every input, so field changes never raise
 * the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

public final class NativeAdLayoutBindingImpl extends NativeAdLayoutBinding {
   /**
    * Keys are view ids and values are the indices 1 to 9, filled once when the class is
    * initialized. Index 0 is never assigned, so the 0 that get() returns for an unknown id stays
    * distinct from every entry.
    */
   public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
   public long dirtyFlags;

   static {
      viewIdIndexMap.put(R.id.ad_headline, 1);
      viewIdIndexMap.put(R.id.ad_body, 2);
      viewIdIndexMap.put(R.id.ad_caption, 3);
      viewIdIndexMap.put(R.id.ad_title, 4);
      viewIdIndexMap.put(R.id.ad_left_frame, 5);
      viewIdIndexMap.put(R.id.ad_media, 6);
      viewIdIndexMap.put(R.id.ad_fb_media, 7);
      viewIdIndexMap.put(R.id.ad_icon, 8);
      viewIdIndexMap.put(R.id.ad_right_frame, 9);
   }

   public NativeAdLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, TextView titleText, FrameLayout leftContainer, FrameLayout rightContainer, ImageView iconImage, NewsSuiteTextView headlineText, NewsSuiteTextView bodyText, MediaView adMediaView, com.facebook.ads.MediaView fbMediaView, NewsSuiteTextView ctaText) {
      super(bindingComponent, root, rootLayout, titleText, leftContainer, rightContainer, iconImage, headlineText, bodyText, adMediaView, fbMediaView, ctaText);
   }

   @Override
   public final boolean onFieldChange(int index, int sourceId, Object value) {
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      // The flag is set first and the lock is released before this call, so requestRebind runs
      // without holding this object's monitor.
      requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }
}
