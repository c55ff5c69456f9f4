/*
 * Parses a "tag_words" array into immutable Word values holding the word text, its count and a
 * WordType mapped from the "type" string.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Word {
    @NonNull
    private final WordType type;
    @NonNull
    private final String word;
    private final int count;

    private Word(JSONObject object) {
        // The "id" value is read but not stored.
        JsonUtil.getStringOrEmpty(object, "id");
        word = JsonUtil.getStringOrEmpty(object, "word");
        type = WordType.parse(JsonUtil.getStringOrEmpty(object, "type"));
        count = JsonUtil.getInt(object, "count");
    }

    public int getCount() {
        return count;
    }

    @NonNull
    public WordType getType() {
        return type;
    }

    @NonNull
    public String getWord() {
        return word;
    }

    @NonNull
    public static ArrayList<Word> parseWords(String value) {

        // A missing array gives an empty list, and elements that are not objects are skipped.
        JSONArray array = JsonUtil.parseArray(value, "tag_words");
        if (array == null) return new ArrayList<>();
        ArrayList<Word> list = new ArrayList<>();
        JSONObject o;
        int l = array.length();
        for (int i = 0; i < l; i++) {
            o = JsonUtil.getObjectAt(array, i);
            if (o != null) {
                list.add(new Word(o));
            }
        }
        return list;
    }

    enum WordType {
        INVALID,
        MAIN_CATEGORY,
        SUB_CATEGORY,
        KEYWORD;

        /**
         * Both "maincategorey" and "maincategory" map to MAIN_CATEGORY; any other string,
         * including empty, gives INVALID.
         */
        static WordType parse(@NonNull String word) {
            switch (word) {
                case "maincategorey":
                case "maincategory":
                    return MAIN_CATEGORY;
                case "subcategory":
                    return SUB_CATEGORY;
                case "keyword":
                    return KEYWORD;
                default:
                    return INVALID;
            }
        }
    }
}
