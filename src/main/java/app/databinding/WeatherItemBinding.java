/*
 * Binds one city row of the location list. setItem stores the item, marks the binding dirty and
 * asks for a rebind, and executeBindings later writes the city name and checks the radio button
 * when the item is selected. One dirty bit covers the item, guarded by the binding's lock.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherCityItem;

/**
 * Binding of weather_location_select_city_row: a city of the JWA location list, its name and
 * whether it is the chosen one.
 */
public final class WeatherItemBinding extends ViewDataBinding {
    public final AppCompatRadioButton radioButton;
    public final NewsSuiteTextView nameText;
    /**
     * -1 sets every bit, so hasPendingBindings is true before the first pass.
     */
    public long mDirtyFlags = -1L;
    private JwaWeatherCityItem item;

    public WeatherItemBinding(DataBindingComponent bindingComponent, View root, AppCompatRadioButton radioButton, NewsSuiteTextView nameText) {
        super(root, 0, bindingComponent);
        this.radioButton = radioButton;
        this.nameText = nameText;
    }

    public static WeatherItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.weather_location_select_city_row, parent, attachToParent);
    }

    public JwaWeatherCityItem getItem() {
        return item;
    }

    public void setItem(JwaWeatherCityItem item) {
        this.item = item;
        synchronized (this) {
            // OR keeps any bit already set. Bit 1 is the only one used.
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        JwaWeatherCityItem item;
        // The flag is cleared and the item read under one lock. A setItem during the pass sets the
        // flag again and requests another pass.
        synchronized (this) {
            mDirtyFlags = 0;
            item = this.item;
        }
        // A null item writes nothing, so the radio button keeps its last checked state.
        if (item != null) {
            nameText.setText(item.getCity().getName());
            // Example: isSelected true checks the button and false unchecks it, so every bind sets
            // it explicitly.
            radioButton.setChecked(item.isSelected());
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns bit 1 outright, the single bit tracked.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }
}
