// Stand-in for the R8 name androidx.databinding.g (DataBindingUtil's core): inflate and bind through the mapper a.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class g {
    private g() {}

    /** The mapper that finds each layout's binding class. */
    public static final DataBinderMapper a = new MergedDataBinderMapper();

    /** DataBindingUtil.inflate. */
    public static ViewDataBinding b(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(parent, startChildren, layoutId);
        }
        return c(view, layoutId);
    }

    /** DataBindingUtil.bind: the binding of a view inflated from [layoutId]. */
    public static ViewDataBinding c(View root, int layoutId) {
        return a.b(layoutId, root);
    }

    /** DataBindingUtil.setContentView. */
    public static ViewDataBinding d(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(content, 0, layoutId);
    }

    /** Gson's JsonParser.parseString (merged into this class by R8). */
    public static com.google.gson.JsonElement k(String json) {
        return com.google.gson.JsonParser.parseString(json);
    }

    private static ViewDataBinding bindToAddedViews(ViewGroup parent, int startChildren, int layoutId) {
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return c(parent.getChildAt(startChildren), layoutId);
        }
        View[] children = new View[added];
        for (int i = 0; i < added; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return a.c(children, layoutId);
    }
}
