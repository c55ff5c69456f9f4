package layout;

/** A view's extent along one axis; SortComparator kind 2 orders these by start. */
public final class ViewBounds {
    public int start;
    public int end;
}
