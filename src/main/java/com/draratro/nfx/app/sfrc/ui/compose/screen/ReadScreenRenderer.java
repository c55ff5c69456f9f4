/*
 * Captures the arguments of one ScreenRenderers.ReadComposeRender call and replays them when
 * invoked with a composer. The read screen can then be drawn again from the stored post, title,
 * url, items, app bar element, ad, loading flag and UI state. The changed argument of invoke is
 * ignored; the stored flags are used instead.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.database.item.entity.Post;
import com.draratro.nfx.app.sfrc.ui.read.AppBarElement;
import com.draratro.nfx.app.sfrc.ui.read.ReadAd;
import com.draratro.nfx.app.sfrc.ui.read.ReadComposeState;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReadScreenRenderer implements Function2 {
   public final androidx.compose.ui.s_2 modifier;
   public final ReadViewModel readViewModel;
   public final Post post;
   public final String title;
   public final String url;
   public final List items;
   public final AppBarElement appBarElement;
   public final ReadAd readAd;
   public final boolean isLoading;
   public final ReadComposeState uiState;
   public final int flags;

   /**
    * Fields are copied straight from the arguments. The isLoading value is fixed at construction,
    * so drawing with a new loading value needs a new instance.
    */
   public ReadScreenRenderer(androidx.compose.ui.s_2 modifier, ReadViewModel readViewModel, Post post, String title, String url, List items, AppBarElement appBarElement, ReadAd readAd, boolean isLoading, ReadComposeState uiState, int flags) {
      this.modifier = modifier;
      this.readViewModel = readViewModel;
      this.post = post;
      this.title = title;
      this.url = url;
      this.items = items;
      this.appBarElement = appBarElement;
      this.readAd = readAd;
      this.isLoading = isLoading;
      this.uiState = uiState;
      this.flags = flags;
   }

   @Override
   public Object invoke(Object composerArg, Object changed) {
      androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2)composerArg;
      androidx.compose.ui.s_2 modifier = this.modifier;
      ReadViewModel readViewModel = this.readViewModel;
      Post post = this.post;
      String title = this.title;
      String url = this.url;
      List items = this.items;
      AppBarElement appBarElement = this.appBarElement;
      ReadAd readAd = this.readAd;
      boolean isLoading = this.isLoading;
      ReadComposeState uiState = this.uiState;
      // Bit 0 of flags is set before J is applied, so flags 8 becomes 9 before it is forwarded.
      ScreenRenderers.ReadComposeRender(modifier, readViewModel, post, title, url, items, appBarElement, readAd, isLoading, uiState, composer, androidx.compose.runtime.b_2.J(this.flags | 1));
      return Unit.INSTANCE;
   }
}
