/*
 * Maps each ad slot constant to a string space id and classifies it by searching three static id
 * lists in a fixed order: branodex native, then FAN native, then ADG. ADG parent constants also
 * hold FAN, PARTS and VIEW child constants, so getSpaceId and getAdgSpace can swap a parent for
 * one of its children when given an AdgAdType. getAdNetworkAdType, getTosPpFunction and
 * getAdLayout each repeat the same ordered membership test, so a list edit changes all three at
 * once. getAdLayout also uses the caller's AdgAdType to pick a FAN layout for ids in the ADG list.
 * No shown method writes any field after class initialisation.
 */
package com.draratro.nfx.app.sfrc.ad;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ad.AdgAdType;
import com.draratro.nfx.app.sfrc.common.AdType;
import com.draratro.nfx.app.sfrc.account.TosPpFunction;

import java.util.Arrays;

/**
 * One constant per numbered slot, each carrying a string space id. The methods below derive the ad
 * type, TOS/PP function and layout from that id alone, never from the constant's name.
 */
public enum SkimAdNetworkAdSpace implements AdSpace {
          // 新聞Gunosy
      SKIM_01_NATIVE_BRANODEX("2101"),
      SKIM_02_NATIVE_BRANODEX("2102"),
      /**
       * The 21xx ids are the only entries in BRANODEX_NATIVE_IDS, so these ten are the only
       * constants classified as BRANODEX.
       */
      SKIM_03_NATIVE_BRANODEX("2103"),
      SKIM_04_NATIVE_BRANODEX("2104"),
      SKIM_05_NATIVE_BRANODEX("2105"),
      SKIM_06_NATIVE_BRANODEX("2106"),
      SKIM_07_NATIVE_BRANODEX("2107"),
      SKIM_08_NATIVE_BRANODEX("2108"),
      SKIM_09_NATIVE_BRANODEX("2109"),
      SKIM_10_NATIVE_BRANODEX("2110"),

              // 新聞FAN
      SKIM_01_NATIVE_FAN("2201"),
      SKIM_02_NATIVE_FAN("2202"),
      SKIM_03_NATIVE_FAN("2203"),
      SKIM_04_NATIVE_FAN("2204"),
      SKIM_05_NATIVE_FAN("2205"),
      SKIM_06_NATIVE_FAN("2206"),
      SKIM_07_NATIVE_FAN("2207"),
      SKIM_08_NATIVE_FAN("2208"),
      SKIM_09_NATIVE_FAN("2209"),
      SKIM_10_NATIVE_FAN("2210"),

          // 新聞ADG FAN
      SKIM_01_ADG_FAN("2321"),
      SKIM_02_ADG_FAN("2322"),
      SKIM_03_ADG_FAN("2323"),
      SKIM_04_ADG_FAN("2324"),
      SKIM_05_ADG_FAN("2325"),
      SKIM_06_ADG_FAN("2326"),
      SKIM_07_ADG_FAN("2327"),
      SKIM_08_ADG_FAN("2328"),
      SKIM_09_ADG_FAN("2329"),
      SKIM_10_ADG_FAN("2330"),

          // 新聞ADG PARTS
      SKIM_01_ADG_PARTS("2341"),
      /**
       * Like the FAN and VIEW children, these PARTS ids are listed only in ADG_AD_IDS, so they are
       * classified as ADG whatever the group heading says.
       */
      SKIM_02_ADG_PARTS("2342"),
      SKIM_03_ADG_PARTS("2343"),
      SKIM_04_ADG_PARTS("2344"),
      SKIM_05_ADG_PARTS("2345"),
      SKIM_06_ADG_PARTS("2346"),
      SKIM_07_ADG_PARTS("2347"),
      SKIM_08_ADG_PARTS("2348"),
      SKIM_09_ADG_PARTS("2349"),
      SKIM_10_ADG_PARTS("2350"),

