/*
 * Shared contract that lets enums such as the coachmark types expose strings.
 */
package com.draratro.nfx.app.sfrc.strapi.response

interface EnumWithValue {
    val value: String
}
