package com.draratro.nfx.app.sfrc.common

/** The age group chosen in the tutorial profile; [id] is what is stored and sent, as with Gender. */
enum class Age(val id: Int) {
    UNSELECTED(0),
    AGE_UNDER20(1),
    AGE_20_24(2),
    AGE_25_29(3),
    AGE_30_34(4),
    AGE_35_39(5),
    AGE_40_44(6),
    AGE_45_49(7),
    AGE_50_54(8),
    AGE_55_59(9),
    AGE_60_64(10),
    AGE_OVER65(11),
    UNKNOWN(12)
}
