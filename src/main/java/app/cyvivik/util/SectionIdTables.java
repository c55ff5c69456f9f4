/*
 * Holds fixed integer section-id tables, filled by static initializers in the order they appear
 * when the class loads. Two maps key each root id to a six-element list that starts with that
 * root. A list gives the category roots a fixed ascending order, and a set collects seven ids.
 */
package app.cyvivik.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * It declares no abstract methods and no instance members, only static fields.
 */
public abstract class SectionIdTables {

    /** Map (root-section number to subsection-ids). */
    public static final HashMap<Integer, ArrayList<Integer>> groupedSectionIds;
    static {
        // The final field must be assigned exactly once in this block, and the HashMap gives
        // lookups by root id but no defined iteration order.
        groupedSectionIds = new HashMap<Integer, ArrayList<Integer>>();
        // One variable is reused for every group, but it is pointed at a new list before each
        // group is filled, so each map value is a distinct list.
        ArrayList<Integer> sectionList = new ArrayList<Integer>();

        // 20000
        sectionList.add(20000);
        // Ids in a group step by 10 from the root: root 20000 yields 20000, 20010, 20020, 20030,
        // 20040 and 20050, so each list begins with its own key.
        sectionList.add(20010);
        sectionList.add(20020);
        sectionList.add(20030);
        sectionList.add(20040);
        sectionList.add(20050);
        groupedSectionIds.put(20000, sectionList);

        // 21000
        sectionList = new ArrayList<Integer>();
        sectionList.add(21000);
        sectionList.add(21010);
        sectionList.add(21020);
        sectionList.add(21030);
        sectionList.add(21040);
        sectionList.add(21050);
        groupedSectionIds.put(21000, sectionList);

        // 22000
        sectionList = new ArrayList<Integer>();
        sectionList.add(22000);
        sectionList.add(22010);
        sectionList.add(22020);
        sectionList.add(22030);
        sectionList.add(22040);
        sectionList.add(22050);
        groupedSectionIds.put(22000, sectionList);

        // 23000
        sectionList = new ArrayList<Integer>();
        sectionList.add(23000);
        sectionList.add(23010);
        sectionList.add(23020);
        sectionList.add(23030);
        sectionList.add(23040);
        sectionList.add(23050);
        groupedSectionIds.put(23000, sectionList);
    }

    // Primary IDs (built but not stored).
    static {
        ArrayList<Integer> primarySectionIds = new ArrayList<Integer>();
        primarySectionIds.add(20000);
        primarySectionIds.add(21000);
        primarySectionIds.add(22000);
        primarySectionIds.add(23000);
    }

    // Categories
    public static final HashMap<Integer, ArrayList<Integer>> categorySectionIds;
    static {
        categorySectionIds = new HashMap<Integer, ArrayList<Integer>>();
        // Same pattern as the grouped table: six category groups keyed 70000 through 75000, each
        // list holding its key plus key+10 to key+50.
        ArrayList<Integer> categoryList = new ArrayList<Integer>();

        // 70000
        categoryList.add(70000);
        categoryList.add(70010);
        categoryList.add(70020);
        categoryList.add(70030);
        categoryList.add(70040);
        categoryList.add(70050);
        categorySectionIds.put(70000, categoryList);
        // 71000
        categoryList = new ArrayList<Integer>();
        categoryList.add(71000);
        categoryList.add(71010);
        categoryList.add(71020);
        categoryList.add(71030);
        categoryList.add(71040);
        categoryList.add(71050);
        categorySectionIds.put(71000, categoryList);
        // 72000
        categoryList = new ArrayList<Integer>();
        categoryList.add(72000);
        categoryList.add(72010);
        categoryList.add(72020);
        categoryList.add(72030);
        categoryList.add(72040);
        categoryList.add(72050);
        categorySectionIds.put(72000, categoryList);
        // 73000
        categoryList = new ArrayList<Integer>();
        categoryList.add(73000);
        categoryList.add(73010);
        categoryList.add(73020);
        categoryList.add(73030);
        categoryList.add(73040);
        categoryList.add(73050);
        categorySectionIds.put(73000, categoryList);
        // 74000
        categoryList = new ArrayList<Integer>();
        categoryList.add(74000);
        categoryList.add(74010);
        categoryList.add(74020);
        categoryList.add(74030);
        categoryList.add(74040);
        categoryList.add(74050);
        categorySectionIds.put(74000, categoryList);

        // 75000
        categoryList = new ArrayList<Integer>();
        categoryList.add(75000);
        categoryList.add(75010);
        categoryList.add(75020);
        categoryList.add(75030);
        categoryList.add(75040);
        categoryList.add(75050);
        categorySectionIds.put(75000, categoryList);
    }

    // Primary category IDs.
    public static final ArrayList<Integer> primaryCategoryIds;
    static {
        // Lists the six keys of categorySectionIds in ascending order, a stable sequence that
        // iterating the HashMap would not guarantee.
        primaryCategoryIds = new ArrayList<Integer>();
        primaryCategoryIds.add(70000);
        primaryCategoryIds.add(71000);
        primaryCategoryIds.add(72000);
        primaryCategoryIds.add(73000);
        primaryCategoryIds.add(74000);
        primaryCategoryIds.add(75000);
    }


    public static final HashSet<Integer> validSectionIds;
    static {
        // Holds the four grouped roots plus 10000, 50000 and 30000; subsection ids such as 20010
        // and category ids are absent, so contains() is false for them.
        validSectionIds = new HashSet<Integer>();
        validSectionIds.add(20000);
        validSectionIds.add(21000);
        validSectionIds.add(22000);
        validSectionIds.add(23000);

        // These three have no entry in groupedSectionIds or categorySectionIds, so get on either
        // map returns null for them.
        validSectionIds.add(10000);
        validSectionIds.add(50000);
        validSectionIds.add(30000);
    }
}
