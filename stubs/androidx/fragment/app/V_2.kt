// Stand-in for the R8 name androidx.fragment.app.V_2: FragmentResultListener, whose onFragmentResult is named b (bundle first).
package androidx.fragment.app

import android.os.Bundle

interface V_2 : FragmentResultListener {
    fun b(bundle: Bundle, requestKey: String)

    override fun onFragmentResult(requestKey: String, result: Bundle) = b(result, requestKey)
}
