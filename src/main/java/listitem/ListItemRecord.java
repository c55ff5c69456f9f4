package listitem;

/** A list entry with its position; SortComparator kind 23 orders these by order. */
public final class ListItemRecord {
    public int order;
}