          // 新聞ADG VIEW
      SKIM_01_ADG_VIEW("2361"),
      SKIM_02_ADG_VIEW("2362"),
      SKIM_03_ADG_VIEW("2363"),
      SKIM_04_ADG_VIEW("2364"),
      SKIM_05_ADG_VIEW("2365"),
      SKIM_06_ADG_VIEW("2366"),
      SKIM_07_ADG_VIEW("2367"),
      SKIM_08_ADG_VIEW("2368"),
      SKIM_09_ADG_VIEW("2369"),
      SKIM_10_ADG_VIEW("2370"),

          // 新聞 ADG
      SKIM_01_ADG("2301", SKIM_01_ADG_FAN, SKIM_01_ADG_PARTS, SKIM_01_ADG_VIEW),
      /**
       * Children must be declared before their parent, because naming a later constant by its
       * simple name in this argument list is an illegal forward reference and does not compile.
       * Each child id is the parent id plus 20, 40 or 60: 2302 pairs with 2322, 2342 and 2362.
       */
      SKIM_02_ADG("2302", SKIM_02_ADG_FAN, SKIM_02_ADG_PARTS, SKIM_02_ADG_VIEW),
      SKIM_03_ADG("2303", SKIM_03_ADG_FAN, SKIM_03_ADG_PARTS, SKIM_03_ADG_VIEW),
      SKIM_04_ADG("2304", SKIM_04_ADG_FAN, SKIM_04_ADG_PARTS, SKIM_04_ADG_VIEW),
      SKIM_05_ADG("2305", SKIM_05_ADG_FAN, SKIM_05_ADG_PARTS, SKIM_05_ADG_VIEW),
      SKIM_06_ADG("2306", SKIM_06_ADG_FAN, SKIM_06_ADG_PARTS, SKIM_06_ADG_VIEW),
      SKIM_07_ADG("2307", SKIM_07_ADG_FAN, SKIM_07_ADG_PARTS, SKIM_07_ADG_VIEW),
      SKIM_08_ADG("2308", SKIM_08_ADG_FAN, SKIM_08_ADG_PARTS, SKIM_08_ADG_VIEW),
      SKIM_09_ADG("2309", SKIM_09_ADG_FAN, SKIM_09_ADG_PARTS, SKIM_09_ADG_VIEW),
      SKIM_10_ADG("2310", SKIM_10_ADG_FAN, SKIM_10_ADG_PARTS, SKIM_10_ADG_VIEW),

              // ランキングFAN
      RANKING_SKIM_01_NATIVE_FAN("5201"),
      /**
       * Ranking native FAN ids use the 52xx range and sit in FAN_NATIVE_IDS next to the 22xx news
       * ids, so both groups get the same FAN type, function and layout.
       */
      RANKING_SKIM_02_NATIVE_FAN("5202"),
      RANKING_SKIM_03_NATIVE_FAN("5203"),
      RANKING_SKIM_04_NATIVE_FAN("5204"),
      RANKING_SKIM_05_NATIVE_FAN("5205"),
      RANKING_SKIM_06_NATIVE_FAN("5206"),
      RANKING_SKIM_07_NATIVE_FAN("5207"),
      RANKING_SKIM_08_NATIVE_FAN("5208"),
      RANKING_SKIM_09_NATIVE_FAN("5209"),
      RANKING_SKIM_10_NATIVE_FAN("5210"),

      /**
       * Only the ranking groups run to slot 20; the non-ranking groups stop at 10.
       */
      RANKING_SKIM_11_NATIVE_FAN("5211"),
      RANKING_SKIM_12_NATIVE_FAN("5212"),
      RANKING_SKIM_13_NATIVE_FAN("5213"),
      RANKING_SKIM_14_NATIVE_FAN("5214"),
      RANKING_SKIM_15_NATIVE_FAN("5215"),
      RANKING_SKIM_16_NATIVE_FAN("5216"),
      RANKING_SKIM_17_NATIVE_FAN("5217"),
      RANKING_SKIM_18_NATIVE_FAN("5218"),
      RANKING_SKIM_19_NATIVE_FAN("5219"),
      RANKING_SKIM_20_NATIVE_FAN("5220"),

