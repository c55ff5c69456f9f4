/*
 * Holds a dialog's check box, message and title views; each field starts null.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import android.widget.CheckBox;
import android.widget.TextView;

public final class DialogViewHolder {
    public CheckBox checkBox;
    public TextView messageView;
    public TextView titleView;
}
