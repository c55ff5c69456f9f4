package region

import java.util.Locale

/** The region the device is set to. */
object RegionUtil {
    /** True when the device's locale names Japan as its country. */
    @JvmStatic
    fun isJapan(): Boolean = Locale.getDefault().country == Locale.JAPAN.country
}
