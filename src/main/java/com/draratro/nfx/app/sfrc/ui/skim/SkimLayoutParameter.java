/*
 * Groups seven enums under one final class. The enums carry no fields or methods, so any meaning a
 * constant has is given by the code that reads it.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * Holds the layout parameter enums that SkimLayout's constants are made of.
 */
public final class SkimLayoutParameter {

    /**
     * Every enum here, this one included, declares NONE as its last constant. NONE's ordinal
     * therefore equals the count of the constants before it (5 in this enum), and adding a
     * constant ahead of it shifts that ordinal.
     */
    public enum ImageType {
        BORDER,
        CIRCLE,
        PARALLAX,
        CIRCLE_PARALLAX,
        NO_CROP,
        NONE
    }

    public enum ImagePickedColor {
        BACKGROUND_1,
        BACKGROUND_2,
        BACKGROUND_3,
        CIRCLE_1,
        CIRCLE_2,
        CIRCLE_3,
        DATE_1,
        BACKGROUND_BIG_TEXT_1,
        DEFAULT_HIGHLIGHT,
        DETAILED_HIGHLIGHT,
        SNS_LINK,
        NONE
    }

    public enum ImagePickedParallax {
        TARGET_1,
        TARGET_2,
        TARGET_3,
        TARGET_4,
        TARGET_TWICE_1,
        NONE
    }

    public enum IconPickedColor {
        NAME_MAIN_1,
        NAME_MAIN_2,
        NAME_ONLY_1,
        LINK_BACKGROUND,
        NONE
    }

    public enum IconPickedParallax {
        TARGET_1,
        NONE
    }

    public enum FixedColor {
        TITLE_1,
        TITLE_2,
        BACKGROUND_1,
        DEFAULT_HIGHLIGHT,
        DETAILED,
        DETAILED_HIGHLIGHT,
        NONE
    }

    public enum BigTextType {
        NORMAL,
        RIGHT_BOTTOM_SLASHED,
        BOTTOM_SLASHED,
        LONG,
        SLASHED_WITH_PICKED_COLOR_1,
        SLASHED_WITH_PICKED_COLOR_2,
        NONE
    }
}
