/*
 * Holds a headline row's views in package-private fields with no methods, so only code in this
 * package reads or sets them.
 */
package com.draratro.nfx.app.sfrc.ui.top;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.ui.common.DiamondPanel;
import com.draratro.nfx.app.sfrc.ui.common.SlopePanel;

import java.util.ArrayList;

/** The views of a portrait headline row, found once when the row is inflated and kept in its tag. */
final class ViewHolder {
    PortraitViewType itemViewType;
    TextView titleView;
    TextView countView;
    TextView newIndicatorView;
    ProgressBar progressBar;
    View textBackground;
    LinearLayout subImageArea;
    SlopePanel slopePanel;
    /**
     * The lists are final and created with the holder, so they are never null; a row's views of
     * one kind are added to them, not swapped out.
     */
    final ArrayList<View> textViews = new ArrayList<>();
    final ArrayList<View> imageViews = new ArrayList<>();
    final ArrayList<View> bulletViews = new ArrayList<>();
    final ArrayList<View> nameViews = new ArrayList<>();
    final ArrayList<View> nickViews = new ArrayList<>();
    final ArrayList<View> timeViews = new ArrayList<>();
    final ArrayList<View> iconViews = new ArrayList<>();
    final ArrayList<DiamondPanel> diamondPanels = new ArrayList<>();
}
