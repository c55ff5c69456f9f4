// Stand-in for the data-binding runtime's DataBinderMapper (no registry serves it).
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** Mappers of the libraries this one's layouts use. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /** The binding of [view] inflated from [layoutId], or null when not this mapper's. */
    public abstract ViewDataBinding getDataBinder(int layoutId, View view);

    /** The binding of a merge layout's views. */
    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);
}