                  // ランキングADG FAN
      RANKING_SKIM_01_ADG_FAN("5321"),
      RANKING_SKIM_02_ADG_FAN("5322"),
      RANKING_SKIM_03_ADG_FAN("5323"),
      RANKING_SKIM_04_ADG_FAN("5324"),
      RANKING_SKIM_05_ADG_FAN("5325"),
      RANKING_SKIM_06_ADG_FAN("5326"),
      RANKING_SKIM_07_ADG_FAN("5327"),
      RANKING_SKIM_08_ADG_FAN("5328"),
      RANKING_SKIM_09_ADG_FAN("5329"),
      RANKING_SKIM_10_ADG_FAN("5330"),

      RANKING_SKIM_11_ADG_FAN("5331"),
      RANKING_SKIM_12_ADG_FAN("5332"),
      RANKING_SKIM_13_ADG_FAN("5333"),
      RANKING_SKIM_14_ADG_FAN("5334"),
      RANKING_SKIM_15_ADG_FAN("5335"),
      RANKING_SKIM_16_ADG_FAN("5336"),
      RANKING_SKIM_17_ADG_FAN("5337"),
      RANKING_SKIM_18_ADG_FAN("5338"),
      RANKING_SKIM_19_ADG_FAN("5339"),
      RANKING_SKIM_20_ADG_FAN("5340"),

                  // ランキングADG PARTS
      RANKING_SKIM_01_ADG_PARTS("5341"),
      RANKING_SKIM_02_ADG_PARTS("5342"),
      RANKING_SKIM_03_ADG_PARTS("5343"),
      RANKING_SKIM_04_ADG_PARTS("5344"),
      RANKING_SKIM_05_ADG_PARTS("5345"),
      RANKING_SKIM_06_ADG_PARTS("5346"),
      RANKING_SKIM_07_ADG_PARTS("5347"),
      RANKING_SKIM_08_ADG_PARTS("5348"),
      RANKING_SKIM_09_ADG_PARTS("5349"),
      RANKING_SKIM_10_ADG_PARTS("5350"),

      RANKING_SKIM_11_ADG_PARTS("5351"),
      RANKING_SKIM_12_ADG_PARTS("5352"),
      RANKING_SKIM_13_ADG_PARTS("5353"),
      RANKING_SKIM_14_ADG_PARTS("5354"),
      RANKING_SKIM_15_ADG_PARTS("5355"),
      RANKING_SKIM_16_ADG_PARTS("5356"),
      RANKING_SKIM_17_ADG_PARTS("5357"),
      RANKING_SKIM_18_ADG_PARTS("5358"),
      RANKING_SKIM_19_ADG_PARTS("5359"),
      RANKING_SKIM_20_ADG_PARTS("5360"),

                  // ランキングADG VIEW
      RANKING_SKIM_01_ADG_VIEW("5361"),
      RANKING_SKIM_02_ADG_VIEW("5362"),
      RANKING_SKIM_03_ADG_VIEW("5363"),
      RANKING_SKIM_04_ADG_VIEW("5364"),
      RANKING_SKIM_05_ADG_VIEW("5365"),
      RANKING_SKIM_06_ADG_VIEW("5366"),
      RANKING_SKIM_07_ADG_VIEW("5367"),
      RANKING_SKIM_08_ADG_VIEW("5368"),
      RANKING_SKIM_09_ADG_VIEW("5369"),
      RANKING_SKIM_10_ADG_VIEW("5370"),

      RANKING_SKIM_11_ADG_VIEW("5371"),
      RANKING_SKIM_12_ADG_VIEW("5372"),
      RANKING_SKIM_13_ADG_VIEW("5373"),
      RANKING_SKIM_14_ADG_VIEW("5374"),
      RANKING_SKIM_15_ADG_VIEW("5375"),
      RANKING_SKIM_16_ADG_VIEW("5376"),
      RANKING_SKIM_17_ADG_VIEW("5377"),
      RANKING_SKIM_18_ADG_VIEW("5378"),
      RANKING_SKIM_19_ADG_VIEW("5379"),
      RANKING_SKIM_20_ADG_VIEW("5380"),

