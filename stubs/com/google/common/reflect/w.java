// Stand-in for the R8 merge class com.google.common.reflect.w, in its role as data binding's IncludedLayouts (w(count), A(...)).
package com.google.common.reflect;

public final class w {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public w(int bindingCount) {
        layouts = new String[bindingCount][];
        indexes = new int[bindingCount][];
        layoutIds = new int[bindingCount][];
    }

    /** setIncludes: the layouts included under binding [index]. */
    public void A(int index, String[] includedLayouts, int[] includedIndexes, int[] includedLayoutIds) {
        layouts[index] = includedLayouts;
        indexes[index] = includedIndexes;
        layoutIds[index] = includedLayoutIds;
    }

    /** Position of [name] among the layouts included under binding [index], from [start]; -1 when absent. */
    public int findInclude(int index, String name, int start) {
        String[] names = layouts[index];
        if (names == null) return -1;
        for (int i = start; i < names.length; i++) {
            if (names[i].equals(name)) return i;
        }
        return -1;
    }
}
