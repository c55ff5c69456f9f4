/*
 * Declares a single callback that receives a new width and height.
 */
package app.ui.callbacks;

public abstract interface SizeListener {
    abstract public void onSizeChanged(int width, int height);
}
