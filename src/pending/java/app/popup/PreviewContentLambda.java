/*
 * One Function2 class that backs two composable call sites, and the final kind field chooses
 * between them. Kind 0 replays AdComposablesKt.TextDialog with six strings, four callbacks and a
 * window state. Kind 1 replays SkimScreen.SkimContent with a view model, a list, listeners and
 * state objects. Most fields are typed Object so that both argument sets fit the same slots, and
 * invoke casts each slot back to the type its constructor stored.
 */
package app.popup;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.s_2;
import androidx.compose.ui.window.k_2;

import com.draratro.nfx.app.sfrc.ui.compose.screen.SkimScreen;
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker;

import java.util.List;

import app.ui.adcompose.AdComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PreviewContentLambda implements Function2 {

    public final Object action;
    public final Object labelText;
    public final Object options;
    public final Object preview;
    public final Object state;
    public final Object subtitleText;
    public final Object windowState;
    public final int changed;
    public final int changedOther;
    /**
     * kind is set only by the constructors, to 0 by the String one and to 1 by the other, which
     * keeps the casts in invoke consistent with what was stored.
     */
    public final int kind;
    /**
     * Slot names do not describe their contents: for kind 0, onBackAction and onExpand hold
     * strings, and for kind 1 they hold the PreviewViewModel and the SkimActionListener2.
     */
    public final Object onBackAction;
    public final Object onExpand;
    public final String onOpenUrl;
    public final String onPostClick;

    /**
     * Argument order differs from field order here: the first argument goes to onPostClick, the
     * third to labelText, and the four Function0 values go to preview, action, options and state.
     */
    public PreviewContentLambda(String onPostClick, String onOpenUrl, String labelText, String onBackAction, String subtitleText, String onExpand, Function0 preview, Function0 action, Function0 options, Function0 state, k_2 windowState, int changed, int changedOther) {
        this.kind = 0;
        this.onPostClick = onPostClick;
        this.onOpenUrl = onOpenUrl;
        this.labelText = labelText;
        this.onBackAction = onBackAction;
        this.subtitleText = subtitleText;
        this.onExpand = onExpand;
        this.preview = preview;
        this.action = action;
        this.options = options;
        this.state = state;
        this.windowState = windowState;
        this.changed = changed;
        this.changedOther = changedOther;
    }

    /**
     * In this variant labelText holds the s_2 and windowState holds the AdditionalPartsState.
     */
    public PreviewContentLambda(s_2 labelText, PreviewViewModel onBackAction, String onPostClick, List subtitleText, String onOpenUrl, SkimActionListener2 onExpand, SkimAdCallback preview, SkimMarker action, SkimItemListener options, PreviewViewModel.RegisterState state, AdditionalPartsState windowState, int changed, int changedOther) {
        this.kind = 1;
        this.labelText = labelText;
        this.onBackAction = onBackAction;
        this.onPostClick = onPostClick;
        this.subtitleText = subtitleText;
        this.onOpenUrl = onOpenUrl;
        this.onExpand = onExpand;
        this.preview = preview;
        this.action = action;
        this.options = options;
        this.state = state;
        this.windowState = windowState;
        this.changed = changed;
        this.changedOther = changedOther;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        j_2 $composer;
        // Any kind other than 0 takes the default branch, but the constructors only ever set 0 or
        // 1.
        switch (this.kind) {
            case 0:
                $composer = (j_2) object;
                ((Integer) changed).getClass();
                // Bit 0 of the stored changed is set before b_2.J, and changedOther passes through
                // b_2.J unchanged; the invoke argument is only cast and checked for null by
                // getClass.
                int this$0 = b_2.J(this.changed | 1);
                int this$1 = b_2.J(this.changedOther);
                Function0 function0 = (Function0) this.state;
                k_2 dialogWindow = (k_2) this.windowState;
                // The state slot supplies TextDialog's fourth callback, and windowState supplies
                // its k_2 argument.
                AdComposablesKt.TextDialog(this.onPostClick, this.onOpenUrl, (String) this.labelText, (String) this.onBackAction, (String) this.subtitleText, (String) this.onExpand, (Function0) this.preview, (Function0) this.action, (Function0) this.options, function0, dialogWindow, $composer, this$0, this$1);
                return Unit.INSTANCE;
            default:
                $composer = (j_2) object;
                ((Integer) changed).getClass();
                int this$02 = b_2.J(this.changed | 1);
                int this$12 = b_2.J(this.changedOther);
                PreviewViewModel.RegisterState registerState = (PreviewViewModel.RegisterState) this.state;
                AdditionalPartsState additionalPartsState = (AdditionalPartsState) this.windowState;
                // SkimContent receives the two String fields directly, and every other slot is
                // cast back to its kind-1 constructor type.
                SkimScreen.SkimContent((s_2) this.labelText, (PreviewViewModel) this.onBackAction, this.onPostClick, (List) this.subtitleText, this.onOpenUrl, (SkimActionListener2) this.onExpand, (SkimAdCallback) this.preview, (SkimMarker) this.action, (SkimItemListener) this.options, registerState, additionalPartsState, $composer, this$02, this$12);
                return Unit.INSTANCE;
        }
    }
}
