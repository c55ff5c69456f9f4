/*
 * Lists the app's native ad spaces as enum constants. Each constant has a string space ID and
 * answers the AdSpace interface for itself. Parent constants in the ADG and MoPub groups hold
 * references to per-network child constants, and getDetailAdSpace maps a loaded ad's type object
 * to the matching child. Four private static ID arrays are built after all constants exist.
 * getAdNetworkAdType, getTosPpFunction and getAdLayout classify a constant by testing whether its
 * ID is in those arrays. Nothing shown here changes the fields or the arrays after class
 * initialization, so calls only read final state.
 */
package com.draratro.nfx.app.sfrc.common;

import com.draratro.nfx.app.sfrc.ad.AdgAdType;

import com.mopub.nativeads.MoPubAdType;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ad.AdSpace;
import com.draratro.nfx.app.sfrc.account.TosPpFunction;

import java.util.Arrays;

/**
 * Constants come in groups numbered 01 to 20. Leaf constants use the one-argument constructor and
 * have no children; parent constants pass their children to a longer constructor. A parent must be
 * declared below its children, because an enum constant's argument that names a later constant by
 * its simple name is rejected as an illegal forward reference. Reordering groups can therefore
 * break compilation. Java also requires the constants to come before the other members, which is
 * why the ID arrays sit at the bottom.
 */
public enum SkimAdNetworkAdSpace implements AdSpace {

