/*
 * Supplies the arguments for e_2.a in one of two near-identical branches. The constructor taking a
 * c0_2 sets variant 0, and the one taking a d0_2 sets variant 1. Each branch keeps a WrappedAction
 * around $onBack in the remembered slot and builds a FontSizeSheetContent, a FontSizeLabelContent
 * and a ThemeAndFontSizeContent. These go to e_2.a together with a rounded shape and
 * $dialogProperties.
 */
package app.ui.compose;

import app.activitylog.tasks.ActivityLogManager;

import androidx.compose.material3.O_2;
import androidx.compose.material3.e_2;
import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.d0_2;
import androidx.compose.runtime.i_2;
import androidx.compose.runtime.n_2;
import androidx.compose.runtime.internal.a_2;
import androidx.compose.runtime.internal.b_2;
import androidx.compose.ui.window.k_2;

import app.ui.theme.NewsSuiteMaterialTheme;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.theme.FontSize;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import shapes.RoundedShape;
import shapes.Shapes;

public final class ScaffoldContent implements Function2 {
    /**
     * Set only by the constructors: 1 by the first one and 0 by the second. The default branch
     * therefore serves the d0_2 constructor.
     */
    public final int variant;
    public final Function0 $onBack;
    public final k_2 $dialogProperties;
    public final Function0 $onDismiss;
    public final FontSize $fontSize;
    public final List $items;
    public final NewsSuitePreferences $appSettings;
    public final Function0 $onRefresh;
    /**
     * Typed Object because it holds a c0_2 in variant 0 and a d0_2 in variant 1. Each branch casts
     * it back to the type its constructor took.
     */
    public final Object $state;
    public final ActivityLogManager $repository;

    public ScaffoldContent(Function0 onBack, k_2 dialogProperties, Function0 onDismiss, FontSize fontSize, List items, NewsSuitePreferences appSettings, Function0 onRefresh, ActivityLogManager repository, d0_2 state) {
        this.variant = 1;
        this.$onBack = onBack;
        this.$dialogProperties = dialogProperties;
        this.$onDismiss = onDismiss;
        this.$fontSize = fontSize;
        this.$items = items;
        this.$appSettings = appSettings;
        this.$onRefresh = onRefresh;
        this.$repository = repository;
        this.$state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                n_2 composer = (n_2) obj;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.P();
                } else {
                    O_2 colorScheme = NewsSuiteMaterialTheme.colorScheme;
                    RoundedShape shape = Shapes.rounded(4);
                    composer.V(1984311888);
                    // Only $onBack takes part in this test. A new WrappedAction (variant 6 here, 7
                    // in the other branch) is stored through g0 when the check returns true or J
                    // returns i_2.a.
                    boolean changed = composer.g(this.$onBack);
                    Function0 onBack = this.$onBack;
                    Object remembered = composer.J();
                    if (changed || remembered == i_2.a) {
                        remembered = new WrappedAction(onBack, 6);
                        composer.g0(remembered);
                    }
                    composer.p(false);
                    a_2 content = SlotThreeHolder.content;
                    // $onDismiss is the sheet content's first action and $onBack its second, so
                    // its click action runs $onDismiss before $onBack. This branch uses sheet
                    // variant 0 with label variant 4, and the other uses 1 with 5.
                    a_2 sheetContent = b_2.e(-2065941651, new FontSizeSheetContent(this.$onDismiss, this.$onBack, this.$fontSize, 0), composer);
                    a_2 labelContent = b_2.e(370617583, new FontSizeLabelContent(this.$fontSize, 4), composer);
                    // Here $repository comes before $onRefresh and the state is a c0_2. The
                    // default branch passes $onRefresh first with a d0_2, which selects a
                    // different ThemeAndFontSizeContent constructor.
                    ThemeAndFontSizeContent themeAndFontSizeContent = new ThemeAndFontSizeContent(this.$items, this.$appSettings, this.$repository, this.$onRefresh, (c0_2) this.$state, this.$fontSize);
                    // The remembered action goes first and $dialogProperties just before the
                    // composer. The second argument is SlotThreeHolder.content here and
                    // SlotFourHolder.content in the other branch.
                    e_2.a((Function0) remembered, content, null, sheetContent, null, labelContent, b_2.e(1588897200, themeAndFontSizeContent, composer), shape, 0L, 0L, 0L, 0L, 0.0f, this.$dialogProperties, composer, 1772592, 0, 7956);
                }
                return Unit.INSTANCE;
            }
            default: {
                n_2 composer = (n_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.P();
                } else {
                    O_2 colorScheme = NewsSuiteMaterialTheme.colorScheme;
                    RoundedShape shape = Shapes.rounded(4);
                    composer.V(216488351);
                    boolean changed = composer.g(this.$onBack);
                    Function0 onBack = this.$onBack;
                    Object remembered = composer.J();
                    if (changed || remembered == i_2.a) {
                        remembered = new WrappedAction(onBack, 7);
                        composer.g0(remembered);
                    }
                    composer.p(false);
                    a_2 content = SlotFourHolder.content;
                    a_2 sheetContent = b_2.e(-1630568263, new FontSizeSheetContent(this.$onDismiss, this.$onBack, this.$fontSize, 1), composer);
                    a_2 labelContent = b_2.e(-1384760389, new FontSizeLabelContent(this.$fontSize, 5), composer);
                    ThemeAndFontSizeContent themeAndFontSizeContent = new ThemeAndFontSizeContent(this.$items, this.$appSettings, this.$onRefresh, this.$repository, (d0_2) this.$state, this.$fontSize);
                    e_2.a((Function0) remembered, content, null, sheetContent, null, labelContent, b_2.e(-1261856452, themeAndFontSizeContent, composer), shape, 0L, 0L, 0L, 0L, 0.0f, this.$dialogProperties, composer, 1772592, 0, 7956);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Puts repository before onRefresh and takes a c0_2. Because the parameter types differ from
     * the other constructor's, the overload, and with it the variant, follows from the argument
     * types at the call site.
     */
    public ScaffoldContent(Function0 onBack, k_2 dialogProperties, Function0 onDismiss, FontSize fontSize, List items, NewsSuitePreferences appSettings, ActivityLogManager repository, Function0 onRefresh, c0_2 state) {
        this.variant = 0;
        this.$onBack = onBack;
        this.$dialogProperties = dialogProperties;
        this.$onDismiss = onDismiss;
        this.$fontSize = fontSize;
        this.$items = items;
        this.$appSettings = appSettings;
        this.$repository = repository;
        this.$onRefresh = onRefresh;
        this.$state = state;
    }
}
