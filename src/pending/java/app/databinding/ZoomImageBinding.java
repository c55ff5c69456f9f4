package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.draratro.nfx.app.sfrc.ui.image.ZoomableImageView;

/**
 * Base for the zoomable image layout, with a ZoomableImageView and two RelativeLayouts; nothing is
 * observed.
 */
public abstract class ZoomImageBinding extends androidx.databinding.w {

    public final ZoomableImageView zoomImage;

    public final RelativeLayout firstLayout;

    public final RelativeLayout secondLayout;

    public ZoomImageBinding(androidx.databinding.f debugInfo, View root, ZoomableImageView zoomImage, RelativeLayout firstLayout, RelativeLayout secondLayout) {
        super(root, 0, debugInfo);
        this.zoomImage = zoomImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }
}
