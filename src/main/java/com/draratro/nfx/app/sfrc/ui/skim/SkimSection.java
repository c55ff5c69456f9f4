/*
 * Abstract base for skim sections, extending SkimItem with layout, header, type, title, indices
 * and a state that subclasses expose and let callers replace through setState.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.common.SectionLayout;
import com.draratro.nfx.app.sfrc.common.SectionType;

public abstract class SkimSection extends SkimItem {
    /**
     * Public mutable flag with no accessor; callers read and write it directly.
     */
    public boolean selected;

    public abstract SectionLayout getLayout();

    public abstract LoadResult getHeader();

    public abstract SectionState getState();

    public abstract String getTitle();

    public abstract int getSectionIndex();

    public abstract int getSectionInsertIndex();

    public abstract SectionType getType();

    public abstract void setState(SectionState sectionState);
}
