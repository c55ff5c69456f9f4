/*
 * Layout templates keyed by a numeric id; byId looks a template up by that id and gives null for
 * an unknown one.
 */
package com.draratro.nfx.app.sfrc.common

@Suppress("unused")
enum class SkimTemplate(val id: Int) {
    NOT_SPECIFY(0),
    BH_LIST(1),
    BH_GRID4_LIST(2);

    companion object {
        val byId = SkimTemplate.values().associateBy { it.id }
    }
}
