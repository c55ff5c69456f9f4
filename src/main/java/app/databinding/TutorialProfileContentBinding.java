/*
 * Indexes seventy-four views by id and keeps seventy-one of them as final fields. The page code
 * drives those views directly: executeBindings() writes nothing to them and only clears a dirty
 * flag, and onFieldChange() ignores every change. All the flag methods lock the binding itself, so
 * a rebind request made off the UI thread and the bind pass do not interleave their updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draratro.nfx.app.sfrc.R;

/**
 * Binding of tutorial_profile_content (the tutorial's profile page): gender and age toggles in
 * four rows, and forty sub-category toggles in ten panels of four.
 */
public class TutorialProfileContentBinding extends androidx.databinding.ViewDataBinding {
    /** View id to binding index, as DataBinderMapperImpl reads the views. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices start at 1. No view is mapped to 0 here.
        sViewsWithIds.put(R.id.scrollRoot, 1);
        // The gender group takes index 2, and its three toggles follow at 3 to 5. The group and
        // the age title at 6 are indexed by id but get no field in this class.
        sViewsWithIds.put(R.id.tutorialGenderGroup, 2);
        sViewsWithIds.put(R.id.tutorialGenderMan, 3);
        sViewsWithIds.put(R.id.tutorialGenderWoman, 4);
        sViewsWithIds.put(R.id.tutorialGenderUnknown, 5);
        sViewsWithIds.put(R.id.tutorialAgeTitle, 6);
        // Each age row comes just before its three toggles, so row k sits at 7 + 4(k − 1). For
        // example, row 3 is at 15 with toggles 16 to 18, and row 4 is at 19 with toggles 20 to 22,
        // which makes twelve age toggles in all.
        sViewsWithIds.put(R.id.tutorialAgeRow1, 7);
        sViewsWithIds.put(R.id.tutorialAgeUnder19, 8);
        sViewsWithIds.put(R.id.tutorialAge20To24, 9);
        sViewsWithIds.put(R.id.tutorialAge25To29, 10);
        sViewsWithIds.put(R.id.tutorialAgeRow2, 11);
        sViewsWithIds.put(R.id.tutorialAge30To34, 12);
        sViewsWithIds.put(R.id.tutorialAge35To39, 13);
        sViewsWithIds.put(R.id.tutorialAge40To44, 14);
        sViewsWithIds.put(R.id.tutorialAgeRow3, 15);
        sViewsWithIds.put(R.id.tutorialAge45To49, 16);
        sViewsWithIds.put(R.id.tutorialAge50To54, 17);
        sViewsWithIds.put(R.id.tutorialAge55To59, 18);
        sViewsWithIds.put(R.id.tutorialAgeRow4, 19);
        sViewsWithIds.put(R.id.tutorialAge60To64, 20);
        sViewsWithIds.put(R.id.tutorialAgeOver65, 21);
        sViewsWithIds.put(R.id.tutorialAgeUnknown, 22);
        // The sub-category layout and the footer text take 23 and 24, ahead of every panel.
        sViewsWithIds.put(R.id.tutorialSelectSubCategoryLayout, 23);
        sViewsWithIds.put(R.id.footerText, 24);
        // Each panel comes just before its four toggles, so sub-category n sits at 25 + 5·((n − 1)
        // / 4) + (n − 1) % 4 + 1. For n = 13: 12 / 4 = 3 and 12 % 4 = 0, giving 25 + 15 + 1 = 41.
        // For n = 40 the result is 74, the last index. Panel0 at 25 is the third view with no
        // field.
        sViewsWithIds.put(R.id.tutorialSubCategoryPanel0, 25);
        sViewsWithIds.put(R.id.tutorialSubCategory1, 26);
        sViewsWithIds.put(R.id.tutorialSubCategory2, 27);
        sViewsWithIds.put(R.id.tutorialSubCategory3, 28);
        sViewsWithIds.put(R.id.tutorialSubCategory4, 29);
        // From here, panel N for N from 2 to 9 holds sub-categories 4N − 3 to 4N. For example,
        // panel2 holds 5 to 8 and panel9 holds 33 to 36.
        sViewsWithIds.put(R.id.panel2, 30);
        sViewsWithIds.put(R.id.tutorialSubCategory5, 31);
        sViewsWithIds.put(R.id.tutorialSubCategory6, 32);
        sViewsWithIds.put(R.id.tutorialSubCategory7, 33);
        sViewsWithIds.put(R.id.tutorialSubCategory8, 34);
        sViewsWithIds.put(R.id.panel3, 35);
        sViewsWithIds.put(R.id.tutorialSubCategory9, 36);
        sViewsWithIds.put(R.id.tutorialSubCategory10, 37);
        sViewsWithIds.put(R.id.tutorialSubCategory11, 38);
        sViewsWithIds.put(R.id.tutorialSubCategory12, 39);
        sViewsWithIds.put(R.id.panel4, 40);
        sViewsWithIds.put(R.id.tutorialSubCategory13, 41);
        sViewsWithIds.put(R.id.tutorialSubCategory14, 42);
        sViewsWithIds.put(R.id.tutorialSubCategory15, 43);
        sViewsWithIds.put(R.id.tutorialSubCategory16, 44);
        sViewsWithIds.put(R.id.panel5, 45);
        sViewsWithIds.put(R.id.tutorialSubCategory17, 46);
        sViewsWithIds.put(R.id.tutorialSubCategory18, 47);
        sViewsWithIds.put(R.id.tutorialSubCategory19, 48);
        sViewsWithIds.put(R.id.tutorialSubCategory20, 49);
        sViewsWithIds.put(R.id.panel6, 50);
        sViewsWithIds.put(R.id.tutorialSubCategory21, 51);
        sViewsWithIds.put(R.id.tutorialSubCategory22, 52);
        sViewsWithIds.put(R.id.tutorialSubCategory23, 53);
        sViewsWithIds.put(R.id.tutorialSubCategory24, 54);
        sViewsWithIds.put(R.id.panel7, 55);
        sViewsWithIds.put(R.id.tutorialSubCategory25, 56);
        sViewsWithIds.put(R.id.tutorialSubCategory26, 57);
        sViewsWithIds.put(R.id.tutorialSubCategory27, 58);
        sViewsWithIds.put(R.id.tutorialSubCategory28, 59);
        sViewsWithIds.put(R.id.panel8, 60);
        sViewsWithIds.put(R.id.tutorialSubCategory29, 61);
        sViewsWithIds.put(R.id.tutorialSubCategory30, 62);
        sViewsWithIds.put(R.id.tutorialSubCategory31, 63);
        sViewsWithIds.put(R.id.tutorialSubCategory32, 64);
        sViewsWithIds.put(R.id.panel9, 65);
        sViewsWithIds.put(R.id.tutorialSubCategory33, 66);
        sViewsWithIds.put(R.id.tutorialSubCategory34, 67);
        sViewsWithIds.put(R.id.tutorialSubCategory35, 68);
        sViewsWithIds.put(R.id.tutorialSubCategory36, 69);
        // panel1 is indexed last and holds 37 to 40, not 1 to 4, so a panel's number gives neither
        // its place nor its toggles.
        sViewsWithIds.put(R.id.panel1, 70);
        sViewsWithIds.put(R.id.tutorialSubCategory37, 71);
        sViewsWithIds.put(R.id.tutorialSubCategory38, 72);
        sViewsWithIds.put(R.id.tutorialSubCategory39, 73);
        sViewsWithIds.put(R.id.tutorialSubCategory40, 74);
    }

    /**
     * Fields are declared in name order, not index order. The sub-category names sort as text, so
     * 1 is followed by 10, 11 and onward, and 2 comes after 19.
     */
    public final ScrollView scrollRoot;
    public final ConstraintLayout tutorialAgeRow1;
    public final ConstraintLayout tutorialAgeRow2;
    public final ConstraintLayout tutorialAgeRow3;
    public final ConstraintLayout tutorialAgeRow4;
    public final ToggleButton tutorialAge20To24;
    public final ToggleButton tutorialAge25To29;
    public final ToggleButton tutorialAge30To34;
    public final ToggleButton tutorialAge35To39;
    public final ToggleButton tutorialAge40To44;
    public final ToggleButton tutorialAge45To49;
    public final ToggleButton tutorialAge50To54;
    public final ToggleButton tutorialAge55To59;
    public final ToggleButton tutorialAge60To64;
    public final ToggleButton tutorialAgeOver65;
    public final ToggleButton tutorialAgeUnder19;
    public final ToggleButton tutorialAgeUnknown;
    public final ToggleButton tutorialGenderMan;
    public final ToggleButton tutorialGenderUnknown;
    public final ToggleButton tutorialGenderWoman;
    public final LinearLayout tutorialSelectSubCategoryLayout;
    public final ToggleButton tutorialSubCategory1;
    public final ToggleButton tutorialSubCategory10;
    public final ToggleButton tutorialSubCategory11;
    public final ToggleButton tutorialSubCategory12;
    public final ToggleButton tutorialSubCategory13;
    public final ToggleButton tutorialSubCategory14;
    public final ToggleButton tutorialSubCategory15;
    public final ToggleButton tutorialSubCategory16;
    public final ToggleButton tutorialSubCategory17;
    public final ToggleButton tutorialSubCategory18;
    public final ToggleButton tutorialSubCategory19;
    public final ToggleButton tutorialSubCategory2;
    public final ToggleButton tutorialSubCategory20;
    public final ToggleButton tutorialSubCategory21;
    public final ToggleButton tutorialSubCategory22;
    public final ToggleButton tutorialSubCategory23;
    public final ToggleButton tutorialSubCategory24;
    public final ToggleButton tutorialSubCategory25;
    public final ToggleButton tutorialSubCategory26;
    public final ToggleButton tutorialSubCategory27;
    public final ToggleButton tutorialSubCategory28;
    public final ToggleButton tutorialSubCategory29;
    public final ToggleButton tutorialSubCategory3;
    public final ToggleButton tutorialSubCategory30;
    public final ToggleButton tutorialSubCategory31;
    public final ToggleButton tutorialSubCategory32;
    public final ToggleButton tutorialSubCategory33;
    public final ToggleButton tutorialSubCategory34;
    public final ToggleButton tutorialSubCategory35;
    public final ToggleButton tutorialSubCategory36;
    public final ToggleButton tutorialSubCategory37;
    public final ToggleButton tutorialSubCategory38;
    public final ToggleButton tutorialSubCategory39;
    public final ToggleButton tutorialSubCategory4;
    public final ToggleButton tutorialSubCategory40;
    public final ToggleButton tutorialSubCategory5;
    public final ToggleButton tutorialSubCategory6;
    public final ToggleButton tutorialSubCategory7;
    public final ToggleButton tutorialSubCategory8;
    public final ToggleButton tutorialSubCategory9;
    public final TextView footerText;
    public final ConstraintLayout panel1;
    public final ConstraintLayout panel2;
    public final ConstraintLayout panel3;
    public final ConstraintLayout panel4;
    public final ConstraintLayout panel5;
    public final ConstraintLayout panel6;
    public final ConstraintLayout panel7;
    public final ConstraintLayout panel8;
    public final ConstraintLayout panel9;
    /**
     * -1 sets every bit, so hasPendingBindings() is true from construction until the first
     * executeBindings() zeroes it.
     */
    public long mDirtyFlags = -1L;

