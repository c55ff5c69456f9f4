/*
 * Builds two ordinal-indexed tables when the class loads that turn ReservedDialogType and
 * ElnoLiaType constants into small case numbers for switch dispatch.
 */
package app.popup;

import com.draratro.nfx.app.sfrc.strapi.response.ReservedDialogType;
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaType;

public abstract class PopupSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ReservedDialogType;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ElnoLiaType;

    static {
        // NOTIFICATION_OPT_IN, APP_REVIEW_REQUEST and RANKING_SHORTCUT map to 1, 2 and 3, and any
        // other ordinal keeps 0, which matches no case.
        int[] dialogTypes = new int[ReservedDialogType.values().length];
        // A separate try for each entry lets one missing constant raise NoSuchFieldError without
        // stopping the remaining entries.
        try {
            dialogTypes[ReservedDialogType.NOTIFICATION_OPT_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dialogTypes[ReservedDialogType.APP_REVIEW_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            dialogTypes[ReservedDialogType.RANKING_SHORTCUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ReservedDialogType = dialogTypes;
        // COACH_MARK maps to 1, DIALOG to 2, RESERVED_DIALOG to 3 and INVALID to 4, so INVALID
        // gets its own case number rather than the default 0.
        int[] popupTypes = new int[ElnoLiaType.values().length];
        try {
            popupTypes[ElnoLiaType.COACH_MARK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            popupTypes[ElnoLiaType.DIALOG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            popupTypes[ElnoLiaType.RESERVED_DIALOG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            popupTypes[ElnoLiaType.INVALID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$ElnoLiaType = popupTypes;
    }
}
