/*
 * Defers one of three composable screen calls until Compose invokes it with a composer. Each
 * constructor stores its arguments in shared fields and sets kind: 0 for ItemListContent, 1 for
 * SkimScreen and 2 for SkimHost. invoke switches on kind, casts the untyped fields back to the
 * types that constructor took, and passes them with the composer and the adjusted change bits to
 * the chosen function.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import androidx.compose.runtime.Composer;
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel;
import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel;
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionHandler;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimNavigator;
import com.draratro.nfx.app.sfrc.ui.skim.SkimOptions;
import com.draratro.nfx.app.sfrc.ui.skim.SkimPreviewState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimUiState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimContentLambda implements Function2 {
  public final androidx.compose.ui.s_2 modifier;
  /**
   * source, target and viewModel hold different types per kind, so their casts in invoke are only
   * valid for the kind set by the same constructor.
   */
  public final Object source;
  public final Object target;
  public final String text;
  public final SkimOptions options;
  public final SkimNavigator navigator;
  public final Object viewModel;
  /**
   * Read only in invoke, and only after its lowest bit has been set.
   */
  public final int changedBits;
  public final int kind;

  public SkimContentLambda(androidx.compose.ui.s_2 modifier, ForYouViewModel source, List target, String text, SkimOptions options, SkimNavigator navigator, SkimUiState viewModel, int changedBits) {
    this.kind = 0;
    this.modifier = modifier;
    this.source = source;
    this.target = target;
    this.text = text;
    this.options = options;
    this.navigator = navigator;
    this.viewModel = viewModel;
    this.changedBits = changedBits;
  }

  /**
   * Sets kind 2, not 1; it stores the action handler in source, whereas the notification
   * constructor stores it in viewModel.
   */
  public SkimContentLambda(androidx.compose.ui.s_2 modifier, String text, SkimOptions options, SkimActionHandler source, SkimPreviewState target, SkimNavigator navigator, PreviewViewModel viewModel, int changedBits) {
    this.kind = 2;
    this.modifier = modifier;
    this.text = text;
    this.options = options;
    this.source = source;
    this.target = target;
    this.navigator = navigator;
    this.viewModel = viewModel;
    this.changedBits = changedBits;
  }

  public SkimContentLambda(androidx.compose.ui.s_2 modifier, NotificationViewModel source, String text, SkimOptions options, SkimItemState target, SkimActionHandler viewModel, SkimNavigator navigator, int changedBits) {
    this.kind = 1;
    this.modifier = modifier;
    this.source = source;
    this.text = text;
    this.options = options;
    this.target = target;
    this.viewModel = viewModel;
    this.navigator = navigator;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // The lowest bit is set on every call whatever changedBits held, before the value is handed to
    // J.
    int $dirty = androidx.compose.runtime.b_2.J(this.changedBits | 1);
    final Composer composer = (Composer) p1;
    // Throws NullPointerException if p2 is null; p2 is otherwise unused.
    p2.getClass();
    switch (kind) {
    case 0: {
      final SkimNavigator navigator = this.navigator;
      final SkimUiState viewModel = (SkimUiState) this.viewModel;
      ItemListContentKt.ItemListContent(this.modifier, (ForYouViewModel) this.source, (List) this.target, this.text, this.options, navigator, viewModel, composer, $dirty);
      return Unit.INSTANCE;
    }
    case 1: {
      final SkimActionHandler viewModel = (SkimActionHandler) this.viewModel;
      final SkimNavigator navigator = this.navigator;
      SkimScreenKt.SkimScreen(this.modifier, (NotificationViewModel) this.source, this.text, this.options, (SkimItemState) this.target, viewModel, navigator, composer, $dirty);
      return Unit.INSTANCE;
    }
    // Reached for kind 2, which only the preview constructor sets.
    default: {
      final SkimNavigator navigator = this.navigator;
      final PreviewViewModel viewModel = (PreviewViewModel) this.viewModel;
      SkimHostKt.SkimHost(this.modifier, this.text, this.options, (SkimActionHandler) this.source, (SkimPreviewState) this.target, navigator, viewModel, composer, $dirty);
      return Unit.INSTANCE;
    }
    }
  }
}