      // ランキング ADG
      RANKING_SKIM_01_ADG("5301", RANKING_SKIM_01_ADG_FAN, RANKING_SKIM_01_ADG_PARTS, RANKING_SKIM_01_ADG_VIEW),
      /**
       * The same plus 20, 40 or 60 rule applies: 5302 pairs with 5322, 5342 and 5362. Each child
       * band spans 20 ids, so ranking slot 20 ends at 5340, 5360 and 5380 without reaching the
       * next band.
       */
      RANKING_SKIM_02_ADG("5302", RANKING_SKIM_02_ADG_FAN, RANKING_SKIM_02_ADG_PARTS, RANKING_SKIM_02_ADG_VIEW),
      RANKING_SKIM_03_ADG("5303", RANKING_SKIM_03_ADG_FAN, RANKING_SKIM_03_ADG_PARTS, RANKING_SKIM_03_ADG_VIEW),
      RANKING_SKIM_04_ADG("5304", RANKING_SKIM_04_ADG_FAN, RANKING_SKIM_04_ADG_PARTS, RANKING_SKIM_04_ADG_VIEW),
      RANKING_SKIM_05_ADG("5305", RANKING_SKIM_05_ADG_FAN, RANKING_SKIM_05_ADG_PARTS, RANKING_SKIM_05_ADG_VIEW),
      RANKING_SKIM_06_ADG("5306", RANKING_SKIM_06_ADG_FAN, RANKING_SKIM_06_ADG_PARTS, RANKING_SKIM_06_ADG_VIEW),
      RANKING_SKIM_07_ADG("5307", RANKING_SKIM_07_ADG_FAN, RANKING_SKIM_07_ADG_PARTS, RANKING_SKIM_07_ADG_VIEW),
      RANKING_SKIM_08_ADG("5308", RANKING_SKIM_08_ADG_FAN, RANKING_SKIM_08_ADG_PARTS, RANKING_SKIM_08_ADG_VIEW),
      RANKING_SKIM_09_ADG("5309", RANKING_SKIM_09_ADG_FAN, RANKING_SKIM_09_ADG_PARTS, RANKING_SKIM_09_ADG_VIEW),
      RANKING_SKIM_10_ADG("5310", RANKING_SKIM_10_ADG_FAN, RANKING_SKIM_10_ADG_PARTS, RANKING_SKIM_10_ADG_VIEW),

      RANKING_SKIM_11_ADG("5311", RANKING_SKIM_11_ADG_FAN, RANKING_SKIM_11_ADG_PARTS, RANKING_SKIM_11_ADG_VIEW),
      RANKING_SKIM_12_ADG("5312", RANKING_SKIM_12_ADG_FAN, RANKING_SKIM_12_ADG_PARTS, RANKING_SKIM_12_ADG_VIEW),
      RANKING_SKIM_13_ADG("5313", RANKING_SKIM_13_ADG_FAN, RANKING_SKIM_13_ADG_PARTS, RANKING_SKIM_13_ADG_VIEW),
      RANKING_SKIM_14_ADG("5314", RANKING_SKIM_14_ADG_FAN, RANKING_SKIM_14_ADG_PARTS, RANKING_SKIM_14_ADG_VIEW),
      RANKING_SKIM_15_ADG("5315", RANKING_SKIM_15_ADG_FAN, RANKING_SKIM_15_ADG_PARTS, RANKING_SKIM_15_ADG_VIEW),
      RANKING_SKIM_16_ADG("5316", RANKING_SKIM_16_ADG_FAN, RANKING_SKIM_16_ADG_PARTS, RANKING_SKIM_16_ADG_VIEW),
      RANKING_SKIM_17_ADG("5317", RANKING_SKIM_17_ADG_FAN, RANKING_SKIM_17_ADG_PARTS, RANKING_SKIM_17_ADG_VIEW),
      RANKING_SKIM_18_ADG("5318", RANKING_SKIM_18_ADG_FAN, RANKING_SKIM_18_ADG_PARTS, RANKING_SKIM_18_ADG_VIEW),
      RANKING_SKIM_19_ADG("5319", RANKING_SKIM_19_ADG_FAN, RANKING_SKIM_19_ADG_PARTS, RANKING_SKIM_19_ADG_VIEW),
      /**
       * Adding a slot means adding a constant here and also its id to the matching static list
       * below. An unlisted id falls through to UNKNOWN in both classifiers and to the default
       * layout.
       */
      RANKING_SKIM_20_ADG("5320", RANKING_SKIM_20_ADG_FAN, RANKING_SKIM_20_ADG_PARTS, RANKING_SKIM_20_ADG_VIEW);

