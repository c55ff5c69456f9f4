// Stand-in for the R8 merge class com.google.common.reflect.w, in its roles as data binding's IncludedLayouts (w(count), A(...))
// and as the app's parsed scheme action (w(action, feedParameter, groupName): b the action, d the feed parameter, c the group name).
package com.google.common.reflect;

public final class w {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;
    public Object b;
    public Object c;
    public Object d;

    public w(int bindingCount) {
        layouts = new String[bindingCount][];
        indexes = new int[bindingCount][];
        layoutIds = new int[bindingCount][];
    }

    public w(Object action, Object feedParameter, Object groupName) {
        this(0);
        b = action;
        d = feedParameter;
        c = groupName;
    }

    public w(Enum<?> action) {
        this(action, new java.util.ArrayList<String>(), null);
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
