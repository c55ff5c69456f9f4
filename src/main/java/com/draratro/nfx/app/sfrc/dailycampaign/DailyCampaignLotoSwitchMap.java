/*
 * Fills two ordinal-indexed tables in one static block when the class first loads, and callers
 * only read them afterwards. DailyCampaignType maps EVERYDAY, ONE_TIME and INVALID to 1, 2 and 3.
 * LotoState maps BEFORE, REJECTED, WINNING and INVALID to 1 through 4. Any constant not listed
 * reads 0.
 */
package com.draratro.nfx.app.sfrc.dailycampaign;

import com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyCampaignType;
import com.draratro.nfx.app.sfrc.dailycampaign.entity.LotoState;

public abstract class DailyCampaignLotoSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$DailyCampaignType;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$LotoState;

    static {
        // Sizing by values().length at load time puts every current ordinal in range, so a lookup
        // with any constant of the enum cannot go out of bounds.
        $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$DailyCampaignType = new int[DailyCampaignType.values().length];
        $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$LotoState = new int[LotoState.values().length];
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$DailyCampaignType[DailyCampaignType.EVERYDAY.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$DailyCampaignType[DailyCampaignType.ONE_TIME.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        try {
            // INVALID gets its own nonzero number, 3, so it can be told apart from a constant that
            // is not listed here at all, which reads 0.
            $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$DailyCampaignType[DailyCampaignType.INVALID.ordinal()] = 3;
        } catch (final NoSuchFieldError e) {
        }
        // LotoState numbers follow the order of these entries, not the enum's own ordinals; for
        // example, REJECTED reads 2 whatever ordinal it has.
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$LotoState[LotoState.BEFORE.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$LotoState[LotoState.REJECTED.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$LotoState[LotoState.WINNING.ordinal()] = 3;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$dailycampaign$entity$LotoState[LotoState.INVALID.ordinal()] = 4;
        } catch (final NoSuchFieldError e) {
        }
    }
}
