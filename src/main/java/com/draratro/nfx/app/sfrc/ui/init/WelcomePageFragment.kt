/*
 * Shows one welcome page with an image and a title. Their resource ids come from saved state when
 * the fragment is recreated, and otherwise from the arguments set by WelcomePagerAdapter.
 * onSaveInstanceState writes them back, so a recreated fragment shows the same page. onViewCreated
 * applies both ids to the inflated view_pager_welcome_page layout.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.util.AppLogger

class WelcomePageFragment : Fragment() {
    /**
     * Both ids stay 0 when neither saved state nor arguments provide them.
     */
    private @DrawableRes var mImageResId = 0
    private @StringRes var mTitleResId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.debug(javaClass, "### onCreate ###")
        super.onCreate(savedInstanceState)
        // Saved state is checked first. Its keys must match the ones written in
        // onSaveInstanceState and the ones the adapter puts in the arguments.
        if (savedInstanceState != null) {
            mImageResId =
                savedInstanceState.getInt("key_image_res_id", 0)
            mTitleResId =
                savedInstanceState.getInt("key_title_res_id", 0)
        } else {
            val bundle = arguments
            if (bundle != null) {
                mImageResId = bundle.getInt("key_image_res_id")
                mTitleResId = bundle.getInt("key_title_res_id")
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        AppLogger.debug(javaClass, "### onCreateView ###")
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(R.layout.view_pager_welcome_page, viewGroup, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("key_image_res_id", mImageResId)
        outState.putInt("key_title_res_id", mTitleResId)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        AppLogger.debug(javaClass, "### onViewCreated ###")
        val imageView = view.findViewById<ImageView>(R.id.image_view_welcome)
        val textView = view.findViewById<TextView>(R.id.text_view_welcome)
        imageView.setImageResource(mImageResId)
        textView.setText(mTitleResId)
    }
}
