package com.draratro.nfx.app.sfrc.ui.init;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

import java.util.Locale;

/**
 * Holds the sign-in buttons. It remembers the locale so it can relabel its texts when the language
 * changes while the fragment stays alive.
 */
public class LoginSigninButtonsFragment extends Fragment {

    public Locale locale;
    public int orientation;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        View v = getView();

        // Only a locale change refreshes the texts; the stored orientation is not compared here.
        // Each button is the first child of its container view.
        if (!locale.equals(newConfig.locale)) {
            locale = newConfig.locale;

            Activity a = getActivity();
            ViewUtil.setTextById(a, R.id.initial_signin_text_title, R.string.initial_auth_select);
            Button btn = (Button) ((ViewGroup) v.findViewById(R.id.initial_signin_button_fb)).getChildAt(0);
            ViewUtil.setButtonText(btn, R.string.initial_auth_fb);
            btn = (Button) ((ViewGroup) v.findViewById(R.id.initial_signin_button_sen)).getChildAt(0);
            ViewUtil.setButtonText(btn, R.string.initial_auth_sen);
            btn = (Button) ((ViewGroup) v.findViewById(R.id.initial_signin_button_vk)).getChildAt(0);
            ViewUtil.setButtonText(btn, R.string.initial_auth_vk);
            // Uses initial_auth_note here, while the activity's updateServiceButtons sets
            // initial_auth_note_phone on the same view.
            ViewUtil.setTextById(a, R.id.initial_signin_text_scription, R.string.initial_auth_note);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.login_signin_buttons_fragment_layout, container, false);
        locale = getResources().getConfiguration().locale;
        orientation = getResources().getConfiguration().orientation;
        return v;
    }
}
