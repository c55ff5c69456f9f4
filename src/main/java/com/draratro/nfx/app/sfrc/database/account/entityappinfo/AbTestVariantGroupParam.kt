/*
 * Holds one variant parameter, filled in as a plain key/value pair, as a config key with a JSON
 * value, or both, and reports which pairs are complete.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AbTestVariantGroupParam(
    val key: String?,
    val value: String?,
    val configKey: String?,
    val configJsonValue: String?
) {
    /**
     * プレーンな値が設定されているか
     *
     * @return true: プレーンな値が設定されている false: 設定されていない
     */
    val hasPlaneParam: Boolean
        get() = key?.isNotEmpty() ?: false && value?.isNotEmpty() ?: false

    /**
     * 設定キーとJSON値が設定されているか
     *
     * @return true: 両方が設定されている false: 設定されていない
     */
    val hasConfigParam: Boolean
        get() = configKey?.isNotEmpty() ?: false && configJsonValue?.isNotEmpty() ?: false

    /**
     * True when either pair is complete; for example, key "a" with an empty value still passes if
     * both config fields are non-empty.
     */
    val hasEnableParams: Boolean
        get() = hasPlaneParam || hasConfigParam
}