    /**
     * Non-null for every shown constant. This is the string the static lists are searched for with
     * equals.
     */
    private final String spaceId;
    /**
     * Set only for the *_ADG parent constants; null for every other constant.
     */
    private final SkimAdNetworkAdSpace adgFanAdSpace;
    /**
     * Returned by getAdgSpace for ADG_PARTS. Like its two siblings, it is non-null only after the
     * four-argument constructor has run.
     */
    private final SkimAdNetworkAdSpace adgPartsAdSpace;
    private final SkimAdNetworkAdSpace adgViewAdSpace;

    /**
     * Type, TOS/PP function and layout are all decided by which of these three lists holds
     * spaceId. Each id must therefore be unique across all constants and sit in exactly one list.
     * Reading getSpaceId of constants here is fine, because an enum's static fields are
     * initialised after all its constants exist.
     */
    private static final String[] BRANODEX_NATIVE_IDS = {
            SKIM_01_NATIVE_BRANODEX.getSpaceId(),
            SKIM_02_NATIVE_BRANODEX.getSpaceId(),
            SKIM_03_NATIVE_BRANODEX.getSpaceId(),
            SKIM_04_NATIVE_BRANODEX.getSpaceId(),
            SKIM_05_NATIVE_BRANODEX.getSpaceId(),
            SKIM_06_NATIVE_BRANODEX.getSpaceId(),
            SKIM_07_NATIVE_BRANODEX.getSpaceId(),
            SKIM_08_NATIVE_BRANODEX.getSpaceId(),
            SKIM_09_NATIVE_BRANODEX.getSpaceId(),
            SKIM_10_NATIVE_BRANODEX.getSpaceId()
    };

    /**
     * Holds 30 entries: the 10 news slots, then the 20 ranking slots. Constants with FAN in an ADG
     * name are not here, so they never take the FAN branch of any classifier.
     */
    private static final String[] FAN_NATIVE_IDS = {
            SKIM_01_NATIVE_FAN.getSpaceId(),
            SKIM_02_NATIVE_FAN.getSpaceId(),
            SKIM_03_NATIVE_FAN.getSpaceId(),
            SKIM_04_NATIVE_FAN.getSpaceId(),
            SKIM_05_NATIVE_FAN.getSpaceId(),
            SKIM_06_NATIVE_FAN.getSpaceId(),
            SKIM_07_NATIVE_FAN.getSpaceId(),
            SKIM_08_NATIVE_FAN.getSpaceId(),
            SKIM_09_NATIVE_FAN.getSpaceId(),
            SKIM_10_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_01_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_02_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_03_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_04_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_05_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_06_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_07_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_08_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_09_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_10_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_11_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_12_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_13_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_14_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_15_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_16_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_17_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_18_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_19_NATIVE_FAN.getSpaceId(),
            RANKING_SKIM_20_NATIVE_FAN.getSpaceId()
    };

