/*
 * Declares an ad view contract: bind an ad using a weak activity reference and a close option,
 * show it, set its visibility and background, expose its View, and destroy it.
 */
package app.ui.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import views.ViewComponent;

public abstract interface AdView2 extends ViewComponent {

    abstract public void bind(Object ad, WeakReference activity, boolean canClose);

    abstract public void destroy();

    abstract public View getView();

    abstract public void setBackground(Drawable background);

    abstract public void setVisible(boolean visible);

    abstract public void show();
}
