/*
 * Joins the names of the checked accounts, in list order, into one comma-separated text on the
 * activity's post_user_select_text view.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;

import java.util.ArrayList;
import java.util.List;

/** Shows the names of the checked accounts in the composer's account area. */
public class AccountListHelper {

    private final Activity activity;

    public AccountListHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every element must be an AccountItem. Checked "A" and "B" give "A, B", and none checked
     * gives empty text. If the view is missing or is not a TextView, nothing changes.
     */
    public void setAccounts(List accounts) {
        List<String> names = new ArrayList<>();
        for (Object o : accounts) {
            AccountItem item = (AccountItem) o;
            if (item.checked) {
                names.add(ItemValueSelector.getAccountName(item.feed));
            }
        }
        View view = activity.findViewById(R.id.post_user_select_text);
        if (view instanceof TextView) {
            ((TextView) view).setText(TextUtils.join(", ", names));
        }
    }
}
