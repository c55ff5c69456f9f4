package jp.obnotia.sscore.cache;

/**
 * Writing to or removing from a cache failed; the cause tells why.
 */
public final class SSCoreCacheWritingException extends Exception {
    public SSCoreCacheWritingException(Throwable cause) {
        super(cause);
    }
}
