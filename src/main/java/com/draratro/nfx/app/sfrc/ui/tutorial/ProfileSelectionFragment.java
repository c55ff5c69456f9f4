/*
 * Builds a two-spinner page in code, one spinner for gender and one for age, and keeps the last
 * pick of each in a field. Each pick recomputes the profile group from both fields through groupOf
 * and passes it to the listener, if one is set. groupOf looks the group up by a lowercased key in
 * ProfileGroup's id map.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draratro.nfx.app.sfrc.common.Age;
import com.draratro.nfx.app.sfrc.common.Gender;
import com.draratro.nfx.app.sfrc.common.ProfileGroup;

/**
 * The tutorial's profile page: the user picks gender and age, and the listener hears the profile
 * group they make (for example MAN_20_24; UNKNOWN while either is unselected).
 */
public class ProfileSelectionFragment extends Fragment {

    /** Told each time the gender or the age changes. */
    public interface ProfileChangeListener {
        void onProfileChanged(@NonNull ProfileGroup group, @NonNull Gender gender, @NonNull Age age);
    }

    @Nullable
    private ProfileChangeListener listener;
    /**
     * Both fields start UNSELECTED, so groupOf yields UNKNOWN until both spinners have chosen a
     * known value.
     */
    private Gender gender = Gender.UNSELECTED;
    private Age age = Age.UNSELECTED;

    /**
     * Null is allowed and just stops the notifications; picks made meanwhile are still stored.
     */
    public void setProfileChangeListener(@Nullable ProfileChangeListener listener) {
        this.listener = listener;
    }

    /** The group for the gender and age; UNKNOWN when no group matches. */
    static ProfileGroup groupOf(Gender gender, Age age) {
        // Any gender other than MAN or WOMAN, UNSELECTED included, gives UNKNOWN without looking
        // at the age.
        if (gender != Gender.MAN && gender != Gender.WOMAN) {
            return ProfileGroup.UNKNOWN;
        }
        String suffix;
        switch (age) {
            case AGE_UNDER20: suffix = "under20"; break;
            case AGE_OVER65: suffix = "over65"; break;
            case UNSELECTED:
            case UNKNOWN: suffix = "unknown"; break;
            // Other ages lose their AGE_ prefix and are lowercased; an age named AGE_20_24 would
            // give the suffix 20_24.
            default: suffix = age.name().substring("AGE_".length()).toLowerCase(); break;
        }
        // The key is gender, underscore, suffix, for example man_20_24; a key the map lacks makes
        // the next line return UNKNOWN.
        ProfileGroup group = ProfileGroup.Companion.getById().get(gender.name().toLowerCase() + "_" + suffix);
        return group == null ? ProfileGroup.UNKNOWN : group;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        Spinner genderSpinner = new Spinner(requireContext());
        genderSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, Gender.values()));
        Spinner ageSpinner = new Spinner(requireContext());
        ageSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, Age.values()));
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter lists Gender.values() in order, so the spinner position indexes that
                // same array.
                gender = Gender.values()[position];
                notifyChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as for gender: the adapter holds Age.values() in order.
                age = Age.values()[position];
                notifyChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        layout.addView(genderSpinner);
        layout.addView(ageSpinner);
        return layout;
    }

    /**
     * Rebuilds the group from both current fields on every change, so the listener always gets the
     * full current profile.
     */
    private void notifyChanged() {
        if (listener != null) {
            listener.onProfileChanged(groupOf(gender, age), gender, age);
        }
    }
}
