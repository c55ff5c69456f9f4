/*
 * Passes non-empty $text to q3_2.b with a style that AppUiUtils computes for $fontSize. Variant 0
 * uses iconXLargeStyle and any other variant uses iconSecondaryStyle.
 */
package app.ui.compose;

import androidx.compose.material3.q3_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;
import androidx.compose.ui.text.N_2;

import com.draratro.nfx.app.sfrc.theme.FontSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.helpers.AppUiUtils;

public final class TextContent implements Function2 {
    /**
     * Only 0 selects iconXLargeStyle. Every other value, including a negative one, falls to the
     * default branch.
     */
    public final int variant;
    public final String $text;
    public final FontSize $fontSize;

    public TextContent(String text, FontSize fontSize, int variant) {
        this.variant = variant;
        this.$text = text;
        this.$fontSize = fontSize;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                // The same object is cast to j_2 for the style lookup and the text call, and to
                // n_2 for x() and P(). It must therefore be both types.
                j_2 composer = (j_2) composerArg;
                // Skip when nothing changed; draw only non-empty text.
                if ((((Number) changedArg).intValue() & 3) == 2 && ((n_2) composer).x()) {
                    ((n_2) composer).P();
                } else if (this.$text.length() > 0) {
                    N_2 iconXLargeStyle = AppUiUtils.iconXLargeStyle(this.$fontSize, composer);
                    // $text is the first argument and the style the seventeenth. Every argument in
                    // between is zero, null or false, and the trailing integers match in both
                    // branches.
                    q3_2.b(this.$text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, iconXLargeStyle, composer, 0, 0, 65534);
                }
                return Unit.INSTANCE;
            }
            default: {
                j_2 composer = (j_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && ((n_2) composer).x()) {
                    ((n_2) composer).P();
                } else if (this.$text.length() > 0) {
                    N_2 iconSecondaryStyle = AppUiUtils.iconSecondaryStyle(this.$fontSize, composer);
                    q3_2.b(this.$text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, iconSecondaryStyle, composer, 0, 0, 65534);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
