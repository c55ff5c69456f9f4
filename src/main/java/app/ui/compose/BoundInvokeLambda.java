/*
 * Bundles a target, an argument and an int position into a no-argument callback, and the kind
 * picks the action taken when it runs. Kind 0 replaces one element of a snapshot list. Kinds 1 to
 * 3 pass the position and argument to a two-argument function. Any other kind runs a regex search
 * starting at that position. Both constructors fill the same four fields; they differ only in
 * parameter order and in the second typing its target as Function2.
 */
package app.ui.compose;

import com.draratro.nfx.app.sfrc.database.item.entity.Post;
import com.draratro.nfx.app.sfrc.scp.ScpInfo;
import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategoryContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

public final class BoundInvokeLambda implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int index;

    public BoundInvokeLambda(Object target, Object argument, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.index = index;
    }

    public BoundInvokeLambda(Function2 target, int index, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        Object argument = this.argument;
        Object target = this.target;

        switch (this.kind) {
            case 0: {
                // Toggle the checked flag of the item at the bound position.
                NgKeywordSelectItem item = (NgKeywordSelectItem) target;
                // Example: an unchecked item at index 2 is replaced by a new item with the same
                // keyword and checked set to true, and the original item object is left as it was.
                NgKeywordSelectItem copy = new NgKeywordSelectItem(item.getKeyword(), !item.getChecked());
                ((androidx.compose.runtime.snapshots.n_2) argument).set(index, copy);
                return Unit.INSTANCE;
            }
            case 1: {
                Integer indexBoxed = Integer.valueOf(index);
                ((Function2) target).invoke(indexBoxed, (ScpInfo) argument);
                return Unit.INSTANCE;
            }
            case 2: {
                Integer indexBoxed = Integer.valueOf(index);
                ((Function2) target).invoke(indexBoxed, (Post) argument);
                return Unit.INSTANCE;
            }
            case 3: {
                Integer indexBoxed = Integer.valueOf(index);
                ((Function2) target).invoke((ReadSameCategoryContent) argument, indexBoxed);
                return Unit.INSTANCE;
            }
            default: {
                Regex.Companion companion = Regex.Companion;
                // Returns the MatchResult, or null when Regex.find finds no match, so only this
                // kind yields something other than Unit; the position is the offset where the
                // search starts.
                return ((Regex) target).find((CharSequence) argument, index);
            }
        }
    }
}
