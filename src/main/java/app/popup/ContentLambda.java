/*
 * A composable body that wraps the stored strings, font size and callbacks into an
 * ElnoLiaDialogContent lambda and hands it to a window-level call together with onBack and
 * windowState. It does this unless the skip check below returns early. All of its state is in
 * final fields set once by the constructor, so each invocation renders the same arguments.
 */
package app.popup;

import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;
import androidx.compose.ui.window.k_2;

import com.draratro.nfx.app.sfrc.theme.FontSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments for a window-level call whose content is a ElnoLiaDialogContent built
 * from the same fields.
 */
public final class ContentLambda implements Function2 {

    public final String body;
    public final String footer;
    public final String label;
    public final Function0 onAction;
    public final Function0 onBack;
    public final Function0 onClose;
    public final Function0 onTap;
    public final FontSize fontSize;
    public final String subtitle;
    public final String tag;
    public final String title;
    public final k_2 windowState;

    public ContentLambda(Function0 onBack, k_2 windowState, String title, FontSize fontSize, String subtitle, String body, String footer, Function0 onTap, String tag, Function0 onAction, Function0 onClose, String label) {
        this.onBack = onBack;
        this.windowState = windowState;
        this.title = title;
        this.fontSize = fontSize;
        this.subtitle = subtitle;
        this.body = body;
        this.footer = footer;
        this.onTap = onTap;
        this.tag = tag;
        this.onAction = onAction;
        this.onClose = onClose;
        this.label = label;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        // The first argument is the composer, and the second carries the change flags as a boxed
        // number that is read through Number.
        j_2 $composer = (j_2) object;
        // skip when nothing changed and the composer is skipping
        if ((((Number) changed).intValue() & 3) == 2) {
            // it.x() is consulted only when the low two bits of the flags equal 2; if it returns
            // true, it.P() runs and the method returns without building content.
            n_2 it = (n_2) $composer;
            if (it.x()) {
                it.P();
                return Unit.INSTANCE;
            }
        }
        // The field order changes here, with onBack placed after onAction, and onBack also goes to
        // the window call below, so one callback serves both the content and the window. The
        // trailing 1 and the key 1673197867 are passed as given.
        androidx.compose.runtime.internal.a_2 content = androidx.compose.runtime.internal.b_2.e(1673197867, new ElnoLiaDialogContent(this.title, this.fontSize, this.subtitle, this.body, this.footer, this.onTap, this.tag, this.onAction, this.onBack, this.onClose, this.label, 1), $composer);
        androidx.compose.ui.window.c_2.a(this.onBack, this.windowState, content, $composer, 384, 0);
        return Unit.INSTANCE;
    }
}
