/*
 * Turns one of five tap actions into a no-argument callback. The kind field picks the branch in
 * invoke, and owner, target, state and listener hold that branch's inputs as plain objects that
 * invoke casts back to the types it needs. Kinds 0 to 2 launch a coroutine on the lifecycle scope
 * of the owner, kind 3 launches on a new IO scope, and any other kind uses the owner itself as the
 * scope. The casts depend on kind, so a caller must pass objects of the types that kind's branch
 * expects, or invoke fails with a ClassCastException.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import android.app.Activity;

import app.activitylog.tasks.ActivityLogManager;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel;
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel;
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTab;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ComposeTapActionCallback implements Function0 {
   public final int kind;
   /**
    * What each slot holds changes with kind: for kind 3 the owner is a ReadViewModel and the
    * listener an ItemRepository, while for kinds 0 to 2 the owner is a LifecycleOwner and the
    * listener an ActivityLogManager.
    */
   public final Object owner;
   public final Object target;
   public final Object state;
   public final Object listener;

   /**
    * Fixes kind to 2, which deletes a history post. Its parameters run owner, target, state,
    * listener, which is a different order from the general constructor below.
    */
   public ComposeTapActionCallback(androidx.lifecycle.LifecycleOwner owner, HistoryViewModel target, SkimContent state, ActivityLogManager listener) {
      this.kind = 2;
      this.owner = owner;
      this.target = target;
      this.state = state;
      this.listener = listener;
   }

   /**
    * In this constructor the listener comes before target and state. Mixing up the order between
    * the two constructors puts objects in the wrong slots, and that only fails later at the casts
    * in invoke.
    */
   public ComposeTapActionCallback(Object owner, Object listener, Object target, Object state, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.listener = listener;
      this.target = target;
      this.state = state;
   }

   @Override
   public Object invoke() {
      switch (this.kind) {
         case 0: {
            androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope((androidx.lifecycle.LifecycleOwner)this.owner);
            BookmarkViewModel bookmarkViewModel = (BookmarkViewModel)this.target;
            ScreenManager screenManager = (ScreenManager)this.state;
            // The bookmark content opens inside the coroutine. The log call below runs right away
            // without waiting for it.
            BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> TransitToBookmarkContentKt.openBookmarkContent(bookmarkViewModel, screenManager, cont));
            ActivityLogManager logManager = (ActivityLogManager)this.listener;
            // A null log manager only skips the logging; the navigation has already been launched.
            if (logManager != null) {
               logManager.log(ActionLog.TAP_MOVE_TO_CATEGORY_DEFAULT_TAB);
            }

            return Unit.INSTANCE;
         }
         case 1: {
            androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope((androidx.lifecycle.LifecycleOwner)this.owner);
            HistoryViewModel historyViewModel = (HistoryViewModel)this.target;
            ScreenManager screenManager = (ScreenManager)this.state;
            BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> OpenHistoryTopNewsKt.openHistoryTopNews(historyViewModel, screenManager, cont));
            ActivityLogManager logManager = (ActivityLogManager)this.listener;
            if (logManager != null) {
               // Kinds 0 and 1 log the same action even though they open different screens.
               logManager.log(ActionLog.TAP_MOVE_TO_CATEGORY_DEFAULT_TAB);
            }

            return Unit.INSTANCE;
         }
         case 2: {
            androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope((androidx.lifecycle.LifecycleOwner)this.owner);
            SkimContent skimContent = (SkimContent)this.state;
            ActivityLogManager logManager = (ActivityLogManager)this.listener;
            HistoryViewModel historyViewModel = (HistoryViewModel)this.target;
            // Here the log manager is handed into the coroutine instead of being called directly.
            BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> DeleteHistoryPostKt.deleteHistoryPost(historyViewModel, skimContent, logManager, cont));
            return Unit.INSTANCE;
         }
         case 3: {
            ReadViewModel readViewModel = (ReadViewModel)this.owner;
            // A null view model skips only the reload; the share is still launched below.
            if (readViewModel != null) {
               readViewModel.loadRecentShare();
            }

            // A new IO-dispatched scope is built on each tap and is not tied to any lifecycle, so
            // the share coroutine is not cancelled when the screen's lifecycle ends.
            CoroutineScope backgroundScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            String targetText = (String)this.target;
            String stateText = (String)this.state;
            ItemRepository itemRepository = (ItemRepository)this.listener;
            BuildersKt.launch(backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> ShareReadFooterKt.shareReadFooter(itemRepository, targetText, stateText, cont));
            return Unit.INSTANCE;
         }
         default: {
            androidx.compose.foundation.pager.b_2 pagerState = (androidx.compose.foundation.pager.b_2)this.target;
            Activity activity = (Activity)this.state;
            WeatherTab weatherTab = (WeatherTab)this.listener;
            kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> block = (s, cont) -> WeatherTabSwitchKt.switchWeatherTab(weatherTab, (androidx.compose.foundation.pager.PagerState) pagerState, activity, cont);
            // For the default kind the owner is itself the coroutine scope, not a LifecycleOwner.
            BuildersKt.launch((kotlinx.coroutines.CoroutineScope)this.owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
            return Unit.INSTANCE;
         }
      }
   }
}
