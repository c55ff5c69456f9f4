package pool;

/** A record with its transfer order; SortComparator kind 1 orders these by order. */
public final class TransferRecord {
    public int order;
}
