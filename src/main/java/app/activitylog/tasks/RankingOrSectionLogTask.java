/*
 * Sends an event log in one of two shapes, each fixed by its constructor. Kind 0 is built from a
 * String section and a ReadRankingLogicType; kind 1 is built from a SectionType and a
 * SectionLayout. Both shapes end with the flag converted by UiHelper.toFlagString. Kind 0 passes
 * name, title and section through UrlUtil.hexEncode. Kind 1 sends name and title as given and
 * places title after position.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import app.compose.util.UiHelper;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ReadRankingLogicType;
import com.draratro.nfx.app.sfrc.common.SectionLayout;
import com.draratro.nfx.app.sfrc.common.SectionType;

import crypto.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public final class RankingOrSectionLogTask implements Runnable {
    public final String name;
    public final String title;
    public final int rank;
    public final int count;
    /**
     * A String in kind 0 and a SectionType in kind 1.
     */
    public final Object sectionOrRankingType;
    /**
     * Typed Enum, so ReadRankingLogicType and SectionLayout must both be enum types for the
     * assignments to compile; run casts the field to whichever type matches kind.
     */
    public final Enum layoutOrLogicType;
    public final int position;
    public final boolean flag;
    public final ActivityLogManager logger;
    public final LogEvent event;
    public final int kind;

    /**
     * Ranking shape: the section is a String and the logic type is a
     * LogParam.ReadRankingLogicType, which is what the casts in case 0 expect.
     */
    public RankingOrSectionLogTask(String name, String title, int rank, int count, String sectionOrRankingType, LogParam.ReadRankingLogicType layoutOrLogicType, int position, boolean flag, ActivityLogManager logger, LogEvent event) {
        kind = 0;
        this.name = name;
        this.title = title;
        this.rank = rank;
        this.count = count;
        this.sectionOrRankingType = sectionOrRankingType;
        this.layoutOrLogicType = layoutOrLogicType;
        this.position = position;
        this.flag = flag;
        this.logger = logger;
        this.event = event;
    }

    /**
     * Sets kind 1. In this parameter list title comes after position, while in the kind 0
     * constructor it follows name.
     */
    public RankingOrSectionLogTask(String name, int rank, int count, SectionType sectionType, SectionLayout layout, int position, String title, boolean flag, ActivityLogManager logger, LogEvent event) {
        kind = 1;
        this.name = name;
        this.rank = rank;
        this.count = count;
        sectionOrRankingType = sectionType;
        layoutOrLogicType = layout;
        this.position = position;
        this.title = title;
        this.flag = flag;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                final List<String> values0 = new ArrayList<>();
                values0.add(UrlUtil.hexEncode(name));
                values0.add(UrlUtil.hexEncode(title));
                // With rank 1, count 20 and position 4, the third, fourth and seventh values are
                // "1", "20" and "4".
                values0.add(String.valueOf(rank));
                values0.add(String.valueOf(count));
                final String section0 = (String) sectionOrRankingType;
                values0.add(UrlUtil.hexEncode(section0));
                final LogParam.ReadRankingLogicType logicType = (LogParam.ReadRankingLogicType) layoutOrLogicType;
                values0.add(logicType.getId());
                values0.add(String.valueOf(position));
                values0.add(UiHelper.toFlagString(flag));
                logger.addEventLog(event, values0);
                break;
            // Any kind other than 0 takes this branch. Because kind is final and set only by the
            // constructors, only the second constructor leads here.
            default:
                final List<String> values1 = new ArrayList<>();
                values1.add(name);
                values1.add(String.valueOf(rank));
                values1.add(String.valueOf(count));
                final SectionType sectionType = (SectionType) sectionOrRankingType;
                values1.add(sectionType.getId());
                final SectionLayout layout = (SectionLayout) layoutOrLogicType;
                values1.add(layout.getId());
                values1.add(String.valueOf(position));
                values1.add(title);
                values1.add(UiHelper.toFlagString(flag));
                logger.addEventLog(event, values1);
                break;
        }
    }
}
