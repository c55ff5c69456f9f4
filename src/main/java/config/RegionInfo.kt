package config

import android.content.Context
import region.RegionUtil

/** The device's region, looked up per context; Japan gets the Japanese notification settings. */
class RegionInfo private constructor(context: Context) {
    fun isJapan(): Boolean = RegionUtil.isJapan()

    companion object {
        fun getInstance(context: Context): RegionInfo = RegionInfo(context)
    }
}
