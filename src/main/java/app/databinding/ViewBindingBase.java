package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base of dialog_weather_location_select (the JWA region / city list dialog): a list and
 * the progress shown while the list loads. ProgressListBinding is its implementation.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    public final ProgressBar progress;
    public final RecyclerView recyclerView;

    public ViewBindingBase(DataBindingComponent bindingComponent, View root, ProgressBar progress, RecyclerView recyclerView) {
        super(root, 0, bindingComponent);
        this.progress = progress;
        this.recyclerView = recyclerView;
    }
}
