/*
 * Turns one input into a preview value, and the constructor's t decides which mapping runs. With t
 * 0 it maps a ChangeStateData of RegisterState to a drawable. With 1 it turns the repository's
 * posts stream for an id into LiveData, with 2 it gives a news headline and otherwise the news
 * source. The input is cast with no check, so an input of the wrong type throws
 * ClassCastException.
 */
package com.draratro.nfx.app.sfrc.ui.preview

import androidx.lifecycle.asLiveData
import app.state.ChangeStateData
import com.draratro.nfx.app.sfrc.R

class PreviewMapper(val viewModel: PreviewViewModel, val t: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(t) {
            0 -> {
                when(((p1 as ChangeStateData<PreviewViewModel.RegisterState>).data as PreviewViewModel.RegisterState)) {
                    // INITIAL and REGISTERED use numeric drawable ids, while NOT_REGISTERED uses a
                    // named resource.
                    PreviewViewModel.RegisterState.INITIAL -> viewModel.resources.let { resources -> resources.getDrawable(2131230981, null) }
                    PreviewViewModel.RegisterState.NOT_REGISTERED -> viewModel.resources.let { resources -> resources.getDrawable(R.drawable.coachmark_arrow_right, null) }
                    PreviewViewModel.RegisterState.REGISTERED -> viewModel.resources.let { resources -> resources.getDrawable(2131230982, null) }
                }
            }
            1 -> viewModel.itemRepository.getPostsStream(p1 as String).asLiveData()
            // If no news matches the id, or it has no headline, the result is an empty string
            // rather than null.
            2 -> (viewModel.itemRepository.getNewsById(p1 as String)?.headline ?: "")
            else -> (viewModel.itemRepository.getNewsById(p1 as String)?.source ?: "")
        }
    }

}
