/*
 * Stores up to five objects, a flags int and a kind, so that one of eight screen or section
 * composables can be called again with the same arguments. The five Object fields are reused
 * across kinds, so a field's name says little about what it holds; each branch casts the fields to
 * the parameter types of its target. There are three constructors: one fixes kind 6 and the other
 * two take the kind from the caller. The caller must pair each kind with objects of the types its
 * branch casts to, or invoke throws ClassCastException.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.r0_2;

import app.compose.util.UiHelper;
import app.ui.coachmark.CoachmarkComposables;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkPosition;
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkStyle;
import com.draratro.nfx.app.sfrc.theme.FontSize;
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel;
import com.draratro.nfx.app.sfrc.ui.compose.screen.BookmarkScreenKt;
import com.draratro.nfx.app.sfrc.ui.compose.screen.HistoryScreenContent;
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenKt;
import com.draratro.nfx.app.sfrc.ui.compose.screen.WeatherScreenKt;
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionComposeKt;
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsComposeState;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionList;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherAd;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose lambda: "kind" selects which composable is invoked again with the captured arguments.
public final class ScreenContentLambda implements Function2 {
    /**
     * content holds a Function0 for kinds 0 to 2, a SkimActionListener2 for kinds 3, 4 and the
     * default, a NavHostController for kind 5, and for kind 6 the s_2 value passed first to the
     * weather screen.
     */
    public final Object content;
    /**
     * items holds the List for kinds 0 and 6, a String for kinds 1 and 2, an s_2 value for kinds 3
     * to 5, and a SkimSectionList for the default.
     */
    public final Object items;
    public final Object onAction;
    public final Object style;
    public final Object label;
    public final int changedFlags;
    public final int kind;

    /**
     * This constructor always sets kind 6, so it pairs only with the weather pager branch. Label
     * carries the androidx.work.CallbackDispatcher argument and style carries the ad.
     */
    public ScreenContentLambda(androidx.compose.ui.s_2 content, List items, WeatherViewModel onAction, WeatherAd style, androidx.work.CallbackDispatcher label, int changedFlags) {
        this.kind = 6;
        this.content = content;
        this.items = items;
        this.onAction = onAction;
        this.style = style;
        this.label = label;
        this.changedFlags = changedFlags;
    }

    /**
     * The general constructor takes items before content, which is not the order the kind 6
     * constructor uses, so callers must match each branch's casts rather than the parameter names.
     */
    public ScreenContentLambda(Object items, Object content, Object onAction, Object style, Object label, int changedFlags, int kind) {
        this.kind = kind;
        this.items = items;
        this.content = content;
        this.onAction = onAction;
        this.style = style;
        this.label = label;
        this.changedFlags = changedFlags;
    }

    /**
     * Typed for the branches that read label and items as Strings and content as a Function0, such
     * as the coachmark kinds 1 and 2; kind 0 also reads label as a String.
     */
    public ScreenContentLambda(String label, String items, Object onAction, Object style, Function0 content, int changedFlags, int kind) {
        this.kind = kind;
        this.label = label;
        this.items = items;
        this.onAction = onAction;
        this.style = style;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
                ((Integer) changed).intValue();
                // The low bit is forced on before b_2.J, e.g. changedFlags 4 gives 5; every branch
                // repeats the same derivation.
                int xor = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(xor);
                UiHelper.showNgWordSelector((List) this.items, (Function0) this.content, (Function0) this.onAction, (LogParam.NgKeywordSelectFrom) this.style, (String) this.label, comp, rotr);
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
                ((Integer) changed).intValue();
                int xor = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(xor);
                String titleKey = (String) this.label;
                Function0<Unit> contentAction = (Function0) this.content;
                // Coachmark and CoachmarkContent are called with only the five captured values.
                CoachmarkComposables.Coachmark(titleKey, (String) this.items, (CoachmarkPosition) this.onAction, (CoachmarkStyle) this.style, contentAction);
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
                ((Integer) changed).intValue();
                int xor = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(xor);
                String titleKey = (String) this.label;
                Function0<Unit> contentAction = (Function0) this.content;
                // Same field layout as kind 1, except that onAction carries PaddingValues and
                // style carries a Painter instead of a position and a style.
                CoachmarkComposables.CoachmarkContent(titleKey, (String) this.items, (androidx.compose.foundation.layout.PaddingValues) this.onAction, (androidx.compose.ui.graphics.painter.Painter) this.style, contentAction);
                return Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
                ((Integer) changed).intValue();
                int xor = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(xor);
                // Kinds 3 and 4 share one layout: items is the s_2 value, content, onAction and
                // style are the three listeners, and label is the view model.
                BookmarkScreenKt.BookmarkScreen((androidx.compose.ui.s_2) this.items, (SkimActionListener2) this.content, (SkimLayoutListener) this.onAction, (SkimItemListener) this.style, (BookmarkViewModel) this.label, comp, rotr);
                return Unit.INSTANCE;
            }
            case 4: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
                ((Integer) changed).intValue();
                int xor = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(xor);
                HistoryScreenContent.ReadHistoryScreen((androidx.compose.ui.s_2) this.items, (SkimActionListener2) this.content, (SkimLayoutListener) this.onAction, (SkimItemListener) this.style, (HistoryViewModel) this.label, comp, rotr);
                return Unit.INSTANCE;
            }
            case 5: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
                ((Integer) changed).intValue();
                int xor = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(xor);
                // For settings, the view model sits in style and the compose state in label,
                // unlike kinds 3 and 4, where label holds the view model.
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.style;
                SettingsComposeState composeState = (SettingsComposeState) this.label;
                SettingsScreenKt.renderSettingsScreen((androidx.compose.ui.s_2) this.items, (androidx.navigation.NavHostController) this.content, (androidx.fragment.app.FragmentActivity) this.onAction, settingsViewModel, composeState, comp, rotr);
                return Unit.INSTANCE;
            }
            case 6: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
                ((Integer) changed).intValue();
                int xor = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(xor);
                WeatherAd ad = (WeatherAd) this.style;
                androidx.work.CallbackDispatcher callbackDispatcher = (androidx.work.CallbackDispatcher) this.label;
                // Here content, not items, supplies the first argument, which matches how the kind
                // 6 constructor stores the s_2 value in content.
                WeatherScreenKt.WeatherPagerScreen((androidx.compose.ui.s_2) this.content, (List) this.items, (WeatherViewModel) this.onAction, ad, callbackDispatcher, comp, rotr);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
                ((Integer) changed).intValue();
                int xor = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(xor);
                SkimAdCallback adCallback = (SkimAdCallback) this.style;
                FontSize fontSize = (FontSize) this.label;
                // The default branch serves kind 7 and any other unmatched value; style is cast to
                // the ad callback and label to the font size.
                SectionComposeKt.renderSectionContent((SkimSectionList) this.items, (SkimActionListener2) this.content, (SkimActionListener) this.onAction, adCallback, fontSize, comp, rotr);
                return Unit.INSTANCE;
            }
        }
    }
}
