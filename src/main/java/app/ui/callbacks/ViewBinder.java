/*
 * Declares a single callback that binds an AdView2 into a container View.
 */
package app.ui.callbacks;

import android.view.View;

public abstract interface ViewBinder {

    abstract public void bindView(AdView2 adView, View container);

}
