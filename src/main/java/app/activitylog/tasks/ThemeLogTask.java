/*
 * Captures one theme log event and, when run, sends a nine-entry string list through
 * ActivityLogManager.addEventLog with the stored LogEvent. Ints become text with String.valueOf,
 * theme and layout contribute their ids, and name and description go in as given.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ThemeType;
import com.draratro.nfx.app.sfrc.common.SectionLayout;

import java.util.ArrayList;
import java.util.List;

public final class ThemeLogTask implements Runnable {
    public final String name;
    public final int code;
    public final LogParam.ThemeType theme;
    public final String description;
    public final int level;
    public final int count;
    public final int position;
    public final SectionLayout layout;
    public final ActivityLogManager sender;
    public final LogEvent event;

    public ThemeLogTask(String name, int code, LogParam.ThemeType theme, String description,
                        int level, int count, int position, SectionLayout layout,
                        ActivityLogManager sender, LogEvent event) {
        this.name = name;
        this.code = code;
        this.theme = theme;
        this.description = description;
        this.level = level;
        this.count = count;
        this.position = position;
        this.layout = layout;
        this.sender = sender;
        this.event = event;
    }

    @Override
    public final void run() {
        List<String> params = new ArrayList<>();
        params.add(name);
        params.add(String.valueOf(code));
        // A null theme or layout throws NullPointerException before addEventLog runs.
        params.add(theme.getId());
        params.add(description);
        params.add(String.valueOf(level));
        params.add(String.valueOf(count));
        // Index 6 is a fixed empty entry, not tied to any field, so position lands at index 7 and
        // layout's id at 8; removing it would shift both.
        params.add("");
        params.add(String.valueOf(position));
        params.add(layout.getId());
        sender.addEventLog(event, params);
    }
}
