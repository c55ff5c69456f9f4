/*
 * Describes each READ screen ad space by its ad network type, a default window id and a space id.
 * The two parent ADG spaces link to three variant spaces, which getAdgSpace picks by ADG ad type;
 * other types fall back to the space itself. getWindowId replaces the default window id with a
 * non-empty value from the application, choosing the rectangle or text setting by looking the
 * space id up in the static id lists.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.AdType;
import com.draratro.nfx.app.sfrc.account.TosPpFunction;

import java.util.Arrays;

public enum ReadAdSpace implements AdSpace {

    /** READ画面・レクタングル広告スペース(Facebook Native AD)*/
    READ_RECTANGLE_FAN_01(AdType.FAN, "YOUR_FAN_PLACEMENT_ID", "3101"),
    /** READ画面・レクタングル広告スペース*/
    //各スペースIDを設定 3011/3021/3031
    READ_RECTANGLE_ADG_01_FAN(AdType.ADG, "YOUR_ADG_RECTANGLE_LOCATION_ID", "3011"),
    READ_RECTANGLE_ADG_01_PARTS(AdType.ADG, "YOUR_ADG_RECTANGLE_LOCATION_ID", "3021"),
    READ_RECTANGLE_ADG_01_VIEW(AdType.ADG, "YOUR_ADG_RECTANGLE_LOCATION_ID", "3031"),
    /**
     * The variant constants are declared above this parent because a constant cannot be passed to
     * another constant's constructor before it has been initialized.
     */
    READ_RECTANGLE_ADG_01(AdType.ADG, "YOUR_ADG_RECTANGLE_LOCATION_ID", "3001", READ_RECTANGLE_ADG_01_FAN, READ_RECTANGLE_ADG_01_PARTS, READ_RECTANGLE_ADG_01_VIEW),
    /** READ画面・テキスト広告スペース*/
    //各スペースIDを設定 4011/4021/4031
    READ_TEXT_ADG_01_FAN(AdType.ADG, "YOUR_ADG_TEXT_LOCATION_ID", "4011"),
    READ_TEXT_ADG_01_PARTS(AdType.ADG, "YOUR_ADG_TEXT_LOCATION_ID", "4021"),
    READ_TEXT_ADG_01_VIEW(AdType.ADG, "YOUR_ADG_TEXT_LOCATION_ID", "4031"),
    READ_TEXT_ADG_01(AdType.ADG, "YOUR_ADG_TEXT_LOCATION_ID", "4001", READ_TEXT_ADG_01_FAN, READ_TEXT_ADG_01_PARTS, READ_TEXT_ADG_01_VIEW);

    private static final String[] rectangleSpaceIds;
    private static final String[] textSpaceIds;

    static {
        // Filled after every constant is built, so getSpaceId is already usable here.
        // READ_RECTANGLE_FAN_01 is in neither list, so its getWindowId always returns its default.
        rectangleSpaceIds = new String[]{READ_RECTANGLE_ADG_01.getSpaceId(),
                                         READ_RECTANGLE_ADG_01_FAN.getSpaceId(),
                                         READ_RECTANGLE_ADG_01_PARTS.getSpaceId(),
                                         READ_RECTANGLE_ADG_01_VIEW.getSpaceId()};
        textSpaceIds = new String[]{READ_TEXT_ADG_01.getSpaceId(),
                                    READ_TEXT_ADG_01_FAN.getSpaceId(),
                                    READ_TEXT_ADG_01_PARTS.getSpaceId(),
                                    READ_TEXT_ADG_01_VIEW.getSpaceId()};
    }

    private final AdType mAdType;
    /**
     * Not final because getWindowId overwrites it. The new value stays on this shared constant for
     * later calls, even when the application setting is later empty.
     */
    private String mWindowId;
    private final String mSpaceId;
    private final ReadAdSpace mAdgFanAdSpace;
    private final ReadAdSpace mAdgPartsAdSpace;
    private final ReadAdSpace mAdgViewAdSpace;

    ReadAdSpace(AdType adType, String windowId, String spaceId) {
        mAdType = adType;
        mWindowId = windowId;
        mSpaceId = spaceId;
        // Spaces built by this constructor have no variants, so getAdgSpace returns null for the
        // three ADG ad types.
        mAdgFanAdSpace = null;
        mAdgPartsAdSpace = null;
        mAdgViewAdSpace = null;
    }

    ReadAdSpace(AdType adType, String windowId, String spaceId, ReadAdSpace adgFanAdSpace, ReadAdSpace adgPartsAdSpace, ReadAdSpace adgViewAdSpace) {
        mAdType = adType;
        mWindowId = windowId;
        mSpaceId = spaceId;
        mAdgFanAdSpace = adgFanAdSpace;
        mAdgPartsAdSpace = adgPartsAdSpace;
        mAdgViewAdSpace = adgViewAdSpace;
    }

    @Override
    public String getSpaceId(Object ... objs) {
        return mSpaceId;
    }

    @Override
    public TosPpFunction getTosPpFunction() {
        TosPpFunction tosPpFunction;

        switch (mAdType) {
        case ADG:
            tosPpFunction = TosPpFunction.AD_GENERATION_AD;
            break;

        case FAN:
            tosPpFunction = TosPpFunction.FAN_NATIVE_AD;
            break;

        // Network types other than ADG and FAN map to UNKNOWN.
        default:
            tosPpFunction = TosPpFunction.UNKNOWN;
            break;
        }

        return tosPpFunction;
    }

    @Override
    public int getAdLayout(AdgAdType ignored) {
        return -1;
    }

    String getWindowId(Context context) {
        SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());

        // For example, READ_RECTANGLE_ADG_01_PARTS has space id 3021, which is in
        // rectangleSpaceIds. A non-empty rectangle window id from the application then replaces
        // mWindowId, while a null or empty one keeps the current value.
        if(Arrays.asList(rectangleSpaceIds).contains(mSpaceId)) {
            String id = app.getReadRectangleWindowId();
            if(id != null && ! id.isEmpty()) {
                mWindowId = id;
            }
        }else if(Arrays.asList(textSpaceIds).contains(mSpaceId)) {
            String id = app.getReadTextWindowId();
            if(id != null && ! id.isEmpty()) {
                mWindowId = id;
            }
        }

        return mWindowId;
    }

    @Override
    public AdSpace getAdgSpace(AdgAdType adgAdType) {
        AdSpace adSpace;
        switch (adgAdType) {
        case ADG_FAN:
            adSpace = mAdgFanAdSpace;
            break;
        case ADG_PARTS:
            adSpace = mAdgPartsAdSpace;
            break;
        case ADG_VIEW:
            adSpace = mAdgViewAdSpace;
            break;
        // Any other ADG ad type yields this space itself. A null adgAdType throws
        // NullPointerException at the switch.
        default:
            adSpace = this;
            break;
        }

        return adSpace;
    }

    @Override
    public AdType getAdNetworkAdType() {
        return mAdType;
    }
}
