/*
 * Shows the current login language in a text view and lets the user pick another from a list popup
 * anchored to a given view. setLanguages fills parallel code and label lists in sorted order and
 * must run before showPopup or selectLanguage, which read those lists. selectedIndex is shared:
 * setLanguages sets it when the current code is found, showPopup reapplies it, and selectLanguage
 * clamps it and reports the chosen code to the listener. Helper objects built with this fragment
 * are attached as the click, item-click and size-change listeners.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.SizeDetectLayout;
import com.draratro.nfx.app.sfrc.util.LanguageNameUtil;

import java.util.ArrayList;

/**
 * ログイン画面用言語選択スピナーフラグメント
 */
public class LoginLanguageSpinnerFragment extends Fragment {

    interface LanguageSelectionListener {
        void onLanguageSelected(String language);
    }

    TextView languageView;
    ListPopupWindow popup;
    private ArrayList<String> labels;
    /**
     * Holds language codes at the same indexes as the display names in labels, so one index
     * selects both.
     */
    ArrayList<String> values;
    private SizeDetectLayout.SizeChangeListener sizeListener = new SizeChangeHandler(this);
    private View.OnClickListener clickListener = new LanguageSpinnerClickListener(this);
    private AdapterView.OnItemClickListener itemListener = new LanguageItemClickListener(this);
    LanguageSelectionListener listener;
    /**
     * Index into labels and values; setLanguages leaves it unchanged when currentLanguage matches
     * no code.
     */
    int selectedIndex;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final SizeDetectLayout view = (SizeDetectLayout) inflater.inflate(R.layout.login_language_spinner_fragment, container, false);
        view.setListener(sizeListener);
        languageView = (TextView) view.findViewById(R.id.initial_language_spinner_area_language);
        languageView.setOnClickListener(clickListener);

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();
        // popup stays null until showPopup first runs.
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void setLanguages(final ArrayList<String> codes, final String currentLanguage) {
        if (codes == null) {
            return;
        }
        final ArrayList<String> values = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();

        String currentName = "";
        int pos = 0;

        // The sorted order fixes each language's position, and so the meaning of selectedIndex.
        final ArrayList<String> sorted = LanguageNameUtil.sortLanguages(codes);
        for (final String code : sorted) {
            final String name = LanguageNameUtil.getDisplayName(code);
            // An empty display name abandons the whole call before the fields or the text view are
            // touched, so the previous lists stay in place, though selectedIndex may already
            // reflect an earlier match.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // For sorted codes a, b, c with currentLanguage b, selectedIndex becomes 1; with no
            // match the text is set to an empty string.
            if (code.equals(currentLanguage)) {
                selectedIndex = pos;
                currentName = name;
            }
            pos++;

            values.add(code);
            labels.add(name);
        }
        this.values = values;
        this.labels = labels;
        languageView.setText(currentName);
        languageView.setEnabled(true);
    }

    public void postShowPopup() {
        // post runs the task later on the UI thread's queue rather than inside the current call.
        languageView.post(new ShowPopupTask(this));
    }

    void showPopup(final View anchor) {
        final Resources res = getResources();

        popup = new ListPopupWindow(getActivity());
        popup.setAnchorView(anchor);
        popup.setOnItemClickListener(itemListener);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Matches the fragment's root width; getView is non-null only after onCreateView has
        // returned a view.
        popup.setWidth(getView().getWidth());
        popup.setHeight(res.getDimensionPixelSize(R.dimen.initial_language_popup_height));
        popup.setVerticalOffset(res.getDimensionPixelSize(R.dimen.initial_language_popup_margin_bottom));

        final ArrayAdapter popupAapter = new ArrayAdapter<>(getActivity(), R.layout.login_language_popup_item, android.R.id.text1, labels);
        popup.setAdapter(popupAapter);

        // Each rebuild reapplies the stored selection, which also notifies the listener again.
        selectLanguage(selectedIndex);
    }

    void selectLanguage(final int index) {
        // With three labels, index 5 or -1 becomes 0 and index 2 stays 2; labels must hold at
        // least one entry.
        selectedIndex =
                labels.size() > index && index >= 0
                        ? index
                        : 0;
        languageView.setText(labels.get(selectedIndex));
        languageView.requestFocus();

        if (listener != null) {
            // The listener receives the language code, not the displayed name.
            listener.onLanguageSelected(values.get(selectedIndex));
        }
    }

    public void setListener(final LanguageSelectionListener listener) {
        this.listener = listener;
    }
}
