/*
 * Builds an ordered list of string columns describing an ad load and passes it to
 * ActivityLogManager.addEventLog when run. The int variant set at construction picks one of three
 * column layouts. The first constructor keeps typed ad enums and leaves the variant to the caller;
 * the second stores plain strings and fixes the variant at 2. All fields are final and set once,
 * so each task carries one fixed set of values into run().
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ad.define.AdService;
import com.draratro.nfx.app.sfrc.util.AppLogger;

import app.compose.util.UiHelper;

import java.util.ArrayList;

public final class AdLoadLogTask implements Runnable {
    public final int mVariant;
    public final String screenId;
    public final String requestId;
    public final int position;
    public final String extra;
    /**
     * Typed as Object because it holds an AdPlaceType from the first constructor or a String from
     * the second; run() casts it back according to mVariant, so the stored type must match the
     * variant.
     */
    public final Object placeType;
    public final Object adService;
    public final Object adFormat;
    /**
     * Variant 0 casts this to LogParam.AdLoadMode and variant 1 and the default branch cast it to
     * String; the first constructor accepts any Object here, so the caller must pass the type its
     * chosen variant expects or run() throws ClassCastException.
     */
    public final Object loadMode;
    public final ActivityLogManager logger;
    public final LogEvent event;

    /**
     * The variant passed here should be 0 or 1: any other value falls to the default branch, which
     * casts the enum-typed place, service and format fields to String.
     */
    public AdLoadLogTask(String screenId, String requestId, AdPlaceType placeType, int position,
                  AdService adService, AdFormat adFormat, String extra, Object loadMode,
                  ActivityLogManager logger, LogEvent event, int variant) {
        this.mVariant = variant;
        this.screenId = screenId;
        this.requestId = requestId;
        this.placeType = placeType;
        this.position = position;
        this.adService = adService;
        this.adFormat = adFormat;
        this.extra = extra;
        this.loadMode = loadMode;
        this.logger = logger;
        this.event = event;
    }

    /**
     * Fixes the variant at 2, which reaches the default branch; there every ad field is read as a
     * String with no getLogId() lookup, so these values are logged as given.
     */
    public AdLoadLogTask(String screenId, String requestId, int position, String extra,
                  String placeType, String adService, String adFormat, String loadMode,
                  ActivityLogManager logger, LogEvent event) {
        this.mVariant = 2;
        this.screenId = screenId;
        this.requestId = requestId;
        this.position = position;
        this.extra = extra;
        this.placeType = placeType;
        this.adService = adService;
        this.adFormat = adFormat;
        this.loadMode = loadMode;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (mVariant) {
            case 0:
                ArrayList<String> list0 = new ArrayList<>();
                list0.add(screenId);
                list0.add(requestId);
                // getLogId() turns each enum into its logged id; the place id sits third and the
                // service and format ids fifth and sixth, with position between them as decimal
                // text, e.g. 4 becomes "4".
                list0.add(((AdPlaceType) placeType).getLogId());
                list0.add(String.valueOf(position));
                list0.add(((AdService) adService).getLogId());
                list0.add(((AdFormat) adFormat).getLogId());
                list0.add(extra);
                // Variant 0 writes a constant "1" column before the load mode id, giving nine
                // columns, one more than variant 1.
                list0.add("1");
                list0.add(((LogParam.AdLoadMode) loadMode).getId());
                logger.addEventLog(event, list0);
                // The list is logged first, then its toString form, such as "[scr, req, ...]",
                // goes to AppLogger; only this variant writes that debug line.
                String dump = String.valueOf(list0);
                AppLogger.log(ActivityLogManager.class, "addLoadAd " + dump);
                break;
            case 1:
                ArrayList<String> list1 = new ArrayList<>();
                list1.add(screenId);
                list1.add(requestId);
                list1.add(((AdPlaceType) placeType).getLogId());
                list1.add(String.valueOf(position));
                list1.add(((AdService) adService).getLogId());
                list1.add(((AdFormat) adFormat).getLogId());
                list1.add(extra);
                // Variant 1 ends with the load mode passed through UiHelper.truncateTitle, giving
                // eight columns and no debug line.
                list1.add(UiHelper.truncateTitle((String) loadMode));
                logger.addEventLog(event, list1);
                break;
            default:
                ArrayList<String> generic = new ArrayList<>();
                generic.add(screenId);
                generic.add(requestId);
                // The default layout orders columns differently from the typed variants: position
                // and extra follow the two ids, and the four ad strings come last.
                generic.add(String.valueOf(position));
                generic.add(extra);
                generic.add((String) placeType);
                generic.add((String) adService);
                generic.add((String) adFormat);
                generic.add((String) loadMode);
                logger.addEventLog(event, generic);
                break;
        }
    }
}
