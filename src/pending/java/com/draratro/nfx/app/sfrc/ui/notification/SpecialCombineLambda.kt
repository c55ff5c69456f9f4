/*
 * Recomputes a MediatorLiveData's value from its own current value and two other LiveData each
 * time it is invoked, ignoring the argument. In test mode it rebuilds the list from the two
 * sources; otherwise it copies the view model's ranking category info.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import kotlin.collections.emptyList

internal class SpecialCombineLambda(
    private val thisApply: MediatorLiveData<List<TagReference>>,
    private val liveData1: LiveData<List<TagReference>>,
    private val liveData2: LiveData<List<TagReference>>,
    private val viewModel: NotificationViewModel
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        val list1 = thisApply.value
        val list2 = liveData1.value
        val list3 = liveData2.value
        // Nothing is written until all three values are non-null, so the mediator must already
        // hold a value for this to run.
        if (list1 != null && list2 != null && list3 != null) {
            // matching tags of visible references come first, the rest after them
            thisApply.value = if (viewModel.userInfo.chara == viewModel.preferences.getTestmodeChara()) ArrayList<TagReference>().also { result ->
                val tmp1 = ArrayList<TagReference>()
                val tmp2 = ArrayList<TagReference>()
                list3.forEach f@{
                    // References match on the text after the last colon, so "x:12" matches "12".
                    // The first match in liveData1's list wins, and a reference with no match is
                    // dropped.
                    val item = list2.find { item -> item.childId.split(":").last() == it.childId.split(":").last() } ?: return@f
                    if (it.visible) {
                        tmp1.add(item)
                    } else {
                        tmp2.add(item)
                    }
                }
                result.addAll(tmp1)
                result.addAll(tmp2)
            }.toList() else viewModel.rankingCategoryInfo.value ?: emptyList()
        }
    }
}
