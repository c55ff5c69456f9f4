/*
 * Builds and checks ApsAdResponse bids from bridged data. isInvalidArgument runs
 * ThemeUtils.checkArguments and turns an IllegalArgumentException into a FATAL analytics event and
 * a true result. Because of this, createBid, createBidFromJson and validateBidder return early
 * instead of throwing on bad arguments. Bids take their bidder, extra JSON and impression URL from
 * the keys amznbdr, sdkb and impUrl, which hasBidExtras and isValidBidString test for.
 */
package app.ads.bridge;

import android.content.Context;
import android.os.Bundle;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.aps.ads.util.adview.c_2;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.device.ads.AdType;

import java.lang.ref.WeakReference;

import app.util2.AdFormatResolver;
import callback.AdCallback;
import bids.BidManager;
import analytics.AnalyticsLogger;
import theme.ThemeUtils;

import kotlin.text.t_2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BidHelper {

    public static boolean isInvalidArgument(Object ... args) {
        try {
            ThemeUtils.checkArguments(args);
            return false;
        } catch (IllegalArgumentException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "Invalid argument for calling the method", e);
            return true;
        }
    }

    /**
     * bidStr is read by position: index 0 is the bidder, 1 is a JSON object string parsed into the
     * extras, and 2 is the impression URL. Fewer than three entries throw
     * ArrayIndexOutOfBoundsException, and malformed JSON throws JSONException.
     */
    public static ApsAdResponse createBid(ApsAdFormat adFormat,String ... bidStr) throws JSONException {
        if (isInvalidArgument(adFormat, bidStr))
            return null;
        else {
            ApsAdResponse rv = new ApsAdResponse(adFormat);
            rv.setBidder(bidStr[0]);
            rv.setBridgingBidderExtra(new JSONObject(bidStr[1]));
            rv.setImpressionUrl(bidStr[2]);
            return rv;
        }
    }

    public static ApsAdResponse createBidFromJson(JSONObject json, c_2 adView) throws JSONException {
        if (isInvalidArgument(json, adView)) {
            return null;
        } else {
            // The sizes arrive as strings, so a non-numeric value throws NumberFormatException.
            // Height is passed before width, so "50" and "320" resolve a DISPLAY format from 50
            // and 320.
            int height = Integer.parseInt(json.getString("height"));
            ApsAdFormat format = AdFormatResolver.resolveFormat(height, Integer.parseInt(json.getString("width")), AdType.DISPLAY);
            ApsAdResponse response = new ApsAdResponse(format);
            response.setBidder(json.getString("amznbdr"));
            response.setBridgingBidderExtra(json.getJSONObject("sdkb"));
            response.setImpressionUrl(json.getString("impUrl"));
            // The view is held weakly, so the response does not keep it alive.
            response.adViewRef = new WeakReference<>(adView);
            return response;
        }
    }

    public static boolean hasBidExtras(Bundle bundle) {
        // Null and empty bundles are rejected first, and then all three bid keys must be present;
        // their values are not inspected.
        return bundle != null && !bundle.isEmpty() && bundle.containsKey("amznbdr") && bundle.containsKey("sdkb") && bundle.containsKey("impUrl");
    }

    public static boolean isValidBidString(String bidString) {
        // Only the presence of the three key names as substrings is checked, so a passing string
        // is not proven to parse as JSON.
        return !t_2.i(bidString, null, false) && !t_2.i(bidString, "", false)
                && bidString.contains("amznbdr") && bidString.contains("sdkb") && bidString.contains("impUrl");
    }

    public static void validateBidder(Context context, ApsAdResponse bidderInfo, AdCallback adCallback) {
        if (isInvalidArgument(context, bidderInfo, adCallback)) {
            return;
        } else {
            BidManager.getInstance();
            String bidder = bidderInfo.getBidder();

            if (BidManager.bidsByBidder.get(bidder) != null) {
                throw new ClassCastException();
            }
        }
    }
}
