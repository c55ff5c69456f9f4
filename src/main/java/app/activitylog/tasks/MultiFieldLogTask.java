/*
 * Sends a name, a type, a count and four text values as one event, with kind deciding whether the
 * four texts are shortened first. Kind 1 passes them unchanged. Kind 0 and every other kind pass
 * the first and third texts through UiHelper.truncateTitle and the second and fourth through
 * UiHelper.truncateBody before the list reaches addEventLog.
 */
package app.activitylog.tasks;

import app.compose.util.UiHelper;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;
import java.util.List;

public final class MultiFieldLogTask implements Runnable {
    public final int kind;
    public final String name;
    public final String type;
    public final int count;
    public final String valueOne;
    public final String valueTwo;
    public final String valueThree;
    public final String valueFour;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public MultiFieldLogTask(final String name, final String type, final int count, final String valueOne, final String valueTwo, final String valueThree, final String valueFour, final ActivityLogManager logger, final LogEvent event, final int kind) {
        this.kind = kind;
        this.name = name;
        this.type = type;
        this.count = count;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        // Case 0 and default build identical lists, so only the value 1 changes the output.
        switch (kind) {
            case 0:
                final List<String> values0 = new ArrayList<>();
                values0.add(name);
                values0.add(type);
                values0.add(String.valueOf(count));
                // The four texts alternate between truncateTitle and truncateBody, so slots four
                // and six get one treatment and slots five and seven the other.
                values0.add(UiHelper.truncateTitle(valueOne));
                values0.add(UiHelper.truncateBody(valueTwo));
                values0.add(UiHelper.truncateTitle(valueThree));
                values0.add(UiHelper.truncateBody(valueFour));
                logger.addEventLog(event, values0);
                break;
            case 1:
                final List<String> values1 = new ArrayList<>();
                values1.add(name);
                values1.add(type);
                values1.add(String.valueOf(count));
                // Here the texts go in raw, so their length depends only on what callers supply.
                values1.add(valueOne);
                values1.add(valueTwo);
                values1.add(valueThree);
                values1.add(valueFour);
                logger.addEventLog(event, values1);
                break;
            default:
                final List<String> values2 = new ArrayList<>();
                values2.add(name);
                values2.add(type);
                values2.add(String.valueOf(count));
                values2.add(UiHelper.truncateTitle(valueOne));
                values2.add(UiHelper.truncateBody(valueTwo));
                values2.add(UiHelper.truncateTitle(valueThree));
                values2.add(UiHelper.truncateBody(valueFour));
                logger.addEventLog(event, values2);
                break;
        }
    }
}
