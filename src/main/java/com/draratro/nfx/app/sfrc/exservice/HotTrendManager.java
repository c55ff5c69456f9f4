/*
 * Fetches a region-specific trends feed over HTTP, extracts item titles, and caches them per trend
 * type. create builds the instance from application-level components, and the constructor calls
 * buildUrl so the feed URL, which embeds the region code from carouselTargetChecker, exists before
 * any fetch. fetchTrends requests that URL through AdClient. Its listener either parses the
 * response with parseTrends and stores the result in trendsByType, or, on an empty response, falls
 * back to the previously stored list. getTrends reads the same map synchronously, so it has data
 * for a type only after a fetch for that type has completed.
 */
package com.draratro.nfx.app.sfrc.exservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.common.CarouselTargetChecker;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.PatternUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HotTrendManager {

    @NonNull
    private String url = "";

    /**
     * One list per trend type, replaced whole on each non-empty response; it has no entry for a
     * type until the first fetch of that type finishes.
     */
    @NonNull
    private final HashMap<GoogleTrendType, List<String>> trendsByType;

    @NonNull
    private final CarouselTargetChecker carouselTargetChecker;

    @NonNull
    private Pattern featuredPattern = Pattern.compile("");

    private HotTrendManager(@NonNull final AbTestSettings abTestSettings,
                            @NonNull final CarouselTargetChecker carouselTargetChecker) {
        trendsByType = new HashMap<>();
        this.carouselTargetChecker = carouselTargetChecker;
        buildUrl();
    }

    /**
     * The legacy objects come from SocialifeApplication.from(context)
     * (the holder over the running application).
     */
    static HotTrendManager create(final Context context) {
        final SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        final AbTestSettings abTestSettings = application.getNetworkFactory();
        final CarouselTargetChecker carouselTargetChecker = application.getCommonComponent();
        return new HotTrendManager(abTestSettings, carouselTargetChecker);
    }

    /**
     * <p>GoogleのATOMXMLをテキストデータにして返す
     *
     * @param responseString XMLに変換されたレスポンス文字列
     * @param type           Google Trendの種類を指定
     * @return Title Listデータ
     */
    private List<String> parseTrends(final String responseString, final GoogleTrendType type) {
        boolean isTitle = false;
        final List<String> trendList = new ArrayList<>();
        final XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(responseString));
            // Walks every parse event and takes titles only between an item start tag and its end
            // tag, so a title element outside any item is skipped.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    isTitle = true;
                }
                if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                    isTitle = false;
                }
                if (eventType == XmlPullParser.START_TAG && ("title".equals(parser.getName()) && isTitle)) {
                    // nextText consumes the text and leaves the parser on the closing title tag,
                    // so the loop's next() continues after it.
                    final String curHotTrend = parser.nextText();
                    DebugLog.debugObject(this, "curHotTrend : " + curHotTrend);
                    // Duplicate titles are dropped and don't count toward the limit; for FEATURED
                    // (limit 10) the loop stops as soon as ten distinct titles are collected.
                    if (!trendList.contains(curHotTrend)) {
                        trendList.add(curHotTrend);
                        if (trendList.size() == type.maxItemNum) {
                            break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // A malformed or truncated feed ends parsing early, and the titles gathered before the
            // error are still returned.
            DebugLog.logStackTrace(e);
        } catch (IOException e) {
            DebugLog.logStackTrace(e);
        }
        return trendList;
    }

    /**
     * <p> Google Trendリストを取得する</p>
     *
     * @param type Google Trendの種類
     * @return トレンドリスト。取得できなかった場合は新しいリストを返す
     */
    @NonNull
    public List<String> getTrends(@NonNull final GoogleTrendType type) {
        final List<String> trends = trendsByType.get(type);
        // A missing entry yields a fresh list on each call that is not stored in the map, while a
        // stored entry is returned as the cached list itself.
        return trends == null ? new ArrayList<String>() : trends;
    }

    public enum GoogleTrendType {
        FEATURED(10),
        KEYWORD_SEARCH(20);

        /**
         * Upper bound on the distinct titles parseTrends keeps for this type.
         */
        private final int maxItemNum;

        GoogleTrendType(final int maxItemNum) {
            this.maxItemNum = maxItemNum;
        }
    }

    void buildUrl() {
        // The pn query parameter carries the region code, and the URL is fixed until buildUrl runs
        // again.
        url = String.format("https://www.google.co.jp/trends/hottrends/atom/feed?pn=%s", carouselTargetChecker.getTrendRegionCode());
    }

    void fetchTrends(final TrendProvider.TrendListCallback callbacks, final GoogleTrendType trendType) {
        AdClient.request(url, new AdClient.AdClientListener() {
            @Override
            public void onResponse(String responseString) {
                // On an empty response the previous list is reused; if there is none, an empty
                // list is stored and passed to the callback.
                if (TextUtils.isEmpty(responseString)) {
                    DebugLog.errorObject(this, "[error]responseString : " + responseString);
                    final List<String> oldTrends = trendsByType.get(trendType);
                    if (oldTrends == null) {
                        trendsByType.put(trendType, new ArrayList<String>());
                        callbacks.onTrendsLoaded(new ArrayList<String>());
                    } else {
                        callbacks.onTrendsLoaded(oldTrends);
                    }
                } else {
                    // A parsed response replaces the stored list even when it holds fewer titles
                    // than before, for example after a parse error.
                    final List<String> trends = parseTrends(responseString, trendType);
                    trendsByType.put(trendType, trends);
                    if (trendType == GoogleTrendType.FEATURED) {
                        featuredPattern = PatternUtils.toPattern(trends);
                    }
                    callbacks.onTrendsLoaded(trends);
                }
            }
        });
    }

}
