/*
 * Runs a keyword search from the menu's search box when the keyboard action fires. The typed text
 * is subscribed as a keyword through the owner's navigator and then logged as a menu search input.
 */
package com.draratro.nfx.app.sfrc.ui.menu;

import android.view.KeyEvent;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.activitylog.LogParam.KeywordPlace;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeKeywordFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchViewHolder owner;

    public SearchEditorActionListener(SearchViewHolder searchViewHolder) {
        this.owner = searchViewHolder;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Reads the box's current text on every call, so the text stays the one source of the
        // keyword.
        String keyword = textView.getText().toString();
        // Any action id or key-down event triggers the search. Empty input does nothing, but every
        // editor action is still reported as handled.
        if (keyword.length() != 0 && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // Subscribing comes before logging. A hardware Enter sends both a down and an up
            // event, and the ACTION_DOWN check lets only one of them search.
            this.owner.mainNavigator.subscribeKeyword(keyword, LogParam.SubscribeKeywordFrom.TREND_SEARCH, ReadReferrer.KEYWORD_PREVIEW);
            // The 0, "" and -1 arguments are fixed for every search started here.
            this.owner.logger.logSearchKeyword(LogParam.KeywordPlace.MENU_SEARCH_INPUT, 0, keyword, "", -1);
        }
        // Returning true marks the action as consumed, the key-up event included, so no default
        // editor handling follows.
        return true;
    }
}
