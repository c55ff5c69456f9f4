/*
 * Shows a titled dialog listing share items. showShareDialog packs the title and items into the
 * fragment arguments under "diag_title" and "diag_items", then shows the fragment through
 * DialogHelper under SHARE_URL_EXTERNAL. onCreateDialog reads those keys back and puts them in a
 * ListView inside an AlertDialog.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

public final class ShareExternalDialogFragment extends BaseDialogFragment {
    public final void showShareDialog(
            final Context context,
            final String title,
            final ShareExternalDialogFragment$ShareListItem[] items,
            final DialogResultListener listener) {
        final Bundle args = new Bundle();
        args.putString("diag_title", title);
        // Items go in as a Parcelable array because fragment arguments are kept in a Bundle that
        // outlives the fragment instance.
        args.putParcelableArray("diag_items", items);
        DialogHelper.showDialog(context, this, DialogID.SHARE_URL_EXTERNAL, true, args, listener);
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final String title = args.getString("diag_title");
        final ShareExternalDialogFragment$ShareListItem[] items = (ShareExternalDialogFragment$ShareListItem[]) args
                .getParcelableArray("diag_items");

        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(title);

        // The adapter and both click listeners receive the same items array, so list positions
        // index the same entries.
        final ShareListAdapter adapter = new ShareListAdapter(getActivity(), items);

        final ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ShareItemClickListener(this, items));
        list.setOnItemLongClickListener(new ShareItemLongClickListener(this, items));
        dialog.setView(list);

        return dialog.create();
    }
}
