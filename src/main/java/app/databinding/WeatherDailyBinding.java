/*
 * Binds one prefecture row of the location list. setItem stores the item, marks the binding dirty
 * and asks for a rebind, and executeBindings later copies the prefecture's name and expanded state
 * onto the row's views. One dirty bit covers the item. Every read or write of that bit holds the
 * binding's lock, so a caller of setItem and the binding pass see the same value.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherPrefectureItem;

/**
 * Binding of weather_location_select_prefecture_row: a prefecture of the JWA location list, its
 * name and an arrow that shows whether its cities are open.
 */
public final class WeatherDailyBinding extends ViewDataBinding {
    public final ImageView icon;
    public final NewsSuiteTextView nameText;
    /**
     * -1 sets every bit, so hasPendingBindings reports work until executeBindings has run once.
     */
    public long mDirtyFlags = -1L;
    private JwaWeatherPrefectureItem item;

    public WeatherDailyBinding(DataBindingComponent bindingComponent, View root, ImageView icon, NewsSuiteTextView nameText) {
        super(root, 0, bindingComponent);
        this.icon = icon;
        this.nameText = nameText;
    }

    public static WeatherDailyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.weather_location_select_prefecture_row, parent, attachToParent);
    }

    public JwaWeatherPrefectureItem getItem() {
        return item;
    }

    public void setItem(JwaWeatherPrefectureItem item) {
        this.item = item;
        synchronized (this) {
            // OR keeps any bit already set. Bit 1 is the only one this binding uses.
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        JwaWeatherPrefectureItem item;
        // The flag is cleared and the item read under one lock. A setItem that lands during the
        // pass sets the flag again and requests another pass, so its item is still drawn.
        synchronized (this) {
            mDirtyFlags = 0;
            item = this.item;
        }
        // With a null item nothing is written, and the row keeps the text and rotation it showed
        // before.
        if (item != null) {
            nameText.setText(item.getPrefecture().getName());
            // The arrow turns when the prefecture's cities are open.
            icon.setRotation(item.isExpanded() ? 180f : 0f);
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
            // Assigns bit 1 outright, the single bit this binding tracks, so the next pass redraws
            // the row.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observable fields are bound here, so a field change never triggers a rebind.
        return false;
    }
}
