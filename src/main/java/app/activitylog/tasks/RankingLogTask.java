/*
 * Sends one of three event-log shapes, each tied to its own constructor. Kind 0 is built from
 * String values and a ReadRankingLogicType, kind 1 from three string lists, and kind 2 from a
 * SectionType and a SectionLayout. The three Object fields hold whatever that constructor
 * received, and run casts them back according to kind, so the constructors alone keep kind and
 * field types in step. Kind 0 passes its text through UrlUtil.hexEncode, kind 1 comma-joins its
 * lists, and kind 2 sends the section and layout ids.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ReadRankingLogicType;
import com.draratro.nfx.app.sfrc.common.SectionLayout;
import com.draratro.nfx.app.sfrc.common.SectionType;

import crypto.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public final class RankingLogTask implements Runnable {
    public final String name;
    /**
     * A String for kinds 0 and 2, and a List<String> for kind 1.
     */
    public final Object valueOne;
    public final int rank;
    public final int count;
    public final int position;
    /**
     * A String for kind 0, a List<String> for kind 1 and a SectionType for kind 2.
     */
    public final Object valueTwo;
    public final ActivityLogManager logger;
    /**
     * A ReadRankingLogicType for kind 0, a List<String> for kind 1 and a SectionLayout for kind 2.
     */
    public final Object valueThree;
    public final LogEvent event;
    public final int kind;

    /**
     * Kind 0: valueOne and valueTwo are Strings, and valueThree is a
     * LogParam.ReadRankingLogicType.
     */
    public RankingLogTask(String name, String valueOne, int rank, int count, String valueTwo, LogParam.ReadRankingLogicType valueThree, int position, ActivityLogManager logger, LogEvent event) {
        kind = 0;
        this.name = name;
        this.valueOne = valueOne;
        this.rank = rank;
        this.count = count;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.position = position;
        this.logger = logger;
        this.event = event;
    }

    /**
     * Sets kind 2, which run handles in its default branch. The section type is stored in valueTwo
     * and the layout in valueThree.
     */
    public RankingLogTask(String name, int rank, int count, SectionType sectionType, SectionLayout layout, int position, String valueOne, ActivityLogManager logger, LogEvent event) {
        kind = 2;
        this.name = name;
        this.rank = rank;
        this.count = count;
        valueTwo = sectionType;
        valueThree = layout;
        this.position = position;
        this.valueOne = valueOne;
        this.logger = logger;
        this.event = event;
    }

    public RankingLogTask(String name, int rank, int count, int position, ActivityLogManager logger, List<String> valueOne, List<String> valueTwo, List<String> valueThree, LogEvent event) {
        kind = 1;
        this.name = name;
        this.rank = rank;
        this.count = count;
        this.position = position;
        this.logger = logger;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.event = event;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // name, valueOne and valueTwo pass through hexEncode, while the logic-type id and
                // the numbers are added as they are.
                final List<String> values0 = new ArrayList<>();
                values0.add(UrlUtil.hexEncode(name));
                final String valueOneString0 = (String) valueOne;
                values0.add(UrlUtil.hexEncode(valueOneString0));
                values0.add(String.valueOf(rank));
                values0.add(String.valueOf(count));
                final String valueTwoString0 = (String) valueTwo;
                values0.add(UrlUtil.hexEncode(valueTwoString0));
                final LogParam.ReadRankingLogicType logicType = (LogParam.ReadRankingLogicType) valueThree;
                values0.add(logicType.getId());
                values0.add(String.valueOf(position));
                logger.addEventLog(event, values0);
                break;
            case 1:
                final List<String> values1 = new ArrayList<>();
                values1.add(name);
                values1.add(String.valueOf(rank));
                values1.add(String.valueOf(count));
                values1.add(String.valueOf(position));
                // The cast is unchecked: it verifies only that the object is a List, so elements
                // that are not Strings do not fail here.
                final List<String> valueOneList = (List<String>) valueOne;
                values1.add(logger.joinStrings(valueOneList, ",", true));
                final List<String> valueTwoList = (List<String>) valueTwo;
                values1.add(logger.joinStrings(valueTwoList, ",", true));
                final List<String> valueThreeList = (List<String>) valueThree;
                values1.add(logger.joinStrings(valueThreeList, ",", true));
                logger.addEventLog(event, values1);
                break;
            default:
                final List<String> values2 = new ArrayList<>();
                values2.add(name);
                values2.add(String.valueOf(rank));
                values2.add(String.valueOf(count));
                final SectionType sectionType = (SectionType) valueTwo;
                values2.add(sectionType.getId());
                final SectionLayout layout = (SectionLayout) valueThree;
                values2.add(layout.getId());
                values2.add(String.valueOf(position));
                // In this shape valueOne comes last, after position, while in kind 0 it is the
                // second value.
                final String valueOneString1 = (String) valueOne;
                values2.add(valueOneString1);
                logger.addEventLog(event, values2);
                break;
        }
    }
}