    /**
     * Holds both the parent ADG ids and their FAN, PARTS and VIEW children. A child such as
     * SKIM_05_ADG_FAN ("2325") is therefore classified as ADG, not FAN, despite its name.
     */
    private static final String[] ADG_AD_IDS = {
            SKIM_01_ADG.getSpaceId(),
            SKIM_02_ADG.getSpaceId(),
            SKIM_03_ADG.getSpaceId(),
            SKIM_04_ADG.getSpaceId(),
            SKIM_05_ADG.getSpaceId(),
            SKIM_06_ADG.getSpaceId(),
            SKIM_07_ADG.getSpaceId(),
            SKIM_08_ADG.getSpaceId(),
            SKIM_09_ADG.getSpaceId(),
            SKIM_10_ADG.getSpaceId(),

            SKIM_01_ADG_FAN.getSpaceId(),
            SKIM_02_ADG_FAN.getSpaceId(),
            SKIM_03_ADG_FAN.getSpaceId(),
            SKIM_04_ADG_FAN.getSpaceId(),
            SKIM_05_ADG_FAN.getSpaceId(),
            SKIM_06_ADG_FAN.getSpaceId(),
            SKIM_07_ADG_FAN.getSpaceId(),
            SKIM_08_ADG_FAN.getSpaceId(),
            SKIM_09_ADG_FAN.getSpaceId(),
            SKIM_10_ADG_FAN.getSpaceId(),
            SKIM_01_ADG_PARTS.getSpaceId(),
            SKIM_02_ADG_PARTS.getSpaceId(),
            SKIM_03_ADG_PARTS.getSpaceId(),
            SKIM_04_ADG_PARTS.getSpaceId(),
            SKIM_05_ADG_PARTS.getSpaceId(),
            SKIM_06_ADG_PARTS.getSpaceId(),
            SKIM_07_ADG_PARTS.getSpaceId(),
            SKIM_08_ADG_PARTS.getSpaceId(),
            SKIM_09_ADG_PARTS.getSpaceId(),
            SKIM_10_ADG_PARTS.getSpaceId(),
            SKIM_01_ADG_VIEW.getSpaceId(),
            SKIM_02_ADG_VIEW.getSpaceId(),
            SKIM_03_ADG_VIEW.getSpaceId(),
            SKIM_04_ADG_VIEW.getSpaceId(),
            SKIM_05_ADG_VIEW.getSpaceId(),
            SKIM_06_ADG_VIEW.getSpaceId(),
            SKIM_07_ADG_VIEW.getSpaceId(),
            SKIM_08_ADG_VIEW.getSpaceId(),
            SKIM_09_ADG_VIEW.getSpaceId(),
            SKIM_10_ADG_VIEW.getSpaceId(),

            RANKING_SKIM_01_ADG.getSpaceId(),
            RANKING_SKIM_02_ADG.getSpaceId(),
            RANKING_SKIM_03_ADG.getSpaceId(),
            RANKING_SKIM_04_ADG.getSpaceId(),
            RANKING_SKIM_05_ADG.getSpaceId(),
            RANKING_SKIM_06_ADG.getSpaceId(),
            RANKING_SKIM_07_ADG.getSpaceId(),
            RANKING_SKIM_08_ADG.getSpaceId(),
            RANKING_SKIM_09_ADG.getSpaceId(),
            RANKING_SKIM_10_ADG.getSpaceId(),
            RANKING_SKIM_11_ADG.getSpaceId(),
            RANKING_SKIM_12_ADG.getSpaceId(),
            RANKING_SKIM_13_ADG.getSpaceId(),
            RANKING_SKIM_14_ADG.getSpaceId(),
            RANKING_SKIM_15_ADG.getSpaceId(),
            RANKING_SKIM_16_ADG.getSpaceId(),
            RANKING_SKIM_17_ADG.getSpaceId(),
            RANKING_SKIM_18_ADG.getSpaceId(),
            RANKING_SKIM_19_ADG.getSpaceId(),
            RANKING_SKIM_20_ADG.getSpaceId(),


            RANKING_SKIM_01_ADG_FAN.getSpaceId(),
            RANKING_SKIM_02_ADG_FAN.getSpaceId(),
            RANKING_SKIM_03_ADG_FAN.getSpaceId(),
            RANKING_SKIM_04_ADG_FAN.getSpaceId(),
            RANKING_SKIM_05_ADG_FAN.getSpaceId(),
            RANKING_SKIM_06_ADG_FAN.getSpaceId(),
            RANKING_SKIM_07_ADG_FAN.getSpaceId(),
            RANKING_SKIM_08_ADG_FAN.getSpaceId(),
            RANKING_SKIM_09_ADG_FAN.getSpaceId(),
            RANKING_SKIM_10_ADG_FAN.getSpaceId(),
            RANKING_SKIM_11_ADG_FAN.getSpaceId(),
            RANKING_SKIM_12_ADG_FAN.getSpaceId(),
            RANKING_SKIM_13_ADG_FAN.getSpaceId(),
            RANKING_SKIM_14_ADG_FAN.getSpaceId(),
            RANKING_SKIM_15_ADG_FAN.getSpaceId(),
            RANKING_SKIM_16_ADG_FAN.getSpaceId(),
            RANKING_SKIM_17_ADG_FAN.getSpaceId(),
            RANKING_SKIM_18_ADG_FAN.getSpaceId(),
            RANKING_SKIM_19_ADG_FAN.getSpaceId(),
            RANKING_SKIM_20_ADG_FAN.getSpaceId(),
            RANKING_SKIM_01_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_02_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_03_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_04_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_05_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_06_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_07_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_08_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_09_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_10_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_11_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_12_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_13_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_14_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_15_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_16_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_17_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_18_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_19_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_20_ADG_PARTS.getSpaceId(),
            RANKING_SKIM_01_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_02_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_03_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_04_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_05_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_06_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_07_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_08_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_09_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_10_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_11_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_12_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_13_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_14_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_15_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_16_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_17_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_18_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_19_ADG_VIEW.getSpaceId(),
            RANKING_SKIM_20_ADG_VIEW.getSpaceId(),
    };