    /**
     * Views come in the same text-sorted name order as the fields. Sixty-one parameters are
     * ToggleButton or ConstraintLayout, so swapping two of the same type still compiles and binds
     * the wrong view to a field. Callers must match arguments by name.
     */
    public TutorialProfileContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ScrollView scrollRoot, ConstraintLayout tutorialAgeRow1, ConstraintLayout tutorialAgeRow2, ConstraintLayout tutorialAgeRow3, ConstraintLayout tutorialAgeRow4, ToggleButton tutorialAge20To24, ToggleButton tutorialAge25To29, ToggleButton tutorialAge30To34, ToggleButton tutorialAge35To39, ToggleButton tutorialAge40To44, ToggleButton tutorialAge45To49, ToggleButton tutorialAge50To54, ToggleButton tutorialAge55To59, ToggleButton tutorialAge60To64, ToggleButton tutorialAgeOver65, ToggleButton tutorialAgeUnder19, ToggleButton tutorialAgeUnknown, ToggleButton tutorialGenderMan, ToggleButton tutorialGenderUnknown, ToggleButton tutorialGenderWoman, LinearLayout tutorialSelectSubCategoryLayout, ToggleButton tutorialSubCategory1, ToggleButton tutorialSubCategory10, ToggleButton tutorialSubCategory11, ToggleButton tutorialSubCategory12, ToggleButton tutorialSubCategory13, ToggleButton tutorialSubCategory14, ToggleButton tutorialSubCategory15, ToggleButton tutorialSubCategory16, ToggleButton tutorialSubCategory17, ToggleButton tutorialSubCategory18, ToggleButton tutorialSubCategory19, ToggleButton tutorialSubCategory2, ToggleButton tutorialSubCategory20, ToggleButton tutorialSubCategory21, ToggleButton tutorialSubCategory22, ToggleButton tutorialSubCategory23, ToggleButton tutorialSubCategory24, ToggleButton tutorialSubCategory25, ToggleButton tutorialSubCategory26, ToggleButton tutorialSubCategory27, ToggleButton tutorialSubCategory28, ToggleButton tutorialSubCategory29, ToggleButton tutorialSubCategory3, ToggleButton tutorialSubCategory30, ToggleButton tutorialSubCategory31, ToggleButton tutorialSubCategory32, ToggleButton tutorialSubCategory33, ToggleButton tutorialSubCategory34, ToggleButton tutorialSubCategory35, ToggleButton tutorialSubCategory36, ToggleButton tutorialSubCategory37, ToggleButton tutorialSubCategory38, ToggleButton tutorialSubCategory39, ToggleButton tutorialSubCategory4, ToggleButton tutorialSubCategory40, ToggleButton tutorialSubCategory5, ToggleButton tutorialSubCategory6, ToggleButton tutorialSubCategory7, ToggleButton tutorialSubCategory8, ToggleButton tutorialSubCategory9, TextView footerText, ConstraintLayout panel1, ConstraintLayout panel2, ConstraintLayout panel3, ConstraintLayout panel4, ConstraintLayout panel5, ConstraintLayout panel6, ConstraintLayout panel7, ConstraintLayout panel8, ConstraintLayout panel9) {
        // The base constructor must run before the final view fields are assigned. Each field is
        // set exactly once here.
        super(root, 0, bindingComponent);
        this.scrollRoot = scrollRoot;
        this.tutorialAgeRow1 = tutorialAgeRow1;
        this.tutorialAgeRow2 = tutorialAgeRow2;
        this.tutorialAgeRow3 = tutorialAgeRow3;
        this.tutorialAgeRow4 = tutorialAgeRow4;
        this.tutorialAge20To24 = tutorialAge20To24;
        this.tutorialAge25To29 = tutorialAge25To29;
        this.tutorialAge30To34 = tutorialAge30To34;
        this.tutorialAge35To39 = tutorialAge35To39;
        this.tutorialAge40To44 = tutorialAge40To44;
        this.tutorialAge45To49 = tutorialAge45To49;
        this.tutorialAge50To54 = tutorialAge50To54;
        this.tutorialAge55To59 = tutorialAge55To59;
        this.tutorialAge60To64 = tutorialAge60To64;
        this.tutorialAgeOver65 = tutorialAgeOver65;
        this.tutorialAgeUnder19 = tutorialAgeUnder19;
        this.tutorialAgeUnknown = tutorialAgeUnknown;
        this.tutorialGenderMan = tutorialGenderMan;
        this.tutorialGenderUnknown = tutorialGenderUnknown;
        this.tutorialGenderWoman = tutorialGenderWoman;
        this.tutorialSelectSubCategoryLayout = tutorialSelectSubCategoryLayout;
        this.tutorialSubCategory1 = tutorialSubCategory1;
        this.tutorialSubCategory10 = tutorialSubCategory10;
        this.tutorialSubCategory11 = tutorialSubCategory11;
        this.tutorialSubCategory12 = tutorialSubCategory12;
        this.tutorialSubCategory13 = tutorialSubCategory13;
        this.tutorialSubCategory14 = tutorialSubCategory14;
        this.tutorialSubCategory15 = tutorialSubCategory15;
        this.tutorialSubCategory16 = tutorialSubCategory16;
        this.tutorialSubCategory17 = tutorialSubCategory17;
        this.tutorialSubCategory18 = tutorialSubCategory18;
        this.tutorialSubCategory19 = tutorialSubCategory19;
        this.tutorialSubCategory2 = tutorialSubCategory2;
        this.tutorialSubCategory20 = tutorialSubCategory20;
        this.tutorialSubCategory21 = tutorialSubCategory21;
        this.tutorialSubCategory22 = tutorialSubCategory22;
        this.tutorialSubCategory23 = tutorialSubCategory23;
        this.tutorialSubCategory24 = tutorialSubCategory24;
        this.tutorialSubCategory25 = tutorialSubCategory25;
        this.tutorialSubCategory26 = tutorialSubCategory26;
        this.tutorialSubCategory27 = tutorialSubCategory27;
        this.tutorialSubCategory28 = tutorialSubCategory28;
        this.tutorialSubCategory29 = tutorialSubCategory29;
        this.tutorialSubCategory3 = tutorialSubCategory3;
        this.tutorialSubCategory30 = tutorialSubCategory30;
        this.tutorialSubCategory31 = tutorialSubCategory31;
        this.tutorialSubCategory32 = tutorialSubCategory32;
        this.tutorialSubCategory33 = tutorialSubCategory33;
        this.tutorialSubCategory34 = tutorialSubCategory34;
        this.tutorialSubCategory35 = tutorialSubCategory35;
        this.tutorialSubCategory36 = tutorialSubCategory36;
        this.tutorialSubCategory37 = tutorialSubCategory37;
        this.tutorialSubCategory38 = tutorialSubCategory38;
        this.tutorialSubCategory39 = tutorialSubCategory39;
        this.tutorialSubCategory4 = tutorialSubCategory4;
        this.tutorialSubCategory40 = tutorialSubCategory40;
        this.tutorialSubCategory5 = tutorialSubCategory5;
        this.tutorialSubCategory6 = tutorialSubCategory6;
        this.tutorialSubCategory7 = tutorialSubCategory7;
        this.tutorialSubCategory8 = tutorialSubCategory8;
        this.tutorialSubCategory9 = tutorialSubCategory9;
        this.footerText = footerText;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.panel3 = panel3;
        this.panel4 = panel4;
        this.panel5 = panel5;
        this.panel6 = panel6;
        this.panel7 = panel7;
        this.panel8 = panel8;
        this.panel9 = panel9;
    }

    /**
     * No variable or expression is bound, so a bind pass only resets the flag to 0 and leaves
     * every view as the page code set it.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Reads the flag under the same lock as the writers. Traced: -1 after construction gives true,
     * 0 after executeBindings() gives false, and 1 after invalidateAll() gives true again.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The flag is set before requestRebind(), so hasPendingBindings() already reports true by the
     * time the rebind is requested.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns false for every field and source id, since nothing observable is bound here, so a
     * field change never triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, int sourceId, Object object) {
        return false;
    }
}
