/*
 * Abstract base for the zoomable image layout. inflate() hands fragment_play_image to
 * DataBindingUtil, which returns the binding for that layout typed as this class, and the
 * constructor stores the views it receives. viewModel is a plain mutable field; with a local field
 * count of 0, nothing is observed.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.draratro.nfx.app.sfrc.ui.image.ZoomableImageView;

public abstract class ZoomImageBinding extends androidx.databinding.ViewDataBinding {

    public final ZoomableImageView zoomImage;

    public final RelativeLayout firstLayout;

    public final RelativeLayout secondLayout;

    /** The image viewer's view model (the layout's viewModel variable). */
    public com.draratro.nfx.app.sfrc.ui.image.ImageViewModel viewModel;

    public static ZoomImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.draratro.nfx.app.sfrc.R.layout.fragment_play_image, root, attachToRoot);
    }

    public ZoomImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ZoomableImageView zoomImage, RelativeLayout firstLayout, RelativeLayout secondLayout) {
        super(root, 0, bindingComponent);
        this.zoomImage = zoomImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }
}
