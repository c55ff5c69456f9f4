// Stand-in for the data-binding runtime's DataBinderMapper (no registry serves it); R8 names a/b/c kept.
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** collectDependencies: mappers of the libraries this one's layouts use. */
    public List<DataBinderMapper> a() {
        return Collections.emptyList();
    }

    /** getDataBinder: the binding of [view] inflated from [layoutId], or null when not this mapper's. */
    public abstract ViewDataBinding b(int layoutId, View view);

    /** getDataBinder for a merge layout's views. */
    public abstract ViewDataBinding c(View[] views, int layoutId);
}
