/*
 * Holds a string of library versions joined at construction. describe appends the versions
 * currently in the adapter's target set, giving one space-separated name/version list.
 */
package ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {

    public final AdsAdapter store;

    public final String libraries;

    public LibraryVersionSet(Set set, AdsAdapter adapter) {
        libraries = joinLibraries(set);
        store = adapter;
    }

    public static String joinLibraries(Set set) {
        StringBuilder stringbuilder = new StringBuilder();
        Iterator iterator = set.iterator();
        do {
            // A separator goes only between entries: {(core,1.0),(ads,2.1)} gives "core/1.0
            // ads/2.1" in the set's iteration order, and an empty set yields an empty string.
            if (!iterator.hasNext()) {
                break;
            }
            LibraryVersion libraryversion = (LibraryVersion)iterator.next();
            stringbuilder.append(libraryversion.libraryName).append('/').append(libraryversion.version);
            if (iterator.hasNext()) {
                stringbuilder.append(' ');
            }
        } while (true);
        return stringbuilder.toString();
    }

    public final String describe() {
        AdsAdapter adapter = store;
        Set set;
        synchronized ((HashSet) adapter.target)
        {
            set = Collections.unmodifiableSet((HashSet) adapter.target);
        }
        // With no extra entries the stored string is returned as is, with no trailing space.
        if (set.isEmpty()) {
            return libraries;
        }
        StringBuilder s1 = ( new StringBuilder()).append(libraries).append(' ');
        Set set1;
        synchronized ((HashSet) adapter.target)
        {
            set1 = Collections.unmodifiableSet((HashSet) adapter.target);
        }
        String s2 = joinLibraries(set1);
        return s1.append(s2).toString();
    }
}
