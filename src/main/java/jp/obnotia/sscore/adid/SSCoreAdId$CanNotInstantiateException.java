/*
 * Checked exception with a single fixed message and no cause, so every instance reads alike.
 */
package jp.obnotia.sscore.adid;

/**
 * 広告識別子が null または空であることを表す例外。
 */
public
final class SSCoreAdId$CanNotInstantiateException
extends Exception {
    public
    SSCoreAdId$CanNotInstantiateException() {
        super("ADID is null or empty.");
    }
}
