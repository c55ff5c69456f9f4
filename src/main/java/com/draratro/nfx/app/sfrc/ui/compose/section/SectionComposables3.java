/*
 * Creates one shared a_2 instance when the class is initialized, wrapping
 * PlaceholderCardContent.INSTANCE together with the int -780955502 and false. Every reader of
 * sectionComposableLambda gets this same object.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

// Composable lambda kept as a static singleton.
public abstract class SectionComposables3 {
    public static final androidx.compose.runtime.internal.a_2 sectionComposableLambda;

    static {
        PlaceholderCardContent content = PlaceholderCardContent.INSTANCE;
        sectionComposableLambda = new androidx.compose.runtime.internal.a_2(content, -780955502, false);
    }
}