    /**
     * Used by every constant that is not an ADG parent, so its three ADG child fields stay null.
     */
    SkimAdNetworkAdSpace(final String spaceId) {
        // All four fields are final, so every constructor must assign each one exactly once. The
        // explicit nulls meet that rule.
        this.spaceId = spaceId;
        this.adgFanAdSpace = null;
        this.adgPartsAdSpace = null;
        this.adgViewAdSpace = null;
    }

    /**
     * The three children are expected to be the matching FAN, PARTS and VIEW constants with the
     * same slot number as this parent.
     */
    SkimAdNetworkAdSpace(final String spaceId, final SkimAdNetworkAdSpace adgFanAdSpace, final SkimAdNetworkAdSpace adgPartsAdSpace, final SkimAdNetworkAdSpace adgViewAdSpace) {
        // The arguments are stored as given. A mismatched child would make getSpaceId(AdgAdType)
        // return that child's id instead.
        this.spaceId = spaceId;
        this.adgFanAdSpace = adgFanAdSpace;
        this.adgPartsAdSpace = adgPartsAdSpace;
        this.adgViewAdSpace = adgViewAdSpace;
    }

    /**
     * Example: SKIM_03_ADG.getSpaceId(AdgAdType.ADG_PARTS) calls getAdgSpace, gets
     * SKIM_03_ADG_PARTS, and that constant's no-argument getSpaceId returns "2343".
     * SKIM_03_ADG.getSpaceId() returns "2303". Arguments after the first are never read.
     */
    @Override
    public String getSpaceId(Object... data) {
        // With no arguments, Java passes an empty varargs array, so length is 0 and the plain
        // spaceId is returned. Only a leading AdgAdType selects a child space; any other first
        // argument is ignored.
        if (data != null && (data.length != 0 && data[0] instanceof AdgAdType)) {
            // Precondition: pass ADG_FAN, ADG_PARTS or ADG_VIEW only to the *_ADG parent
            // constants. Every other constant keeps null children, so getAdgSpace returns null
            // here and calling getSpaceId on it throws a NullPointerException.
            return getAdgSpace((AdgAdType) data[0]).getSpaceId();
        }
        // This is also reached when data is null, which happens only if a caller passes a null
        // array explicitly, as in getSpaceId((Object[]) null).
        return spaceId;
    }

