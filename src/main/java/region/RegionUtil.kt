package region

import java.util.Locale

/** The device's region, for the screens that look different in Japan. */
object RegionUtil {
    /** True when the device's region is Japan. */
    @JvmStatic
    fun isJapan(): Boolean = Locale.getDefault().country == Locale.JAPAN.country
}
