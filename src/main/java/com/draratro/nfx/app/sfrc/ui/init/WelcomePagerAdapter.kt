/*
 * Supplies the five welcome pages to a ViewPager2. Position 0 is a WelcomePageFragment given a
 * bundled drawable and title. Positions 1 to 4 are SplashImageFragment instances given an image
 * address built from countryCode. Positions outside 0 to 4 fall back to an empty Fragment, but
 * getItemCount keeps them from being requested.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.draratro.nfx.app.sfrc.R
import java.util.Locale

class WelcomePagerAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return 5
    }

    /**
     * Must be set before pages 1 to 4 are created, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countryCode: String

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                val fragment = WelcomePageFragment()
                // These keys match the ones WelcomePageFragment reads in onCreate.
                val bundle = Bundle()
                bundle.putInt("key_image_res_id", R.drawable.oobe01)
                bundle.putInt("key_title_res_id", R.string.welcome_title)
                fragment.arguments = bundle
                fragment
            }
            1, 2, 3, 4 -> {
                // The country code is lowercased with Locale.ENGLISH so the path does not change
                // with the device locale; for example "JP" at position 2 gives the jp folder and
                // illustration_02.png.
                val url = when (position) {
                    1 -> "https://static-files.example/startup/image_v2/" +
                        countryCode.lowercase(Locale.ENGLISH) + "/illustration_01.png"
                    2 -> "https://static-files.example/startup/image_v2/" +
                        countryCode.lowercase(Locale.ENGLISH) + "/illustration_02.png"
                    3 -> "https://static-files.example/startup/image_v2/" +
                        countryCode.lowercase(Locale.ENGLISH) + "/illustration_03.png"
                    4 -> "https://static-files.example/startup/image_v2/" +
                        countryCode.lowercase(Locale.ENGLISH) + "/illustration_04.png"
                    else -> ""
                }
                val fragment = SplashImageFragment()
                val bundle = Bundle()
                bundle.putString("key_image_url", url)
                fragment.arguments = bundle
                fragment
            }
            else -> Fragment()
        }
    }
}
