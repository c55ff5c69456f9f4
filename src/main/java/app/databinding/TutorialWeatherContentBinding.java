/*
 * Keeps the three text views the page code works with: the region name and the list and GPS
 * buttons. It indexes seven views by id. With no variables bound, its binding methods only set and
 * clear a dirty flag, under the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

/**
 * Binding of tutorial_weather_content (the tutorial's weather region page): the chosen region's
 * name and the buttons that pick a region from the list or by GPS.
 */
public class TutorialWeatherContentBinding extends androidx.databinding.ViewDataBinding {
    /** View id to binding index, as DataBinderMapperImpl reads the views. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Title, image, description and note are indexed but get no field. The stored views sit at
        // 3, 5 and 6, an order that differs from the constructor's GPS, list, name.
        sViewsWithIds.put(R.id.tutorial_weather_title, 1);
        sViewsWithIds.put(R.id.tutorial_weather_image, 2);
        sViewsWithIds.put(R.id.location_name, 3);
        sViewsWithIds.put(R.id.tutorial_weather_description, 4);
        sViewsWithIds.put(R.id.location_list_button, 5);
        sViewsWithIds.put(R.id.location_gps_button, 6);
        sViewsWithIds.put(R.id.tutorial_weather_note, 7);
    }

    public final NewsSuiteTextView locationGpsButton;
    public final NewsSuiteTextView locationListButton;
    public final NewsSuiteTextView locationName;
    /**
     * -1 sets every bit, so hasPendingBindings() is true from construction until the first
     * executeBindings() zeroes it, and invalidateAll() later sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public TutorialWeatherContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, NewsSuiteTextView locationGpsButton,
            NewsSuiteTextView locationListButton, NewsSuiteTextView locationName) {
        super(root, 0, bindingComponent);
        this.locationGpsButton = locationGpsButton;
        this.locationListButton = locationListButton;
        this.locationName = locationName;
    }

    /**
     * Nothing is written to the views. A bind pass only marks the binding clean.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The flag is set before requestRebind(), so a pending bind is already visible when the rebind
     * is requested.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Ignores every change, since no observable field is bound.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, int sourceId, Object object) {
        return false;
    }
}
