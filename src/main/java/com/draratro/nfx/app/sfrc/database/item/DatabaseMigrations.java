/*
 * Creates twenty-three ItemMigration objects in a single static block, one for each version pair,
 * and exposes them as constants. Touching any one field loads the class and builds all of them at
 * once.
 */
package com.draratro.nfx.app.sfrc.database.item;


/**
 * Holds one object per version step from 3 up to 26, each step moving exactly one version; see
 * ItemMigration for what a step does.
 */
public abstract class DatabaseMigrations {

    /**
     * The declaration order here is alphabetical by name rather than by version. Only the
     * assignments in the static block decide each value, so reordering these lines changes
     * nothing.
     */
    public static final ItemMigration MIGRATION_10_11;
    public static final ItemMigration MIGRATION_11_12;
    public static final ItemMigration MIGRATION_12_13;
    public static final ItemMigration MIGRATION_13_14;
    public static final ItemMigration MIGRATION_14_15;
    public static final ItemMigration MIGRATION_15_16;
    public static final ItemMigration MIGRATION_16_17;
    public static final ItemMigration MIGRATION_17_18;
    public static final ItemMigration MIGRATION_18_19;
    public static final ItemMigration MIGRATION_19_20;
    public static final ItemMigration MIGRATION_20_21;
    public static final ItemMigration MIGRATION_21_22;
    public static final ItemMigration MIGRATION_22_23;
    public static final ItemMigration MIGRATION_23_24;
    public static final ItemMigration MIGRATION_24_25;
    public static final ItemMigration MIGRATION_25_26;
    public static final ItemMigration MIGRATION_3_4;
    public static final ItemMigration MIGRATION_4_5;
    public static final ItemMigration MIGRATION_5_6;
    public static final ItemMigration MIGRATION_6_7;
    public static final ItemMigration MIGRATION_7_8;
    public static final ItemMigration MIGRATION_8_9;
    public static final ItemMigration MIGRATION_9_10;

    static {
        // The third argument is passed to ItemMigration as given. It runs 22 through 28 for steps
        // 3→4 to 9→10, then 6 through 21 for steps 10→11 to 25→26, so it does not rise with the
        // version. The 23 values are all different and together cover 6 to 28.
        MIGRATION_3_4 = new ItemMigration(3, 4, 22);
        MIGRATION_4_5 = new ItemMigration(4, 5, 23);
        MIGRATION_5_6 = new ItemMigration(5, 6, 24);
        MIGRATION_6_7 = new ItemMigration(6, 7, 25);
        MIGRATION_7_8 = new ItemMigration(7, 8, 26);
        MIGRATION_8_9 = new ItemMigration(8, 9, 27);
        MIGRATION_9_10 = new ItemMigration(9, 10, 28);
        // Starting at step 10→11 the third argument drops back to 6 and then rises by one per
        // step. A new step 26→27 would need a value that no step above already uses.
        MIGRATION_10_11 = new ItemMigration(10, 11, 6);
        MIGRATION_11_12 = new ItemMigration(11, 12, 7);
        MIGRATION_12_13 = new ItemMigration(12, 13, 8);
        MIGRATION_13_14 = new ItemMigration(13, 14, 9);
        MIGRATION_14_15 = new ItemMigration(14, 15, 10);
        MIGRATION_15_16 = new ItemMigration(15, 16, 11);
        MIGRATION_16_17 = new ItemMigration(16, 17, 12);
        MIGRATION_17_18 = new ItemMigration(17, 18, 13);
        MIGRATION_18_19 = new ItemMigration(18, 19, 14);
        MIGRATION_19_20 = new ItemMigration(19, 20, 15);
        MIGRATION_20_21 = new ItemMigration(20, 21, 16);
        MIGRATION_21_22 = new ItemMigration(21, 22, 17);
        MIGRATION_22_23 = new ItemMigration(22, 23, 18);
        MIGRATION_23_24 = new ItemMigration(23, 24, 19);
        MIGRATION_24_25 = new ItemMigration(24, 25, 20);
        MIGRATION_25_26 = new ItemMigration(25, 26, 21);
    }
}