    // for Facebook Audience Network
    SKIM_01_NATIVE_FAN("2201"),
    /**
     * Leaf constants of the first FAN group. getDetailAdSpace returns the constant itself for null
     * or an unrecognised type object. It returns null for ADG_FAN, ADG_PARTS, ADG_VIEW and the
     * four MoPubAdType cases, since every child field is null. Their IDs are in fanSpaceIds, so
     * getAdNetworkAdType gives FAN and getAdLayout picks the cropped-image layout without looking
     * at its parameters.
     */
    SKIM_02_NATIVE_FAN("2202"),
    SKIM_03_NATIVE_FAN("2203"),
    SKIM_04_NATIVE_FAN("2204"),
    SKIM_05_NATIVE_FAN("2205"),
    SKIM_06_NATIVE_FAN("2206"),
    SKIM_07_NATIVE_FAN("2207"),
    SKIM_08_NATIVE_FAN("2208"),
    SKIM_09_NATIVE_FAN("2209"),
    SKIM_10_NATIVE_FAN("2210"),
    SKIM_11_NATIVE_FAN("2211"),
    SKIM_12_NATIVE_FAN("2212"),
    SKIM_13_NATIVE_FAN("2213"),
    SKIM_14_NATIVE_FAN("2214"),
    SKIM_15_NATIVE_FAN("2215"),
    SKIM_16_NATIVE_FAN("2216"),
    SKIM_17_NATIVE_FAN("2217"),
    SKIM_18_NATIVE_FAN("2218"),
    SKIM_19_NATIVE_FAN("2219"),
    SKIM_20_NATIVE_FAN("2220"),
    // for ad.generation
    SKIM_01_ADG_FAN("2321"),
    /**
     * Children of the SKIM_nn_ADG parents declared further down, one per number: SKIM_02_ADG_FAN
     * here is what SKIM_02_ADG returns for AdgAdType.ADG_FAN. Despite FAN in their names, their
     * IDs are in adgSpaceIds and not fanSpaceIds. getAdNetworkAdType therefore reports ADG for
     * them and getTosPpFunction reports AD_GENERATION_AD.
     */
    SKIM_02_ADG_FAN("2322"),
    SKIM_03_ADG_FAN("2323"),
    SKIM_04_ADG_FAN("2324"),
    SKIM_05_ADG_FAN("2325"),
    SKIM_06_ADG_FAN("2326"),
    SKIM_07_ADG_FAN("2327"),
    SKIM_08_ADG_FAN("2328"),
    SKIM_09_ADG_FAN("2329"),
    SKIM_10_ADG_FAN("2330"),
    SKIM_11_ADG_FAN("2331"),
    SKIM_12_ADG_FAN("2332"),
    SKIM_13_ADG_FAN("2333"),
    SKIM_14_ADG_FAN("2334"),
    SKIM_15_ADG_FAN("2335"),
    SKIM_16_ADG_FAN("2336"),
    SKIM_17_ADG_FAN("2337"),
    SKIM_18_ADG_FAN("2338"),
    SKIM_19_ADG_FAN("2339"),
    SKIM_20_ADG_FAN("2340"),
    // for ad.generation parts
    SKIM_01_ADG_PARTS("2341"),
    /**
     * PARTS children, returned by the matching SKIM_nn_ADG parent for AdgAdType.ADG_PARTS. They
     * are leaves themselves, so asking one of them for a detail space with ADG_PARTS yields null
     * rather than going down another level. In getAdLayout they fall to the parameter-driven
     * branch, so a caller must pass an AdgAdType to get a layout.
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
    SKIM_11_ADG_PARTS("2351"),
    SKIM_12_ADG_PARTS("2352"),
    SKIM_13_ADG_PARTS("2353"),
    SKIM_14_ADG_PARTS("2354"),
    SKIM_15_ADG_PARTS("2355"),
    SKIM_16_ADG_PARTS("2356"),
    SKIM_17_ADG_PARTS("2357"),
    SKIM_18_ADG_PARTS("2358"),
    SKIM_19_ADG_PARTS("2359"),
    SKIM_20_ADG_PARTS("2360"),
    // for ad.generation view
    SKIM_01_ADG_VIEW("2361"),
    /**
     * VIEW children, reached through AdgAdType.ADG_VIEW. Like the other ADG children they are
     * listed in adgSpaceIds, so their network type is ADG. getAdLayout on them returns the
     * three-line layout unless the first parameter is ADG_FAN.
     */
    SKIM_02_ADG_VIEW("2362"),
    SKIM_03_ADG_VIEW("2363"),
    SKIM_04_ADG_VIEW("2364"),
    SKIM_05_ADG_VIEW("2365"),
    SKIM_06_ADG_VIEW("2366"),
    SKIM_07_ADG_VIEW("2367"),
    SKIM_08_ADG_VIEW("2368"),
    SKIM_09_ADG_VIEW("2369"),
    SKIM_10_ADG_VIEW("2370"),
    SKIM_11_ADG_VIEW("2371"),
    SKIM_12_ADG_VIEW("2372"),
    SKIM_13_ADG_VIEW("2373"),
    SKIM_14_ADG_VIEW("2374"),
    SKIM_15_ADG_VIEW("2375"),
    SKIM_16_ADG_VIEW("2376"),
    SKIM_17_ADG_VIEW("2377"),
    SKIM_18_ADG_VIEW("2378"),
    SKIM_19_ADG_VIEW("2379"),
    SKIM_20_ADG_VIEW("2380"),
    // for ad.generation
    SKIM_01_ADG("2301", SKIM_01_ADG_FAN, SKIM_01_ADG_PARTS, SKIM_01_ADG_VIEW),
    /**
     * Each ADG parent ties one number to its three children in the fixed order FAN, PARTS, VIEW,
     * matching the four-argument constructor. All three arguments have the enum type, so swapping
     * two still compiles but misroutes lookups. For example, passing SKIM_02_ADG_VIEW second would
     * make getDetailAdSpace(AdgAdType.ADG_PARTS) on SKIM_02_ADG return ID "2362" instead of
     * "2342". Given a MoPubAdType these parents return null, since their MoPub fields are null.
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
    SKIM_11_ADG("2311", SKIM_11_ADG_FAN, SKIM_11_ADG_PARTS, SKIM_11_ADG_VIEW),
    SKIM_12_ADG("2312", SKIM_12_ADG_FAN, SKIM_12_ADG_PARTS, SKIM_12_ADG_VIEW),
    SKIM_13_ADG("2313", SKIM_13_ADG_FAN, SKIM_13_ADG_PARTS, SKIM_13_ADG_VIEW),
    SKIM_14_ADG("2314", SKIM_14_ADG_FAN, SKIM_14_ADG_PARTS, SKIM_14_ADG_VIEW),
    SKIM_15_ADG("2315", SKIM_15_ADG_FAN, SKIM_15_ADG_PARTS, SKIM_15_ADG_VIEW),
    SKIM_16_ADG("2316", SKIM_16_ADG_FAN, SKIM_16_ADG_PARTS, SKIM_16_ADG_VIEW),
    SKIM_17_ADG("2317", SKIM_17_ADG_FAN, SKIM_17_ADG_PARTS, SKIM_17_ADG_VIEW),
    SKIM_18_ADG("2318", SKIM_18_ADG_FAN, SKIM_18_ADG_PARTS, SKIM_18_ADG_VIEW),
    SKIM_19_ADG("2319", SKIM_19_ADG_FAN, SKIM_19_ADG_PARTS, SKIM_19_ADG_VIEW),
    SKIM_20_ADG("2320", SKIM_20_ADG_FAN, SKIM_20_ADG_PARTS, SKIM_20_ADG_VIEW),
    // for MoPub
    // for Others
    SKIM_01_NATIVE_MOPUB_UNKNOWN("2421"),
    /**
     * Children returned by a SKIM_nn_NATIVE_MOPUB parent for MoPubAdType.MOPUB_UNKNOWN. Like every
     * child group in this enum, they are declared before their parents so that the parents'
     * constructor arguments can name them.
     */
    SKIM_02_NATIVE_MOPUB_UNKNOWN("2422"),
    SKIM_03_NATIVE_MOPUB_UNKNOWN("2423"),
    SKIM_04_NATIVE_MOPUB_UNKNOWN("2424"),
    SKIM_05_NATIVE_MOPUB_UNKNOWN("2425"),
    SKIM_06_NATIVE_MOPUB_UNKNOWN("2426"),
    SKIM_07_NATIVE_MOPUB_UNKNOWN("2427"),
    SKIM_08_NATIVE_MOPUB_UNKNOWN("2428"),
    SKIM_09_NATIVE_MOPUB_UNKNOWN("2429"),
    SKIM_10_NATIVE_MOPUB_UNKNOWN("2430"),
    SKIM_11_NATIVE_MOPUB_UNKNOWN("2431"),
    SKIM_12_NATIVE_MOPUB_UNKNOWN("2432"),
    SKIM_13_NATIVE_MOPUB_UNKNOWN("2433"),
    SKIM_14_NATIVE_MOPUB_UNKNOWN("2434"),
    SKIM_15_NATIVE_MOPUB_UNKNOWN("2435"),
    SKIM_16_NATIVE_MOPUB_UNKNOWN("2436"),
    SKIM_17_NATIVE_MOPUB_UNKNOWN("2437"),
    SKIM_18_NATIVE_MOPUB_UNKNOWN("2438"),
    SKIM_19_NATIVE_MOPUB_UNKNOWN("2439"),
    SKIM_20_NATIVE_MOPUB_UNKNOWN("2440"),
    // for static native
    SKIM_01_NATIVE_MOPUB_STATIC_NATIVE("2441"),
    /**
     * Static-native children, chosen for MoPubAdType.MOPUB_STATIC_NATIVE. Their IDs are in
     * mopubSpaceIds, so getAdLayout gives them the two-line text layout.
     */
    SKIM_02_NATIVE_MOPUB_STATIC_NATIVE("2442"),
    SKIM_03_NATIVE_MOPUB_STATIC_NATIVE("2443"),
    SKIM_04_NATIVE_MOPUB_STATIC_NATIVE("2444"),
    SKIM_05_NATIVE_MOPUB_STATIC_NATIVE("2445"),
    SKIM_06_NATIVE_MOPUB_STATIC_NATIVE("2446"),
    SKIM_07_NATIVE_MOPUB_STATIC_NATIVE("2447"),
    SKIM_08_NATIVE_MOPUB_STATIC_NATIVE("2448"),
    SKIM_09_NATIVE_MOPUB_STATIC_NATIVE("2449"),
    SKIM_10_NATIVE_MOPUB_STATIC_NATIVE("2450"),
    SKIM_11_NATIVE_MOPUB_STATIC_NATIVE("2451"),
    SKIM_12_NATIVE_MOPUB_STATIC_NATIVE("2452"),
    SKIM_13_NATIVE_MOPUB_STATIC_NATIVE("2453"),
    SKIM_14_NATIVE_MOPUB_STATIC_NATIVE("2454"),
    SKIM_15_NATIVE_MOPUB_STATIC_NATIVE("2455"),
    SKIM_16_NATIVE_MOPUB_STATIC_NATIVE("2456"),
    SKIM_17_NATIVE_MOPUB_STATIC_NATIVE("2457"),
    SKIM_18_NATIVE_MOPUB_STATIC_NATIVE("2458"),
    SKIM_19_NATIVE_MOPUB_STATIC_NATIVE("2459"),
    SKIM_20_NATIVE_MOPUB_STATIC_NATIVE("2460"),
    // for facebook audience network
    SKIM_01_NATIVE_MOPUB_FAN("2461"),
    /**
     * FAN children of the MoPub parents, selected by MoPubAdType.MOPUB_FAN. Their IDs appear only
     * in mopubSpaceIds, so they are classed as MOPUB and use the two-line text layout. The
     * NATIVE_FAN group, by contrast, gets the cropped-image layout.
     */
    SKIM_02_NATIVE_MOPUB_FAN("2462"),
    SKIM_03_NATIVE_MOPUB_FAN("2463"),
    SKIM_04_NATIVE_MOPUB_FAN("2464"),
    SKIM_05_NATIVE_MOPUB_FAN("2465"),
    SKIM_06_NATIVE_MOPUB_FAN("2466"),
    SKIM_07_NATIVE_MOPUB_FAN("2467"),
    SKIM_08_NATIVE_MOPUB_FAN("2468"),
    SKIM_09_NATIVE_MOPUB_FAN("2469"),
    SKIM_10_NATIVE_MOPUB_FAN("2470"),
    SKIM_11_NATIVE_MOPUB_FAN("2471"),
    SKIM_12_NATIVE_MOPUB_FAN("2472"),
    SKIM_13_NATIVE_MOPUB_FAN("2473"),
    SKIM_14_NATIVE_MOPUB_FAN("2474"),
    SKIM_15_NATIVE_MOPUB_FAN("2475"),
    SKIM_16_NATIVE_MOPUB_FAN("2476"),
    SKIM_17_NATIVE_MOPUB_FAN("2477"),
    SKIM_18_NATIVE_MOPUB_FAN("2478"),
    SKIM_19_NATIVE_MOPUB_FAN("2479"),
    SKIM_20_NATIVE_MOPUB_FAN("2480"),
    // for InMobi
    SKIM_01_NATIVE_MOPUB_INMOBI("2481"),
    /**
     * InMobi children, selected by MoPubAdType.MOPUB_INMOBI and listed in mopubSpaceIds like the
     * rest of the MoPub family.
     */
    SKIM_02_NATIVE_MOPUB_INMOBI("2482"),
    SKIM_03_NATIVE_MOPUB_INMOBI("2483"),
    SKIM_04_NATIVE_MOPUB_INMOBI("2484"),
    SKIM_05_NATIVE_MOPUB_INMOBI("2485"),
    SKIM_06_NATIVE_MOPUB_INMOBI("2486"),
    SKIM_07_NATIVE_MOPUB_INMOBI("2487"),
    SKIM_08_NATIVE_MOPUB_INMOBI("2488"),
    SKIM_09_NATIVE_MOPUB_INMOBI("2489"),
    SKIM_10_NATIVE_MOPUB_INMOBI("2490"),
    SKIM_11_NATIVE_MOPUB_INMOBI("2491"),
    SKIM_12_NATIVE_MOPUB_INMOBI("2492"),
    SKIM_13_NATIVE_MOPUB_INMOBI("2493"),
    SKIM_14_NATIVE_MOPUB_INMOBI("2494"),
    SKIM_15_NATIVE_MOPUB_INMOBI("2495"),
    SKIM_16_NATIVE_MOPUB_INMOBI("2496"),
    SKIM_17_NATIVE_MOPUB_INMOBI("2497"),
    SKIM_18_NATIVE_MOPUB_INMOBI("2498"),
    SKIM_19_NATIVE_MOPUB_INMOBI("2499"),
    SKIM_20_NATIVE_MOPUB_INMOBI("2500"),

