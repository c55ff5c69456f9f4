/*
 * Builds a table, indexed by ConditionType ordinal, that gives USE_DATABASE case number 1 and
 * CUSTOM_LOGIC case number 2; every other ordinal keeps the array default of 0.
 */
package com.draratro.nfx.app.sfrc.dailycampaign;

import com.draratro.nfx.app.sfrc.campaign.ConditionType;

public abstract class ConditionTypeSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$campaign$ConditionType = new int[ConditionType.values().length];

    static {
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
