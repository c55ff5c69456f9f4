/*
 * Chooses a ReadReferrer from the saved latest tab position and the type of a skim section,
 * through a single static method.
 */
package app.cyvivik.util;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey;
import com.draratro.nfx.app.sfrc.AppPreferences;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;
import com.draratro.nfx.app.sfrc.common.SectionType;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection;

public final class RestoreManager {

    // returns the ReadReferrer matching the latest tab position and the given section
    public static ReadReferrer resolveReadReferrer(AppPreferences prefs, SkimSection skimSection)
    {
        // Checks run in order and the first match wins, so a latest tab position of 1 gives
        // MY_MAGAZINE even for a RANKING_TAB section. A null prefs skips only that first check,
        // and a null section yields a null type that matches no case, ending in CATEGORY.
        return
            prefs != null && prefs.getIntPref(PrefKey.KEY_TAB_LATEST_POSITION) == 1 ? ReadReferrer.MY_MAGAZINE :
                    (skimSection != null ? skimSection.getType() : null) == SectionType.RANKING_TAB ? ReadReferrer.RANKING :
                        (skimSection != null ? skimSection.getType() : null) == SectionType.RANKING_SECTION ? ReadReferrer.SECTION_RANKING :
                            (skimSection != null ? skimSection.getType() : null) == SectionType.FOR_YOU ? ReadReferrer.SECTION_FOR_YOU :
                                ReadReferrer.CATEGORY;
    }
}