    // for MoPub ALL SSP
    SKIM_01_NATIVE_MOPUB("2401", SKIM_01_NATIVE_MOPUB_UNKNOWN, SKIM_01_NATIVE_MOPUB_STATIC_NATIVE, SKIM_01_NATIVE_MOPUB_FAN, SKIM_01_NATIVE_MOPUB_INMOBI),
    /**
     * MoPub parents take their children in the order UNKNOWN, STATIC_NATIVE, FAN, INMOBI, which is
     * the five-argument constructor's order and not the order of the cases in getMoPubSpace. The
     * overload is chosen by argument count alone, so four children would bind to the ADG
     * constructor instead. Traced: SKIM_02_NATIVE_MOPUB given MOPUB_FAN returns
     * SKIM_02_NATIVE_MOPUB_FAN, ID "2462". Given ADG_FAN, ADG_PARTS or ADG_VIEW it returns null.
     */
    SKIM_02_NATIVE_MOPUB("2402", SKIM_02_NATIVE_MOPUB_UNKNOWN, SKIM_02_NATIVE_MOPUB_STATIC_NATIVE, SKIM_02_NATIVE_MOPUB_FAN, SKIM_02_NATIVE_MOPUB_INMOBI),
    SKIM_03_NATIVE_MOPUB("2403", SKIM_03_NATIVE_MOPUB_UNKNOWN, SKIM_03_NATIVE_MOPUB_STATIC_NATIVE, SKIM_03_NATIVE_MOPUB_FAN, SKIM_03_NATIVE_MOPUB_INMOBI),
    SKIM_04_NATIVE_MOPUB("2404", SKIM_04_NATIVE_MOPUB_UNKNOWN, SKIM_04_NATIVE_MOPUB_STATIC_NATIVE, SKIM_04_NATIVE_MOPUB_FAN, SKIM_04_NATIVE_MOPUB_INMOBI),
    SKIM_05_NATIVE_MOPUB("2405", SKIM_05_NATIVE_MOPUB_UNKNOWN, SKIM_05_NATIVE_MOPUB_STATIC_NATIVE, SKIM_05_NATIVE_MOPUB_FAN, SKIM_05_NATIVE_MOPUB_INMOBI),
    SKIM_06_NATIVE_MOPUB("2406", SKIM_06_NATIVE_MOPUB_UNKNOWN, SKIM_06_NATIVE_MOPUB_STATIC_NATIVE, SKIM_06_NATIVE_MOPUB_FAN, SKIM_06_NATIVE_MOPUB_INMOBI),
    SKIM_07_NATIVE_MOPUB("2407", SKIM_07_NATIVE_MOPUB_UNKNOWN, SKIM_07_NATIVE_MOPUB_STATIC_NATIVE, SKIM_07_NATIVE_MOPUB_FAN, SKIM_07_NATIVE_MOPUB_INMOBI),
    SKIM_08_NATIVE_MOPUB("2408", SKIM_08_NATIVE_MOPUB_UNKNOWN, SKIM_08_NATIVE_MOPUB_STATIC_NATIVE, SKIM_08_NATIVE_MOPUB_FAN, SKIM_08_NATIVE_MOPUB_INMOBI),
    SKIM_09_NATIVE_MOPUB("2409", SKIM_09_NATIVE_MOPUB_UNKNOWN, SKIM_09_NATIVE_MOPUB_STATIC_NATIVE, SKIM_09_NATIVE_MOPUB_FAN, SKIM_09_NATIVE_MOPUB_INMOBI),
    SKIM_10_NATIVE_MOPUB("2410", SKIM_10_NATIVE_MOPUB_UNKNOWN, SKIM_10_NATIVE_MOPUB_STATIC_NATIVE, SKIM_10_NATIVE_MOPUB_FAN, SKIM_10_NATIVE_MOPUB_INMOBI),
    SKIM_11_NATIVE_MOPUB("2411", SKIM_11_NATIVE_MOPUB_UNKNOWN, SKIM_11_NATIVE_MOPUB_STATIC_NATIVE, SKIM_11_NATIVE_MOPUB_FAN, SKIM_11_NATIVE_MOPUB_INMOBI),
    SKIM_12_NATIVE_MOPUB("2412", SKIM_12_NATIVE_MOPUB_UNKNOWN, SKIM_12_NATIVE_MOPUB_STATIC_NATIVE, SKIM_12_NATIVE_MOPUB_FAN, SKIM_12_NATIVE_MOPUB_INMOBI),
    SKIM_13_NATIVE_MOPUB("2413", SKIM_13_NATIVE_MOPUB_UNKNOWN, SKIM_13_NATIVE_MOPUB_STATIC_NATIVE, SKIM_13_NATIVE_MOPUB_FAN, SKIM_13_NATIVE_MOPUB_INMOBI),
    SKIM_14_NATIVE_MOPUB("2414", SKIM_14_NATIVE_MOPUB_UNKNOWN, SKIM_14_NATIVE_MOPUB_STATIC_NATIVE, SKIM_14_NATIVE_MOPUB_FAN, SKIM_14_NATIVE_MOPUB_INMOBI),
    SKIM_15_NATIVE_MOPUB("2415", SKIM_15_NATIVE_MOPUB_UNKNOWN, SKIM_15_NATIVE_MOPUB_STATIC_NATIVE, SKIM_15_NATIVE_MOPUB_FAN, SKIM_15_NATIVE_MOPUB_INMOBI),
    SKIM_16_NATIVE_MOPUB("2416", SKIM_16_NATIVE_MOPUB_UNKNOWN, SKIM_16_NATIVE_MOPUB_STATIC_NATIVE, SKIM_16_NATIVE_MOPUB_FAN, SKIM_16_NATIVE_MOPUB_INMOBI),
    SKIM_17_NATIVE_MOPUB("2417", SKIM_17_NATIVE_MOPUB_UNKNOWN, SKIM_17_NATIVE_MOPUB_STATIC_NATIVE, SKIM_17_NATIVE_MOPUB_FAN, SKIM_17_NATIVE_MOPUB_INMOBI),
    SKIM_18_NATIVE_MOPUB("2418", SKIM_18_NATIVE_MOPUB_UNKNOWN, SKIM_18_NATIVE_MOPUB_STATIC_NATIVE, SKIM_18_NATIVE_MOPUB_FAN, SKIM_18_NATIVE_MOPUB_INMOBI),
    SKIM_19_NATIVE_MOPUB("2419", SKIM_19_NATIVE_MOPUB_UNKNOWN, SKIM_19_NATIVE_MOPUB_STATIC_NATIVE, SKIM_19_NATIVE_MOPUB_FAN, SKIM_19_NATIVE_MOPUB_INMOBI),
    SKIM_20_NATIVE_MOPUB("2420", SKIM_20_NATIVE_MOPUB_UNKNOWN, SKIM_20_NATIVE_MOPUB_STATIC_NATIVE, SKIM_20_NATIVE_MOPUB_FAN, SKIM_20_NATIVE_MOPUB_INMOBI),

