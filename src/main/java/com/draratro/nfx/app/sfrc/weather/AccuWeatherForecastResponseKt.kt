@file:JvmName("AccuWeatherForecastResponseKt")

package com.draratro.nfx.app.sfrc.weather

// Maps an AccuWeather icon number to a drawable resource id.
fun getIconResource(iconPhrase: Int) : Int {
    // Numbers not listed, such as 3, 6, 9, 10, 27, 28, or anything outside 1 to 44, fall to the
    // default drawable. Several numbers share one drawable, for example 15, 16, 17, 41 and 42. The
    // ids are literal values, not R references.
    return when (iconPhrase) {
        1 -> 2131231580
        2 -> 2131231579
        4 -> 2131231579
        5 -> 2131231577
        7 -> 2131231563
        8 -> 2131231563
        11 -> 2131231564
        12 -> 2131231574
        13 -> 2131231566
        14 -> 2131231572
        15 -> 2131231582
        16 -> 2131231582
        17 -> 2131231582
        18 -> 2131231573
        19 -> 2131231575
        20 -> 2131231575
        21 -> 2131231579
        22 -> 2131231576
        23 -> 2131231576
        24 -> 2131231565
        25 -> 2131231575
        26 -> 2131231576
        29 -> 2131231575
        30 -> 2131231581
        31 -> 2131231565
        32 -> 2131231583
        33 -> 2131231567
        34 -> 2131231570
        35 -> 2131231570
        36 -> 2131231570
        37 -> 2131231568
        38 -> 2131231569
        39 -> 2131231571
        40 -> 2131231571
        41 -> 2131231582
        42 -> 2131231582
        43 -> 2131231575
        44 -> 2131231575

        else -> 2131231578
    }
}
