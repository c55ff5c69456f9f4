/*
 * Holds two independent ordinal-indexed tables that are filled once when the class loads. The
 * first gives DailyCampaignType ONE_TIME case 1 and EVERYDAY case 2. The second gives
 * ConditionType USE_DATABASE case 1 and CUSTOM_LOGIC case 2.
 */
package com.draratro.nfx.app.sfrc.dailycampaign;

import com.draratro.nfx.app.sfrc.campaign.ConditionType;
import com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyCampaignType;

public abstract class DailyCampaignConditionSwitchMap {
    /**
     * The numbers are local to this table: DailyCampaignLotoSwitchMap gives EVERYDAY 1 and
     * ONE_TIME 2, so case numbers must never be compared across classes.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$DailyCampaignType = new int[DailyCampaignType.values().length];
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$campaign$ConditionType = new int[ConditionType.values().length];

    static {
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$DailyCampaignType[DailyCampaignType.ONE_TIME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$DailyCampaignType[DailyCampaignType.EVERYDAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Each entry has its own try so that a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 while the rest still fill.
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$campaign$ConditionType[ConditionType.USE_DATABASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$campaign$ConditionType[ConditionType.CUSTOM_LOGIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