    // for FIVE
    SKIM_01_NATIVE_FIVE("2901"),
    /**
     * FIVE constants are leaves with no children. They are listed only in fiveSpaceIds, which
     * getAdNetworkAdType and getTosPpFunction test last, so they are recognised only after the
     * other three arrays have been scanned. getAdLayout has no FIVE branch, so they take the
     * parameter-driven path, and with no AdgAdType argument the result is -1.
     */
    SKIM_02_NATIVE_FIVE("2902"),
    SKIM_03_NATIVE_FIVE("2903"),
    SKIM_04_NATIVE_FIVE("2904"),
    SKIM_05_NATIVE_FIVE("2905"),
    SKIM_06_NATIVE_FIVE("2906"),
    SKIM_07_NATIVE_FIVE("2907"),
    SKIM_08_NATIVE_FIVE("2908"),
    SKIM_09_NATIVE_FIVE("2909"),
    SKIM_10_NATIVE_FIVE("2910"),
    SKIM_11_NATIVE_FIVE("2911"),
    SKIM_12_NATIVE_FIVE("2912"),
    SKIM_13_NATIVE_FIVE("2913"),
    SKIM_14_NATIVE_FIVE("2914"),
    SKIM_15_NATIVE_FIVE("2915"),
    SKIM_16_NATIVE_FIVE("2916"),
    SKIM_17_NATIVE_FIVE("2917"),
    SKIM_18_NATIVE_FIVE("2918"),
    SKIM_19_NATIVE_FIVE("2919"),
    SKIM_20_NATIVE_FIVE("2920"),

    // FOR RANKING begin -----------------------------------------------------------------------------------------
    // for Facebook Audience Network
    RANKING_SKIM_01_NATIVE_FAN("5201"),
    /**
     * The RANKING_ block repeats the FAN, ADG and MoPub groups with IDs of its own. The methods
     * treat these constants exactly like their non-ranking counterparts, because membership in the
     * same static arrays is all they test. A new ranking group has to be added to the right array.
     * Otherwise it is classified UNKNOWN, and getAdLayout returns -1 for it when no AdgAdType is
     * passed.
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
    // for ad.generation
    RANKING_SKIM_01_ADG_FAN("5321"),
    /**
     * Ranking ADG FAN children. Like SKIM_nn_ADG_FAN, they are listed in adgSpaceIds rather than
     * fanSpaceIds, so they report ADG and use the ADG layout rules.
     */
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
    // for ad.generation parts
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
    // for ad.generation view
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
    // for ad.generation
    RANKING_SKIM_01_ADG("5301", RANKING_SKIM_01_ADG_FAN, RANKING_SKIM_01_ADG_PARTS, RANKING_SKIM_01_ADG_VIEW),
    /**
     * Ranking ADG parents follow the same FAN, PARTS, VIEW argument order and point only at
     * RANKING_ children. RANKING_SKIM_02_ADG given ADG_VIEW yields RANKING_SKIM_02_ADG_VIEW, ID
     * "5362", never a non-ranking constant.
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
    RANKING_SKIM_20_ADG("5320", RANKING_SKIM_20_ADG_FAN, RANKING_SKIM_20_ADG_PARTS, RANKING_SKIM_20_ADG_VIEW),
    // for MoPub
    // for Others
    RANKING_SKIM_01_NATIVE_MOPUB_UNKNOWN("5421"),
    /**
     * Ranking MoPub UNKNOWN children, declared above their parents for the same forward-reference
     * reason as the non-ranking groups.
     */
    RANKING_SKIM_02_NATIVE_MOPUB_UNKNOWN("5422"),
    RANKING_SKIM_03_NATIVE_MOPUB_UNKNOWN("5423"),
    RANKING_SKIM_04_NATIVE_MOPUB_UNKNOWN("5424"),
    RANKING_SKIM_05_NATIVE_MOPUB_UNKNOWN("5425"),
    RANKING_SKIM_06_NATIVE_MOPUB_UNKNOWN("5426"),
    RANKING_SKIM_07_NATIVE_MOPUB_UNKNOWN("5427"),
    RANKING_SKIM_08_NATIVE_MOPUB_UNKNOWN("5428"),
    RANKING_SKIM_09_NATIVE_MOPUB_UNKNOWN("5429"),
    RANKING_SKIM_10_NATIVE_MOPUB_UNKNOWN("5430"),
    RANKING_SKIM_11_NATIVE_MOPUB_UNKNOWN("5431"),
    RANKING_SKIM_12_NATIVE_MOPUB_UNKNOWN("5432"),
    RANKING_SKIM_13_NATIVE_MOPUB_UNKNOWN("5433"),
    RANKING_SKIM_14_NATIVE_MOPUB_UNKNOWN("5434"),
    RANKING_SKIM_15_NATIVE_MOPUB_UNKNOWN("5435"),
    RANKING_SKIM_16_NATIVE_MOPUB_UNKNOWN("5436"),
    RANKING_SKIM_17_NATIVE_MOPUB_UNKNOWN("5437"),
    RANKING_SKIM_18_NATIVE_MOPUB_UNKNOWN("5438"),
    RANKING_SKIM_19_NATIVE_MOPUB_UNKNOWN("5439"),
    RANKING_SKIM_20_NATIVE_MOPUB_UNKNOWN("5440"),
    // for static native
    RANKING_SKIM_01_NATIVE_MOPUB_STATIC_NATIVE("5441"),
    RANKING_SKIM_02_NATIVE_MOPUB_STATIC_NATIVE("5442"),
    RANKING_SKIM_03_NATIVE_MOPUB_STATIC_NATIVE("5443"),
    RANKING_SKIM_04_NATIVE_MOPUB_STATIC_NATIVE("5444"),
    RANKING_SKIM_05_NATIVE_MOPUB_STATIC_NATIVE("5445"),
    RANKING_SKIM_06_NATIVE_MOPUB_STATIC_NATIVE("5446"),
    RANKING_SKIM_07_NATIVE_MOPUB_STATIC_NATIVE("5447"),
    RANKING_SKIM_08_NATIVE_MOPUB_STATIC_NATIVE("5448"),
    RANKING_SKIM_09_NATIVE_MOPUB_STATIC_NATIVE("5449"),
    RANKING_SKIM_10_NATIVE_MOPUB_STATIC_NATIVE("5450"),
    RANKING_SKIM_11_NATIVE_MOPUB_STATIC_NATIVE("5451"),
    RANKING_SKIM_12_NATIVE_MOPUB_STATIC_NATIVE("5452"),
    RANKING_SKIM_13_NATIVE_MOPUB_STATIC_NATIVE("5453"),
    RANKING_SKIM_14_NATIVE_MOPUB_STATIC_NATIVE("5454"),
    RANKING_SKIM_15_NATIVE_MOPUB_STATIC_NATIVE("5455"),
    RANKING_SKIM_16_NATIVE_MOPUB_STATIC_NATIVE("5456"),
    RANKING_SKIM_17_NATIVE_MOPUB_STATIC_NATIVE("5457"),
    RANKING_SKIM_18_NATIVE_MOPUB_STATIC_NATIVE("5458"),
    RANKING_SKIM_19_NATIVE_MOPUB_STATIC_NATIVE("5459"),
    RANKING_SKIM_20_NATIVE_MOPUB_STATIC_NATIVE("5460"),
    // for facebook audience network
    RANKING_SKIM_01_NATIVE_MOPUB_FAN("5461"),
    RANKING_SKIM_02_NATIVE_MOPUB_FAN("5462"),
    RANKING_SKIM_03_NATIVE_MOPUB_FAN("5463"),
    RANKING_SKIM_04_NATIVE_MOPUB_FAN("5464"),
    RANKING_SKIM_05_NATIVE_MOPUB_FAN("5465"),
    RANKING_SKIM_06_NATIVE_MOPUB_FAN("5466"),
    RANKING_SKIM_07_NATIVE_MOPUB_FAN("5467"),
    RANKING_SKIM_08_NATIVE_MOPUB_FAN("5468"),
    RANKING_SKIM_09_NATIVE_MOPUB_FAN("5469"),
    RANKING_SKIM_10_NATIVE_MOPUB_FAN("5470"),
    RANKING_SKIM_11_NATIVE_MOPUB_FAN("5471"),
    RANKING_SKIM_12_NATIVE_MOPUB_FAN("5472"),
    RANKING_SKIM_13_NATIVE_MOPUB_FAN("5473"),
    RANKING_SKIM_14_NATIVE_MOPUB_FAN("5474"),
    RANKING_SKIM_15_NATIVE_MOPUB_FAN("5475"),
    RANKING_SKIM_16_NATIVE_MOPUB_FAN("5476"),
    RANKING_SKIM_17_NATIVE_MOPUB_FAN("5477"),
    RANKING_SKIM_18_NATIVE_MOPUB_FAN("5478"),
    RANKING_SKIM_19_NATIVE_MOPUB_FAN("5479"),
    RANKING_SKIM_20_NATIVE_MOPUB_FAN("5480"),
    // for InMobi
    RANKING_SKIM_01_NATIVE_MOPUB_INMOBI("5481"),
    RANKING_SKIM_02_NATIVE_MOPUB_INMOBI("5482"),
    RANKING_SKIM_03_NATIVE_MOPUB_INMOBI("5483"),
    RANKING_SKIM_04_NATIVE_MOPUB_INMOBI("5484"),
    RANKING_SKIM_05_NATIVE_MOPUB_INMOBI("5485"),
    RANKING_SKIM_06_NATIVE_MOPUB_INMOBI("5486"),
    RANKING_SKIM_07_NATIVE_MOPUB_INMOBI("5487"),
    RANKING_SKIM_08_NATIVE_MOPUB_INMOBI("5488"),
    RANKING_SKIM_09_NATIVE_MOPUB_INMOBI("5489"),
    RANKING_SKIM_10_NATIVE_MOPUB_INMOBI("5490"),
    RANKING_SKIM_11_NATIVE_MOPUB_INMOBI("5491"),
    RANKING_SKIM_12_NATIVE_MOPUB_INMOBI("5492"),
    RANKING_SKIM_13_NATIVE_MOPUB_INMOBI("5493"),
    RANKING_SKIM_14_NATIVE_MOPUB_INMOBI("5494"),
    RANKING_SKIM_15_NATIVE_MOPUB_INMOBI("5495"),
    RANKING_SKIM_16_NATIVE_MOPUB_INMOBI("5496"),
    RANKING_SKIM_17_NATIVE_MOPUB_INMOBI("5497"),
    RANKING_SKIM_18_NATIVE_MOPUB_INMOBI("5498"),
    RANKING_SKIM_19_NATIVE_MOPUB_INMOBI("5499"),
    RANKING_SKIM_20_NATIVE_MOPUB_INMOBI("5500"),

