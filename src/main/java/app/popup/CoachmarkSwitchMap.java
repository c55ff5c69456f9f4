/*
 * Builds two lookup tables when the class loads, indexed by ordinal, that turn each
 * CoachmarkPosition and CoachmarkStyle constant into a small case number for switch dispatch.
 */
package app.popup;

import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkPosition;
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkStyle;

public abstract class CoachmarkSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$CoachmarkPosition;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$CoachmarkStyle;

    static {
        // Ordinals not assigned below stay 0 and match no case, while TOP, CENTER and BOTTOM
        // become 1, 2 and 3.
        int[] positions = new int[CoachmarkPosition.values().length];
        // Each entry has its own try, so a constant missing at run time fails alone with
        // NoSuchFieldError and the other entries are still filled.
        try {
            positions[CoachmarkPosition.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            positions[CoachmarkPosition.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            positions[CoachmarkPosition.BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$CoachmarkPosition = positions;
        // Styles use the same scheme, with UP as 1, DOWN as 2 and LEFT as 3.
        int[] styles = new int[CoachmarkStyle.values().length];
        try {
            styles[CoachmarkStyle.UP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styles[CoachmarkStyle.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            styles[CoachmarkStyle.LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$CoachmarkStyle = styles;
    }
}
