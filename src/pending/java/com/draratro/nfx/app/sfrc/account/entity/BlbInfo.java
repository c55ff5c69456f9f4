/*
 * Holds a button layout read from JSON with an id, a numeric layout type and a "buttons" array of
 * rows, each row an array of button objects, and toJson writes the same shape back. parse builds
 * the instance, and LayoutType maps the type number to a column layout. Filter reads and writes
 * the time, OS, device-type and version conditions of a button. getIdsByFlag and setFlagForIds
 * read and change the boolean flag that each Button carries, across every row.
 */
package com.draratro.nfx.app.sfrc.account.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import com.draratro.nfx.app.sfrc.common.DeviceType;
import com.draratro.nfx.app.sfrc.util.JsonUtils;
import com.draratro.nfx.app.sfrc.util.VersionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlbInfo {

    // BLB エンティティ

    private String id = "";
    private LayoutType layoutType = LayoutType.UNKNOWN;
    /**
     * The outer list holds rows and each inner list holds the buttons of one row. It starts empty
     * so the getters and toJson work on a default instance.
     */
    private List<List<Button>> buttons = new ArrayList<List<Button>>();

    public String getId() {
        return id;
    }

    public List<List<Button>> getButtons() {
        return buttons;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    /**
     * Walks the rows in order, so ids keep the order in which they are first seen. The contains
     * check drops repeats: id "a" flagged true in two rows appears once.
     */
    public List<String> getIdsByFlag(final boolean flag) {
        List<String> ids = new ArrayList<String>();
        for (List<Button> buttonList : buttons) {
            for (Button button : buttonList) {
                if (button.flag == flag && !ids.contains(button.id)) {
                    ids.add(button.id);
                }
            }
        }
        return ids;
    }

    /**
     * Changes every button whose id is in the list, so an id used in several rows is changed in
     * all of them. Ids that match no button are ignored.
     */
    public void setFlagForIds(final List<String> ids, final boolean flag) {
        for (List<Button> buttonList : buttons) {
            for (Button button : buttonList) {
                if (ids.contains(button.id)) {
                    button.flag = flag;
                }
            }
        }
    }

    /**
     * Entries that are not arrays are skipped, so later rows move up one index each. Items in a
     * row that are not objects are skipped too, and a row left empty is still added.
     */
    private static List<List<Button>> parseButtons(final JSONArray jArray) {

        if (jArray == null) {
            return null;
        }

        List<List<Button>> retList = new ArrayList<List<Button>>();
        for (int i = 0; i < jArray.length(); i++) {
            JSONArray jArray2 = JsonUtils.getJSONArrayAt(jArray, i);
            if (jArray2 == null) {
                continue;
            }

            List<Button> retList2 = new ArrayList<Button>();
            for (int j = 0; j < jArray2.length(); j++) {
                JSONObject jObj = JsonUtils.getJSONObjectAt(jArray2, j);
                if (jObj == null) {
                    continue;
                }

                retList2.add(new Button(jObj));
            }
            retList.add(retList2);
        }

        return retList;
    }

    public static BlbInfo parse(final String json) {

        // Empty text, like text that does not parse as an object, gives a default instance with no
        // rows rather than null.
        if (TextUtils.isEmpty(json)) {
            return new BlbInfo();
        }

        BlbInfo blb = new BlbInfo();

        JSONObject jObj = JsonUtils.parseObject(json);
        if (jObj == null) {
            return blb;
        }

        blb.id = JsonUtils.getString(jObj, "id");
        // A type number above LayoutType.MAX_ID becomes UNKNOWN.
        blb.layoutType = LayoutType.getDef(JsonUtils.getInt(jObj, "layout_type"));

        JSONArray jArray = JsonUtils.getJSONArray(jObj, "buttons");
        // Without a "buttons" array the empty default list is kept.
        if (jArray != null) {
            blb.buttons = parseButtons(jArray);
        }

        return blb;
    }

    /**
     * Writes the keys parse reads and keeps the rows in order as nested arrays, so the output can
     * go back through parse.
     */
    public String toJson() {
        JSONObject jObject = new JSONObject();
        JsonUtils.put(jObject, "id", id);
        JsonUtils.put(jObject, "layout_type", layoutType.getId());

        JSONArray jaButtons = new JSONArray();

        for (List<Button> buttonList : buttons) {
            JSONArray jaButtonList = new JSONArray();
            for (Button button : buttonList) {
                jaButtonList.put(button.toJson());
            }

            jaButtons.put(jaButtonList);
        }
        JsonUtils.put(jObject, "buttons", jaButtons);

        return jObject.toString();
    }

    // レイアウトの型
    public enum LayoutType {
        /**
         * Each constant holds its wire id, its button count and one weight per column. For
         * example, COLUMN_2_1_1 has id 5, 3 buttons and weights 2, 1, 1.
         */
        UNKNOWN(-1, 0, Arrays.asList(0)),
        DISABLE(0, 0, Arrays.asList(0)),
        COLUMN_ONLY_1(1, 1, Arrays.asList(1)),
        COLUMN_1_1(2, 2, Arrays.asList(1, 1)),
        COLUMN_1_1_1(3, 3, Arrays.asList(1, 1, 1)),
        COLUMN_1_1_1_1(4, 4, Arrays.asList(1, 1, 1, 1)),
        COLUMN_2_1_1(5, 3, Arrays.asList(2, 1, 1)),
        COLUMN_1_1_2(6, 3, Arrays.asList(1, 1, 2));

        /**
         * Must equal the largest id above, because getDef maps anything greater to UNKNOWN.
         */
        static final int MAX_ID = 6;
        private static final SparseArray<LayoutType> idMap = new SparseArray<LayoutType>();
        static {
            for (LayoutType fc : values()) {
                idMap.put(fc.id, fc);
            }
        }

        /**
         * SparseArray.get returns null for an absent key, so an id below -1, such as -5, returns
         * null rather than UNKNOWN.
         */
        public static LayoutType getDef(final int id) {
            return (id > MAX_ID) ? UNKNOWN : idMap.get(id);
        }

        private final int id;
        private final List<Integer> weights;
        private final int buttonCount;

        LayoutType(final int id, final int count, final List<Integer> weights) {
            this.id = id;
            this.weights = weights;
            this.buttonCount = count;
        }

        public int getId() {
            return this.id;
        }

        public int getButtonCount() {
            return buttonCount;
        }

        public List<Integer> getWeights() {
            return weights;
        }
    }

    // ボタンのフィルタ
    public static class Filter {

        /**
         * -1 stays only until the constructor overwrites both bounds from "time_from" and
         * "time_to".
         */
        long timeFrom = -1;
        long timeTo = -1;
        List<String> osList = new ArrayList<String>();
        List<DeviceType> deviceTypes = new ArrayList<DeviceType>();
        List<VersionCondition> versionConditions = new ArrayList<VersionCondition>();

        public long getTimeFrom() {
            return timeFrom;
        }

        public long getTimeTo() {
            return timeTo;
        }

        public List<String> getOsList() {
            return osList;
        }

        public List<DeviceType> getDeviceTypes() {
            return deviceTypes;
        }

        public List<VersionCondition> getVersionConditions() {
            return versionConditions;
        }

        /**
         * The comparison for a version condition, keyed by the numeric "op" value. It uses the
         * same MAX_ID lookup as LayoutType.
         */
        public static enum Operand {
            UNKNOWN(-1), EQUAL(0), LESS_OR_EQUAL(1), LESS(2), GREATER_OR_EQUAL(3), GREATER(4);

            static final int MAX_ID = 4;
            private static final SparseArray<Operand> idMap = new SparseArray<Operand>();
            static {
                for (Operand op : values()) {
                    idMap.put(op.id, op);
                }
            }

            public static Operand getDef(final int id) {
                return (id > MAX_ID) ? UNKNOWN : idMap.get(id);
            }

            private final int id;

            private Operand(final int id) {
                this.id = id;
            }

            public int getId() {
                return this.id;
            }
        }

        Filter(final JSONObject jObj) {

            this.timeFrom = JsonUtils.getLong(jObj, "time_from");
            this.timeTo = JsonUtils.getLong(jObj, "time_to");

            {
                List<String> osStrList = JsonUtils.getStringList(jObj, "os");
                if (osStrList != null) {
                    this.osList = osStrList;
                }
            }

            {
                List<String> deviceTypeStrList = JsonUtils.getStringList(jObj, "device_type");
                if (deviceTypeStrList != null) {
                    for (String idStr : deviceTypeStrList) {
                        // Each string is converted and added in order. toJson reverses this with
                        // getBlbDeviceTypeIdString.
                        DeviceType type = DeviceType.getDeviceType(idStr);
                        this.deviceTypes.add(type);
                    }
                }
            }

            {
                JSONArray jsonArray = JsonUtils.getJSONArray(jObj, "versions");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = JsonUtils.getJSONObjectAt(jsonArray, i);
                        if (jsonObj == null) {
                            continue;
                        }

                        String name = JsonUtils.getString(jsonObj, "name");
                        Operand op = Operand.getDef(JsonUtils.getInt(jsonObj, "op"));

                        // A condition is kept only with a non-empty name that VersionUtils accepts
                        // and a known operator. An entry with op 9 is dropped whatever its name,
                        // because 9 is above MAX_ID and maps to UNKNOWN.
                        if (TextUtils.isEmpty(name) || op == Operand.UNKNOWN || !VersionUtils.isValidVersion(name)) {
                            continue;
                        }

                        VersionCondition condition = new VersionCondition(this);
                        condition.name = name;
                        condition.operand = op;
                        this.versionConditions.add(condition);
                    }
                }
            }
        }

        /**
         * Writes the keys the constructor reads, including lists that are empty, and each version
         * condition as its name plus the operator id.
         */
        JSONObject toJson() {
            JSONObject jObj = new JSONObject();

            JsonUtils.put(jObj, "time_from", timeFrom);
            JsonUtils.put(jObj, "time_to", timeTo);

            {
                JSONArray jsArray = new JSONArray();
                for (String os : osList) {
                    jsArray.put(os);
                }
                JsonUtils.put(jObj, "os", jsArray);
            }

            {
                JSONArray jsArray = new JSONArray();
                for (DeviceType deviceType : deviceTypes) {
                    jsArray.put(deviceType.getBlbDeviceTypeIdString());
                }
                JsonUtils.put(jObj, "device_type", jsArray);
            }

            {
                JSONArray jsArray = new JSONArray();
                for (VersionCondition versionCondition : versionConditions) {
                    JSONObject versionObj = new JSONObject();
                    JsonUtils.put(versionObj, "name", versionCondition.name);
                    JsonUtils.put(versionObj, "op", versionCondition.operand.getId());

                    jsArray.put(versionObj);
                }
                JsonUtils.put(jObj, "versions", jsArray);
            }

            return jObj;
        }
    }
}