    // for MoPub ALL SSP
    RANKING_SKIM_01_NATIVE_MOPUB("5401", RANKING_SKIM_01_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_01_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_01_NATIVE_MOPUB_FAN, RANKING_SKIM_01_NATIVE_MOPUB_INMOBI),
    /**
     * Ranking MoPub parents use the UNKNOWN, STATIC_NATIVE, FAN, INMOBI order. For instance,
     * RANKING_SKIM_02_NATIVE_MOPUB given MOPUB_INMOBI returns RANKING_SKIM_02_NATIVE_MOPUB_INMOBI,
     * ID "5482".
     */
    RANKING_SKIM_02_NATIVE_MOPUB("5402", RANKING_SKIM_02_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_02_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_02_NATIVE_MOPUB_FAN, RANKING_SKIM_02_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_03_NATIVE_MOPUB("5403", RANKING_SKIM_03_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_03_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_03_NATIVE_MOPUB_FAN, RANKING_SKIM_03_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_04_NATIVE_MOPUB("5404", RANKING_SKIM_04_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_04_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_04_NATIVE_MOPUB_FAN, RANKING_SKIM_04_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_05_NATIVE_MOPUB("5405", RANKING_SKIM_05_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_05_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_05_NATIVE_MOPUB_FAN, RANKING_SKIM_05_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_06_NATIVE_MOPUB("5406", RANKING_SKIM_06_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_06_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_06_NATIVE_MOPUB_FAN, RANKING_SKIM_06_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_07_NATIVE_MOPUB("5407", RANKING_SKIM_07_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_07_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_07_NATIVE_MOPUB_FAN, RANKING_SKIM_07_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_08_NATIVE_MOPUB("5408", RANKING_SKIM_08_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_08_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_08_NATIVE_MOPUB_FAN, RANKING_SKIM_08_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_09_NATIVE_MOPUB("5409", RANKING_SKIM_09_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_09_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_09_NATIVE_MOPUB_FAN, RANKING_SKIM_09_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_10_NATIVE_MOPUB("5410", RANKING_SKIM_10_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_10_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_10_NATIVE_MOPUB_FAN, RANKING_SKIM_10_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_11_NATIVE_MOPUB("5411", RANKING_SKIM_11_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_11_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_11_NATIVE_MOPUB_FAN, RANKING_SKIM_11_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_12_NATIVE_MOPUB("5412", RANKING_SKIM_12_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_12_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_12_NATIVE_MOPUB_FAN, RANKING_SKIM_12_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_13_NATIVE_MOPUB("5413", RANKING_SKIM_13_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_13_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_13_NATIVE_MOPUB_FAN, RANKING_SKIM_13_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_14_NATIVE_MOPUB("5414", RANKING_SKIM_14_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_14_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_14_NATIVE_MOPUB_FAN, RANKING_SKIM_14_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_15_NATIVE_MOPUB("5415", RANKING_SKIM_15_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_15_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_15_NATIVE_MOPUB_FAN, RANKING_SKIM_15_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_16_NATIVE_MOPUB("5416", RANKING_SKIM_16_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_16_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_16_NATIVE_MOPUB_FAN, RANKING_SKIM_16_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_17_NATIVE_MOPUB("5417", RANKING_SKIM_17_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_17_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_17_NATIVE_MOPUB_FAN, RANKING_SKIM_17_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_18_NATIVE_MOPUB("5418", RANKING_SKIM_18_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_18_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_18_NATIVE_MOPUB_FAN, RANKING_SKIM_18_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_19_NATIVE_MOPUB("5419", RANKING_SKIM_19_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_19_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_19_NATIVE_MOPUB_FAN, RANKING_SKIM_19_NATIVE_MOPUB_INMOBI),
    RANKING_SKIM_20_NATIVE_MOPUB("5420", RANKING_SKIM_20_NATIVE_MOPUB_UNKNOWN, RANKING_SKIM_20_NATIVE_MOPUB_STATIC_NATIVE, RANKING_SKIM_20_NATIVE_MOPUB_FAN, RANKING_SKIM_20_NATIVE_MOPUB_INMOBI),
    // FOR RANKING end -----------------------------------------------------------------------------------------
    ;

    /**
     * The static arrays are built from this ID, and getSpaceId returns it. The classification
     * methods compare it through List.contains, which uses String.equals, so two constants sharing
     * an ID would always get the same classification.
     */
    private final String mSpaceId;
    /**
     * ADG children, non-null only on constants built with the four-argument constructor. On all
     * other constants getAdgSpace returns null for ADG_FAN, ADG_PARTS and ADG_VIEW.
     */
    private final SkimAdNetworkAdSpace mAdgFanAdSpace;
    private final SkimAdNetworkAdSpace mAdgPartsAdSpace;
    private final SkimAdNetworkAdSpace mAdgViewAdSpace;
    /**
     * MoPub children, non-null only on constants built with the five-argument constructor. A
     * constant never carries both ADG and MoPub children, since each constructor nulls the other
     * family's fields.
     */
    private final SkimAdNetworkAdSpace mMoPubUnknownAdSpace;
    private final SkimAdNetworkAdSpace mMoPubStaticNativeAdSpace;
    private final SkimAdNetworkAdSpace mMoPubFanAdSpace;
    private final SkimAdNetworkAdSpace mMoPubInMobiAdSpace;

    /**
     * 詳細広告枠を持たない広告枠用
     *
     * @param spaceId Space ID
     */
    SkimAdNetworkAdSpace(final String spaceId) {
        // Every child field is set to null explicitly, because a final field must be assigned
        // exactly once in each constructor.
        mSpaceId = spaceId;
        mAdgFanAdSpace = null;
        mAdgPartsAdSpace = null;
        mAdgViewAdSpace = null;
        mMoPubUnknownAdSpace = null;
        mMoPubStaticNativeAdSpace = null;
        mMoPubFanAdSpace = null;
        mMoPubInMobiAdSpace = null;
    }

    /**
     * AdG 広告枠用
     *
     * @param spaceId Space ID
     * @param adgFanAdSpace FAN
     * @param adgPartsAdSpace Parts
     * @param adgViewAdSpace View
     */
    SkimAdNetworkAdSpace(final String spaceId,
                         final SkimAdNetworkAdSpace adgFanAdSpace,
                         final SkimAdNetworkAdSpace adgPartsAdSpace,
                         final SkimAdNetworkAdSpace adgViewAdSpace) {
        // The three ADG fields take the arguments as given, with no null check. The four MoPub
        // fields are cleared, so getMoPubSpace on an ADG parent yields null for each MoPub case.
        mSpaceId = spaceId;
        mAdgFanAdSpace = adgFanAdSpace;
        mAdgPartsAdSpace = adgPartsAdSpace;
        mAdgViewAdSpace = adgViewAdSpace;
        mMoPubUnknownAdSpace = null;
        mMoPubStaticNativeAdSpace = null;
        mMoPubFanAdSpace = null;
        mMoPubInMobiAdSpace = null;
    }

    /**
     * MoPub 広告枠用
     *
     * @param spaceId Space ID
     * @param moPubUnknownAdSpace MoPub Unknown
     * @param moPubStaticNativeAdSpace MoPub Static Native
     * @param moPubFanAdSpace FAN
     * @param moPubInMobiAdSpace InMobi
     */
    SkimAdNetworkAdSpace(final String spaceId,
                         final SkimAdNetworkAdSpace moPubUnknownAdSpace,
                         final SkimAdNetworkAdSpace moPubStaticNativeAdSpace,
                         final SkimAdNetworkAdSpace moPubFanAdSpace,
                         final SkimAdNetworkAdSpace moPubInMobiAdSpace) {
        // Mirrors the ADG constructor: it stores the four MoPub children and nulls the ADG fields.
        // The parent declarations above must follow this parameter order.
        mSpaceId = spaceId;
        mAdgFanAdSpace = null;
        mAdgPartsAdSpace = null;
        mAdgViewAdSpace = null;
        mMoPubUnknownAdSpace = moPubUnknownAdSpace;
        mMoPubStaticNativeAdSpace = moPubStaticNativeAdSpace;
        mMoPubFanAdSpace = moPubFanAdSpace;
        mMoPubInMobiAdSpace = moPubInMobiAdSpace;
    }

    @Override
    public String getSpaceId() {
        // The static arrays call this during class initialization, after every constant has been
        // constructed, so mSpaceId is already set when they read it.
        return mSpaceId;
    }

    /**
     * Maps the type of the ad that was loaded to the child space that should be reported in its
     * place. A null type, or any object other than AdgAdType or MoPubAdType, returns
     * this. For those two types the result comes from a switch and can be null when this constant
     * has no child for that network, so callers must handle null.
     */
    @Override
    public AdSpace getDetailAdSpace(final Object adType) {
        // For example, SKIM_04_ADG.getDetailAdSpace(null) returns SKIM_04_ADG itself. instanceof
        // is false for null, so both later tests would skip it anyway.
        if (adType == null) {
            return this;
        }

        // Example: SKIM_04_ADG given ADG_FAN returns SKIM_04_ADG_FAN, ID "2324". The same type
        // given to a MoPub parent returns null.
        if (adType instanceof AdgAdType) {
            return getAdgSpace((AdgAdType) adType);
        }

        // AdgAdType and MoPubAdType are both switched on as enums, so no object matches both tests
        // and the order of the two checks does not change any result. Example:
        // SKIM_04_NATIVE_MOPUB given MOPUB_STATIC_NATIVE returns ID "2444".
        if (adType instanceof MoPubAdType) {
            return getMoPubSpace((MoPubAdType) adType);
        }

        // Any other object, such as a String or a type from another network, leaves the constant
        // unchanged, so a caller can pass whatever type object it holds.
        return this;
    }

    /**
     * ADG に該当する具象 AdSpace を取得
     *
     * @param adgAdType AdGAdType
     * @return AdSpace
     */
    private AdSpace getAdgSpace(final AdgAdType adgAdType) {
        // Starts as null, but every branch of the switch, including default, assigns it before the
        // return.
        SkimAdNetworkAdSpace detailAdSpace = null;
        // Switching on a null enum reference throws NullPointerException, so this method relies on
        // getDetailAdSpace having excluded null with instanceof. On a leaf or a MoPub parent the
        // three case fields are null, so those cases return null rather than this.
        switch (adgAdType) {
            case ADG_FAN:
                detailAdSpace = mAdgFanAdSpace;
                break;
            case ADG_PARTS:
                detailAdSpace = mAdgPartsAdSpace;
                break;
            case ADG_VIEW:
                detailAdSpace = mAdgViewAdSpace;
                break;
            default:
                // Reached only by AdgAdType constants other than the three handled above, if that
                // enum has any. They map to the constant itself rather than to null.
                detailAdSpace = this;
                break;
        }
        // Example: SKIM_06_NATIVE_FAN given ADG_VIEW returns null here, because that leaf was
        // built with the one-argument constructor.
        return detailAdSpace;
    }

    /**
     * MoPub に該当する具象 AdSpace を取得
     *
     * @param moPubAdType MoPubAdType
     * @return AdSpace
     */
    private AdSpace getMoPubSpace(final MoPubAdType moPubAdType) {
        // Unlike getAdgSpace, this method guards against null itself, so a direct null argument
        // gives this instead of the NullPointerException the switch would raise.
        if (moPubAdType == null) {
            return this;
        }

        SkimAdNetworkAdSpace detailAdSpace = null;
        // Each case reads its own field, so the order of the cases has no effect. The order of
        // arguments in the parent declarations does matter.
        switch (moPubAdType) {
            case MOPUB_STATIC_NATIVE:
                detailAdSpace = mMoPubStaticNativeAdSpace;
                break;
            case MOPUB_FAN:
                detailAdSpace = mMoPubFanAdSpace;
                break;
            case MOPUB_INMOBI:
                detailAdSpace = mMoPubInMobiAdSpace;
                break;
            // MOPUB_UNKNOWN has its own child and does not reach default. On SKIM_09_NATIVE_MOPUB
            // it yields SKIM_09_NATIVE_MOPUB_UNKNOWN, ID "2429"; on any leaf it yields null.
            case MOPUB_UNKNOWN:
                detailAdSpace = mMoPubUnknownAdSpace;
                break;
            default:
                // Other MoPubAdType constants, if that enum has any, map to the constant itself.
                detailAdSpace = this;
                break;
        }
        return detailAdSpace;
    }

    @Override
    public AdType getAdNetworkAdType() {
        // The arrays are tested in the fixed order fan, adg, mopub, five, and the first array
        // containing the ID wins. Arrays.asList returns a list backed by the array, and contains
        // scans it linearly. A FIVE constant is therefore found only after the other three arrays
        // have been scanned in full. Example: SKIM_07_ADG_FAN ("2327") is absent from fanSpaceIds
        // but present in adgSpaceIds, so it returns ADG.
        if (Arrays.asList(fanSpaceIds).contains(mSpaceId)) {
            return AdType.FAN;
        } else if (Arrays.asList(adgSpaceIds).contains(mSpaceId)) {
            return AdType.ADG;
        } else if (Arrays.asList(mopubSpaceIds).contains(mSpaceId)) {
            return AdType.MOPUB;
        } else if (Arrays.asList(fiveSpaceIds).contains(mSpaceId)) {
            return AdType.FIVE;
        } else {
            // An ID in none of the four arrays lands here. A constant added to the enum but to no
            // array is classed as UNKNOWN rather than raising an error.
            return AdType.UNKNOWN;
        }
    }

    @Override
    public TosPpFunction getTosPpFunction() {
        // Uses the same membership tests in the same order as getAdNetworkAdType, so the two
        // results always agree: FAN pairs with FAN_NATIVE_AD, ADG with AD_GENERATION_AD, MOPUB
        // with MOPUB_NATIVE_AD and FIVE with FIVE_NATIVE_AD. Example: SKIM_07_NATIVE_MOPUB_FAN
        // ("2467") yields MOPUB_NATIVE_AD, not FAN_NATIVE_AD.
        if (Arrays.asList(fanSpaceIds).contains(mSpaceId)) {
            return TosPpFunction.FAN_NATIVE_AD;
        } else if (Arrays.asList(adgSpaceIds).contains(mSpaceId)) {
            return TosPpFunction.AD_GENERATION_AD;
        } else if (Arrays.asList(mopubSpaceIds).contains(mSpaceId)) {
            return TosPpFunction.MOPUB_NATIVE_AD;
        } else if (Arrays.asList(fiveSpaceIds).contains(mSpaceId)) {
            return TosPpFunction.FIVE_NATIVE_AD;
        } else {
            // An ID outside all four arrays gets TosPpFunction.UNKNOWN, matching AdType.UNKNOWN in
            // getAdNetworkAdType.
            return TosPpFunction.UNKNOWN;
        }
    }

    @Override
    public int getAdLayout(final Object... params) {
        if (Arrays.asList(fanSpaceIds).contains(mSpaceId)) {
            // Constants in fanSpaceIds get the cropped-image layout whatever params holds,
            // including no parameters at all.
            return R.layout.skim_native_ad_2_lines_text_cropped_image;
        } else if (Arrays.asList(mopubSpaceIds).contains(mSpaceId)) {
            // The MoPub family, parents and children alike, gets the two-line text layout, again
            // ignoring params. adgSpaceIds is never tested here, so ADG constants, FIVE constants
            // and any unlisted ID all fall to the else branch.
            return R.layout.skim_native_ad_2_lines_text;
        } else {
            // params is an empty array when called with no arguments and null only when a caller
            // passes null explicitly. Those two cases, and a first element that is null or not an
            // AdgAdType, all give -1 in place of an R.layout value. A caller must therefore treat
            // -1 as meaning no layout.
            if (params == null || params.length == 0 || !(params[0] instanceof AdgAdType)) {
                return -1;
            } else {
                // Compared with == because each enum constant is a single instance. Example:
                // SKIM_03_ADG with ADG_FAN gets the cropped-image layout, and with ADG_PARTS or
                // ADG_VIEW the three-line layout. A FIVE constant given an AdgAdType also gets one
                // of these two, since only the parameter is inspected here.
                return params[0] == AdgAdType.ADG_FAN ? R.layout.skim_native_ad_2_lines_text_cropped_image
                        : R.layout.skim_native_ad_3_lines_text;
            }
        }
    }

    /**
     * Static fields are initialized after all constants, in the order written, so each getSpaceId
     * call here reads a finished constant. Until this initializer has run the field is null, so no
     * classification method may be called from a constructor. The array holds the NATIVE_FAN IDs
     * of both blocks, but not the ADG or MoPub FAN children.
     */
    private static final String[] fanSpaceIds = {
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
            SKIM_11_NATIVE_FAN.getSpaceId(),
            SKIM_12_NATIVE_FAN.getSpaceId(),
            SKIM_13_NATIVE_FAN.getSpaceId(),
            SKIM_14_NATIVE_FAN.getSpaceId(),
            SKIM_15_NATIVE_FAN.getSpaceId(),
            SKIM_16_NATIVE_FAN.getSpaceId(),
            SKIM_17_NATIVE_FAN.getSpaceId(),
            SKIM_18_NATIVE_FAN.getSpaceId(),
            SKIM_19_NATIVE_FAN.getSpaceId(),
            SKIM_20_NATIVE_FAN.getSpaceId(),
            // FOR RANKING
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
            RANKING_SKIM_20_NATIVE_FAN.getSpaceId(),
    };

    /**
     * Holds the ADG parents and their FAN, PARTS and VIEW children from both blocks. Listing the
     * children here is what makes a detail space returned by getAdgSpace classify as ADG, just
     * like its parent.
     */
    private static final String[] adgSpaceIds = {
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
            SKIM_11_ADG.getSpaceId(),
            SKIM_12_ADG.getSpaceId(),
            SKIM_13_ADG.getSpaceId(),
            SKIM_14_ADG.getSpaceId(),
            SKIM_15_ADG.getSpaceId(),
            SKIM_16_ADG.getSpaceId(),
            SKIM_17_ADG.getSpaceId(),
            SKIM_18_ADG.getSpaceId(),
            SKIM_19_ADG.getSpaceId(),
            SKIM_20_ADG.getSpaceId(),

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
            SKIM_11_ADG_FAN.getSpaceId(),
            SKIM_12_ADG_FAN.getSpaceId(),
            SKIM_13_ADG_FAN.getSpaceId(),
            SKIM_14_ADG_FAN.getSpaceId(),
            SKIM_15_ADG_FAN.getSpaceId(),
            SKIM_16_ADG_FAN.getSpaceId(),
            SKIM_17_ADG_FAN.getSpaceId(),
            SKIM_18_ADG_FAN.getSpaceId(),
            SKIM_19_ADG_FAN.getSpaceId(),
            SKIM_20_ADG_FAN.getSpaceId(),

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
            SKIM_11_ADG_PARTS.getSpaceId(),
            SKIM_12_ADG_PARTS.getSpaceId(),
            SKIM_13_ADG_PARTS.getSpaceId(),
            SKIM_14_ADG_PARTS.getSpaceId(),
            SKIM_15_ADG_PARTS.getSpaceId(),
            SKIM_16_ADG_PARTS.getSpaceId(),
            SKIM_17_ADG_PARTS.getSpaceId(),
            SKIM_18_ADG_PARTS.getSpaceId(),
            SKIM_19_ADG_PARTS.getSpaceId(),
            SKIM_20_ADG_PARTS.getSpaceId(),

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
            SKIM_11_ADG_VIEW.getSpaceId(),
            SKIM_12_ADG_VIEW.getSpaceId(),
            SKIM_13_ADG_VIEW.getSpaceId(),
            SKIM_14_ADG_VIEW.getSpaceId(),
            SKIM_15_ADG_VIEW.getSpaceId(),
            SKIM_16_ADG_VIEW.getSpaceId(),
            SKIM_17_ADG_VIEW.getSpaceId(),
            SKIM_18_ADG_VIEW.getSpaceId(),
            SKIM_19_ADG_VIEW.getSpaceId(),
            SKIM_20_ADG_VIEW.getSpaceId(),
            // FOR RANKING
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
     * Holds the MoPub parents and their four child kinds from both blocks. An ID left out of this
     * array would be classed UNKNOWN, and in getAdLayout it would lose the two-line text layout
     * and depend on an AdgAdType parameter.
     */
    private static final String[] mopubSpaceIds = {
            SKIM_01_NATIVE_MOPUB.getSpaceId(),
            SKIM_02_NATIVE_MOPUB.getSpaceId(),
            SKIM_03_NATIVE_MOPUB.getSpaceId(),
            SKIM_04_NATIVE_MOPUB.getSpaceId(),
            SKIM_05_NATIVE_MOPUB.getSpaceId(),
            SKIM_06_NATIVE_MOPUB.getSpaceId(),
            SKIM_07_NATIVE_MOPUB.getSpaceId(),
            SKIM_08_NATIVE_MOPUB.getSpaceId(),
            SKIM_09_NATIVE_MOPUB.getSpaceId(),
            SKIM_10_NATIVE_MOPUB.getSpaceId(),
            SKIM_11_NATIVE_MOPUB.getSpaceId(),
            SKIM_12_NATIVE_MOPUB.getSpaceId(),
            SKIM_13_NATIVE_MOPUB.getSpaceId(),
            SKIM_14_NATIVE_MOPUB.getSpaceId(),
            SKIM_15_NATIVE_MOPUB.getSpaceId(),
            SKIM_16_NATIVE_MOPUB.getSpaceId(),
            SKIM_17_NATIVE_MOPUB.getSpaceId(),
            SKIM_18_NATIVE_MOPUB.getSpaceId(),
            SKIM_19_NATIVE_MOPUB.getSpaceId(),
            SKIM_20_NATIVE_MOPUB.getSpaceId(),
            // unknown
            SKIM_01_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_02_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_03_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_04_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_05_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_06_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_07_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_08_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_09_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_10_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_11_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_12_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_13_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_14_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_15_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_16_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_17_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_18_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_19_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            SKIM_20_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            // static native
            SKIM_01_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_02_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_03_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_04_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_05_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_06_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_07_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_08_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_09_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_10_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_11_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_12_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_13_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_14_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_15_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_16_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_17_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_18_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_19_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            SKIM_20_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            // native network
            SKIM_01_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_02_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_03_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_04_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_05_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_06_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_07_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_08_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_09_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_10_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_11_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_12_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_13_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_14_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_15_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_16_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_17_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_18_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_19_NATIVE_MOPUB_FAN.getSpaceId(),
            SKIM_20_NATIVE_MOPUB_FAN.getSpaceId(),
            // InMobi
            SKIM_01_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_02_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_03_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_04_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_05_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_06_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_07_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_08_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_09_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_10_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_11_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_12_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_13_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_14_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_15_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_16_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_17_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_18_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_19_NATIVE_MOPUB_INMOBI.getSpaceId(),
            SKIM_20_NATIVE_MOPUB_INMOBI.getSpaceId(),
            // ranking
            RANKING_SKIM_01_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_02_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_03_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_04_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_05_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_06_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_07_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_08_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_09_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_10_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_11_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_12_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_13_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_14_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_15_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_16_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_17_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_18_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_19_NATIVE_MOPUB.getSpaceId(),
            RANKING_SKIM_20_NATIVE_MOPUB.getSpaceId(),
            // unknown
            RANKING_SKIM_01_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_02_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_03_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_04_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_05_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_06_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_07_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_08_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_09_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_10_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_11_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_12_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_13_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_14_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_15_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_16_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_17_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_18_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_19_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            RANKING_SKIM_20_NATIVE_MOPUB_UNKNOWN.getSpaceId(),
            // static native
            RANKING_SKIM_01_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_02_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_03_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_04_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_05_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_06_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_07_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_08_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_09_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_10_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_11_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_12_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_13_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_14_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_15_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_16_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_17_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_18_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_19_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            RANKING_SKIM_20_NATIVE_MOPUB_STATIC_NATIVE.getSpaceId(),
            // native network
            RANKING_SKIM_01_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_02_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_03_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_04_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_05_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_06_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_07_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_08_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_09_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_10_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_11_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_12_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_13_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_14_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_15_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_16_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_17_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_18_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_19_NATIVE_MOPUB_FAN.getSpaceId(),
            RANKING_SKIM_20_NATIVE_MOPUB_FAN.getSpaceId(),
            // InMobi
            RANKING_SKIM_01_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_02_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_03_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_04_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_05_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_06_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_07_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_08_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_09_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_10_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_11_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_12_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_13_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_14_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_15_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_16_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_17_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_18_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_19_NATIVE_MOPUB_INMOBI.getSpaceId(),
            RANKING_SKIM_20_NATIVE_MOPUB_INMOBI.getSpaceId(),
    };

    /**
     * Holds only the non-ranking FIVE IDs. getAdLayout never reads this array, so FIVE constants
     * get a layout only through an AdgAdType parameter.
     */
    private static final String[] fiveSpaceIds = {
            SKIM_01_NATIVE_FIVE.getSpaceId(),
            SKIM_02_NATIVE_FIVE.getSpaceId(),
            SKIM_03_NATIVE_FIVE.getSpaceId(),
            SKIM_04_NATIVE_FIVE.getSpaceId(),
            SKIM_05_NATIVE_FIVE.getSpaceId(),
            SKIM_06_NATIVE_FIVE.getSpaceId(),
            SKIM_07_NATIVE_FIVE.getSpaceId(),
            SKIM_08_NATIVE_FIVE.getSpaceId(),
            SKIM_09_NATIVE_FIVE.getSpaceId(),
            SKIM_10_NATIVE_FIVE.getSpaceId(),
            SKIM_11_NATIVE_FIVE.getSpaceId(),
            SKIM_12_NATIVE_FIVE.getSpaceId(),
            SKIM_13_NATIVE_FIVE.getSpaceId(),
            SKIM_14_NATIVE_FIVE.getSpaceId(),
            SKIM_15_NATIVE_FIVE.getSpaceId(),
            SKIM_16_NATIVE_FIVE.getSpaceId(),
            SKIM_17_NATIVE_FIVE.getSpaceId(),
            SKIM_18_NATIVE_FIVE.getSpaceId(),
            SKIM_19_NATIVE_FIVE.getSpaceId(),
            SKIM_20_NATIVE_FIVE.getSpaceId(),
    };
}
