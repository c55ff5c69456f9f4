package ad.config;

import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ad.define.AdService;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.P_2;
import kotlin.collections.y_2;

/**
 * The class is abstract and has no members other than the static table, so it is never
 * instantiated. It exists only to hold the placement-to-format mapping that ad loading reads.
 */
public abstract class AdPlacementConfig {

    // Ad formats each ad service may serve, per place type.
    public static final Map<AdPlaceType, Map<AdService, List<AdFormat>>> placementFormats;

    static {
        //noinspection unchecked
        placementFormats = P_2.g(new Pair[]{
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.SKIM, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.CSX, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_LARGE_BANNER})), new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.B_ADAPTIVE, AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.RANKING, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, CollectionsKt.listOf(AdFormat.N_NATIVE)), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, CollectionsKt.listOf(AdFormat.N_NATIVE))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.RANKING_INTERSPACE, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_RECTANGLE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_RECTANGLE, AdFormat.B_ADAPTIVE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.SEARCH_RESULT, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.ALL_TAB_LATEST, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.ALL_TAB_INTERSPACE, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.B_ADAPTIVE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.READ_TOP, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.N_NATIVE, AdFormat.N_TEXT})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.N_NATIVE, AdFormat.N_TEXT}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.READ_IN_ARTICLE, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.N_LARGE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.N_LARGE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.READ_BELOW_ARTICLE, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.N_LARGE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.B_ADAPTIVE, AdFormat.N_LARGE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.READ_INTERSPACE, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.N_LARGE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.B_ADAPTIVE, AdFormat.N_LARGE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.READ_RELATED, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.READ_SAME_CATEGORY, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.READ_FOOTER, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.N_NATIVE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.N_NATIVE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.NOTIFICATION_VIEW_MANY_READ, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.CSX, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_LARGE_BANNER})), new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.B_ADAPTIVE, AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.NOTIFICATION_VIEW_LATEST, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.CSX, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_LARGE_BANNER})), new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.B_ADAPTIVE, AdFormat.N_NATIVE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.NOTIFICATION_VIEW_INTERSPACE, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.B_ADAPTIVE, AdFormat.N_LARGE_LIST, AdFormat.N_LARGE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.WEATHER_VIEW_INTERSPACE, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.N_LARGE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.B_RECTANGLE, AdFormat.B_ADAPTIVE, AdFormat.N_LARGE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.WEATHER_VIEW_FOOTER, P_2.g(new Pair[]{new Pair<AdService, List<AdFormat>>(AdService.ADGEN, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.N_NATIVE})), new Pair<AdService, List<AdFormat>>(AdService.ADMOB, y_2.h(new AdFormat[]{AdFormat.B_BANNER, AdFormat.N_NATIVE}))})),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.INTERSTITIAL, MapsKt.mapOf(new Pair<AdService, List<AdFormat>>(AdService.ADMOB, CollectionsKt.listOf(AdFormat.B_INTERSTITIAL)))),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.APP_OPEN, MapsKt.mapOf(new Pair<AdService, List<AdFormat>>(AdService.ADMOB, CollectionsKt.listOf(AdFormat.B_APP_OPEN)))),
                new Pair<AdPlaceType, Map<AdService, List<AdFormat>>>(AdPlaceType.WEATHER_VIEW_COLLAPSIBLE_FOOTER, MapsKt.mapOf(new Pair<AdService, List<AdFormat>>(AdService.ADMOB, CollectionsKt.listOf(AdFormat.B_COLLAPSIBLE_BANNER))))
        });
    }
}
