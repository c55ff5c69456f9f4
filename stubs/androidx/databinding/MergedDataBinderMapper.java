// Stand-in for the data-binding runtime's MergedDataBinderMapper: asks the app's mapper (<package>.DataBinderMapperImpl) and its dependencies.
package androidx.databinding;

import android.view.View;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();
    private final Set<Class<? extends DataBinderMapper>> added = new HashSet<>();
    private boolean appMapperLoaded;

    public void addMapper(DataBinderMapper mapper) {
        if (added.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    /** The app's generated mapper is named after the application package, as the build plugin names it. */
    private synchronized void loadAppMapper(View view) {
        // This stub finds the app's mapper by reflection from the package of the first view looked
        // up, and throws when that class is absent; in the library the generated mapper adds it in
        // its constructor instead.
        if (appMapperLoaded || view == null) return;
        appMapperLoaded = true;
        String name = view.getContext().getPackageName() + ".DataBinderMapperImpl";
        try {
            addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data binding mapper " + name, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(int layoutId, View view) {
        loadAppMapper(view);
        for (DataBinderMapper mapper : new ArrayList<>(mappers)) {
            ViewDataBinding binding = mapper.getDataBinder(layoutId, view);
            if (binding != null) return binding;
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(View[] views, int layoutId) {
        if (views.length > 0) loadAppMapper(views[0]);
        for (DataBinderMapper mapper : new ArrayList<>(mappers)) {
            ViewDataBinding binding = mapper.getDataBinder(views, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }
}
