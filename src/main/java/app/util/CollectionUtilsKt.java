/*
 * Static list helpers: filterNotNull copies a list without its nulls, joinToString renders the
 * elements into one string with a separator and an optional transform, and throwUnsupported raises
 * UnsupportedOperationException.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public abstract class CollectionUtilsKt {
    public static final ArrayList filterNotNull(List list) {
        // Sized for the worst case, where nothing is null; elements keep their order.
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            if (element != null) {
                arrayList.add(element);
            }
        }
        return arrayList;
    }

    public static String joinToString(List list, String separator, Function1 transform, int mask) {
        // Bits of the mask select the default separator and no transform.
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        int size = list.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            // The separator goes before every element except the first, so an empty list yields
            // "". For ["a", null, 'c', 5] with mask 1, the result is "a, null, c, 5", because a
            // null element appends the text null.
            if (++count > 1) {
                sb.append((CharSequence) separator);
            }
            if (transform != null) {
                sb.append((CharSequence) transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                sb.append((CharSequence) element);
            } else if (element instanceof Character) {
                sb.append(((Character) element).charValue());
            } else {
                sb.append((CharSequence) String.valueOf(element));
            }
        }
        sb.append((CharSequence) "");
        return sb.toString();
    }

    /**
     * Never returns normally; every call throws.
     */
    public static final void throwUnsupported(@NotNull String message) {
        throw new UnsupportedOperationException(message);
    }
}
