package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.draratro.nfx.app.sfrc.R

/** The views of dialog_jwa_weather_select_city: the region and city list and the spinner shown while it loads. */
class DialogJwaWeatherSelectCityBinding(val root: View) {
    val progress: ProgressBar = root.findViewById(R.id.progress)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DialogJwaWeatherSelectCityBinding(inflater.inflate(R.layout.dialog_jwa_weather_select_city, parent, attachToParent))
    }
}
