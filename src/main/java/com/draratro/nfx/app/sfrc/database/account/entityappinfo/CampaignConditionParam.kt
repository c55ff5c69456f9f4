/*
 * Holds one campaign condition whose parameter text is read as a Boolean or an Int, with
 * isValidData gating both getters.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

public data class CampaignConditionParam(
        val conditionId: String = "",
        val conditionParameter: String = ""
) {

    // Boolean型で取得
    fun getBooleanValue(): Boolean? {
        if (!isValidData()) {
            return null
        }
        // Only the exact lowercase strings count, so a valid Int parameter such as "12" gives null
        // here.
        return when(conditionParameter) {
            "true" -> true
            "false" -> false
            else -> null
        }
    }

    // Int型で取得
    fun getIntValue(): Int? {
        if (!isValidData()) {
            return null
        }
        return conditionParameter.toIntOrNull()
    }

    // 有効判定 / パラメータがBoolean型もしくはInt型のいずれかであれば非nullだが有効
    public fun isValidData(): Boolean {
        // The empty defaults make a freshly built instance invalid, and a parameter like "1.5" or
        // "yes" is invalid too.
        if (conditionId.isEmpty() || conditionParameter.isEmpty()) {
            return false
        }
        val booleanValue = when (conditionParameter) {
            "true" -> true
            "false" -> false
            else -> null
        }
        if (booleanValue != null) {
            return true
        }
        return conditionParameter.toIntOrNull() != null
    }
}
