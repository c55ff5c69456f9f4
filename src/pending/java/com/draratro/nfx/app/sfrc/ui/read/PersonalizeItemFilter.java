/*
 * Tests a SubCategoryMatch against the stored list: mode 0 checks whether the post's uid is in
 * values, and any other mode checks its title. The result is a boxed Boolean.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import java.util.List;

import com.draratro.nfx.app.sfrc.personalize.SubCategoryMatch;

import kotlin.jvm.functions.Function1;

public final class PersonalizeItemFilter implements Function1 {

    public final int mode;
    public final List values;

    public PersonalizeItemFilter(int i, List list) {
        this.mode = i;
        this.values = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // Any argument that is not a SubCategoryMatch throws ClassCastException.
        SubCategoryMatch match = (SubCategoryMatch) obj;
        switch (mode) {
            case 0:
                {
                    String uid = match.post.getUid();
                    return values.contains(uid);
                }
            default:
                {
                    String title = match.post.getTitle();
                    return values.contains(title);
                }
        }
    }
}
