/*
 * Dialog preference that sets the maximum cache size with a seek bar ranging from 0 to 100. The
 * dialog view is inflated each time it opens and starts at AppSettings.getCacheSize. Moving the
 * bar rewrites the label through the pref_cache_value format. On OK, onDialogClosed shows a
 * progress dialog and passes the bar's value to the cache's setMaxSize with a CacheSizeCallback;
 * cancel changes nothing. The dialog can't be dismissed by touching outside it.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.AppSettings;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.cache.AppComponents;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.nfx.app.sfrc.util.Logger;

public class SeekBarPreference extends DialogPreference implements
    SeekBar.OnSeekBarChangeListener {

  Context context;
  private AbTestSettings appSettings;
  private SeekBar seekBar;
  private TextView valueText;

  /**
   * Format string that takes the progress int as its only argument; used both for the initial
   * label and on every move.
   */
  private String valueFormat;

  public SeekBarPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    appSettings = (SocialifeApplication.from(context.getApplicationContext())).getAppSettings();

    valueFormat = context.getString(R.string.pref_cache_value);

    setPositiveButtonText(context.getString(R.string.common_ok));
    setNegativeButtonText(context.getString(R.string.common_cancel));
  }

  /*
   * (非 Javadoc)
   * @see
   * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
   * .widget.SeekBar, int, boolean)
   */
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress,
      boolean fromUser) {
    // Fires both for user drags and for the setProgress call in onCreateDialogView, so valueText
    // must be assigned before that call.
    valueText.setText(String.format(valueFormat, progress));
  }

  /*
   * (非 Javadoc)
   * @see
   * android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android
   * .widget.SeekBar)
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  /*
   * (非 Javadoc)
   * @see
   * android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android
   * .widget.SeekBar)
   */
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

  /*
   * (非 Javadoc)
   * @see android.preference.DialogPreference#onCreateDialogView()
   */
  @Override
  protected View onCreateDialogView() {
    // A stored size above 100 is shown as is in the label, while the bar clamps its progress to
    // the max of 100.
    int maxCacheSize = AppSettings.getCacheSize();

    View view = View.inflate(context, R.layout.settings_cache_seekbar, null);
    valueText = (TextView) view.findViewById(R.id.cache_size_value);
    seekBar = (SeekBar) view.findViewById(R.id.cache_size_seekbar);
    seekBar.setOnSeekBarChangeListener(this);

    valueText.setText(String.format(valueFormat, maxCacheSize));
    seekBar.setMax(100);
    seekBar.setProgress(maxCacheSize);

    return view;
  }

  /*
   * (非 Javadoc)
   * @see
   * android.preference.DialogPreference#onBindDialogView(android.view.View)
   */
  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);
  }

  /*
   * (非 Javadoc)
   * @see android.preference.DialogPreference#showDialog(android.os.Bundle)
   */
  @Override
  protected void showDialog(Bundle state) {

    super.showDialog(state);

    Dialog dialog = getDialog();
    // Only taps outside the dialog are blocked; the dialog's other ways of being cancelled are
    // left as they are.
    dialog.setCanceledOnTouchOutside(false);
  }

  /*
   * (非 Javadoc)
   * @see android.preference.DialogPreference#onDialogClosed(boolean)
   */
  @Override
  protected void onDialogClosed(boolean saving) {

    // seekBar was assigned when the dialog view was created, which happens before the dialog can
    // close.
    Logger.debug(this,
        "onDialogClosed() value = " + seekBar.getProgress());

    // saving is true only for the positive button; on any other close the cache size stays
    // unchanged.
    if (saving) {
      int value = seekBar.getProgress();
      AppComponents components = (SocialifeApplication.from(getContext()
          .getApplicationContext())).getAppComponents();

      ProgressDialog progressDialog = new ProgressDialog();
      // Uses the context given to the constructor, not getContext.
      progressDialog.showDefault(context);

      CacheSizeCallback cacheSizeCallback = new CacheSizeCallback(this);
      components.cache.setMaxSize(value, cacheSizeCallback);
    }
  }
}