    /**
     * Unlike getSpaceId, this does not throw when a non-parent constant gets a FAN, PARTS or VIEW
     * type; it returns null, so callers have to check the result.
     */
    @Override
    public AdSpace getAdgSpace(final AdgAdType adgAdType) {
        final SkimAdNetworkAdSpace adSpace;
        // Switching on a null enum throws NullPointerException, so adgAdType must not be null
        // here, even though getAdLayout compares it with == and accepts null.
        switch (adgAdType) {
            case ADG_FAN:
                adSpace = this.adgFanAdSpace;
                break;
            case ADG_PARTS:
                adSpace = this.adgPartsAdSpace;
                break;
            case ADG_VIEW:
                adSpace = this.adgViewAdSpace;
                break;
            // Any AdgAdType other than the three child types returns this constant itself, so
            // getSpaceId with such a type gives the constant's own id.
            default:
                adSpace = this;
                break;
        }
        return adSpace;
    }

    @Override
    public AdType getAdNetworkAdType() {
        AdType adType;
        // Arrays.asList wraps the array without copying, and contains scans it with equals, so
        // each test is a linear search. The first list that holds the id decides the result.
        if (Arrays.asList(BRANODEX_NATIVE_IDS).contains(this.spaceId)) {
            adType = AdType.BRANODEX;
        } else if (Arrays.asList(FAN_NATIVE_IDS).contains(this.spaceId)) {
            // Example: "2205" is not in the branodex list, matches here and gives FAN. "2325"
            // misses both native lists and ends as ADG.
            adType = AdType.FAN;
        } else if (Arrays.asList(ADG_AD_IDS).contains(this.spaceId)) {
            adType = AdType.ADG;
        } else {
            // With the current constants every id is in exactly one list, so this branch runs only
            // for a constant added without listing its id.
            adType = AdType.UNKNOWN;
        }

        return adType;
    }

    @Override
    public TosPpFunction getTosPpFunction() {
        // Starts as UNKNOWN and stays so when no list holds the id, which matches the last branch
        // of getAdNetworkAdType.
        TosPpFunction function = TosPpFunction.UNKNOWN;
        if (Arrays.asList(BRANODEX_NATIVE_IDS).contains(this.spaceId)) {
            function = TosPpFunction.BRANODEX_NATIVE_AD;
        } else if (Arrays.asList(FAN_NATIVE_IDS).contains(this.spaceId)) {
            function = TosPpFunction.FAN_NATIVE_AD;
        } else if (Arrays.asList(ADG_AD_IDS).contains(this.spaceId)) {
            // Child ids such as "5345" also map to AD_GENERATION_AD, because the lookup uses only
            // this.spaceId and ADG_AD_IDS holds parents and children alike.
            function = TosPpFunction.AD_GENERATION_AD;
        }

        return function;
    }

    @Override
    public int getAdLayout(AdgAdType adgAdType) {
        // This default is also the result for ADG-list ids when adgAdType is ADG_PARTS, ADG_VIEW,
        // any other value, or null.
        int layoutResourceId = R.layout.skim_native_ad_branodex;
        if (Arrays.asList(BRANODEX_NATIVE_IDS).contains(this.spaceId)) {
            layoutResourceId = R.layout.skim_native_ad_branodex;
        } else if (Arrays.asList(FAN_NATIVE_IDS).contains(this.spaceId)) {
            layoutResourceId = R.layout.skim_native_ad_fan;
        } else if (adgAdType == AdgAdType.ADG_FAN) {
            layoutResourceId = R.layout.skim_native_ad_fan;
        }

        return layoutResourceId;
    }
}
