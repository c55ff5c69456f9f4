/*
 * Bundles an article id, a content id and an image so that, when invoked, it asks the screen
 * manager to show that image, passing the image URL and marking the source as the read view's top
 * image.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager;
import com.draratro.nfx.app.sfrc.ui.read.ImageItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowReadTopImageAction implements Function0 {
  public final ScreenManager callback;
  public final String articleId;
  public final String contentId;
  public final ImageItem imageInfo;

  public ShowReadTopImageAction(ScreenManager callback, String articleId, String contentId, ImageItem imageInfo) {
    this.callback = callback;
    this.articleId = articleId;
    this.contentId = contentId;
    this.imageInfo = imageInfo;
  }

  @Override
  public final Object invoke() {
    // imageInfo must not be null while a callback is set, since its URL is read without a check.
    final ScreenManager mainCallback = this.callback;
    if (mainCallback != null) {
      mainCallback.showPlayImage(this.articleId, this.contentId, this.imageInfo.getImageUrl(), LogParam.ShowPlayImageFrom.READ_TOP_IMAGE);
    }
    return Unit.INSTANCE;
  }
}
