/*
 * A function object whose arg picks one of two jobs. With 0 it logs each NG-keyword-excluded post
 * held in the view model's adRequestMap, once per post. Any other value shows a result-code error
 * on the fragment's activity.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ResultCode
import app.tls.AppEntryPoint
import app.errorlevel.NewsUtils

internal class SkimCallback(val fragment: SkimFragment, val arg: Int) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (arg) {
            0 -> {
                // This only checks that v is a List. The posts that get logged come from the view
                // model's map, not from v.
                v as List<*>
                val viewModel = fragment.viewModel
                val adMap = viewModel.adRequestMap

                // Each post whose sendLog is false is logged, marked as sent and stored back under
                // its postId, so a later call skips it.
                for (target in adMap) { // If there are multiple, log all
                    val post = target.value as NgKeywordPost
                    if (!post.sendLog) {
                        val application = NewsSuiteApplication.instance!!
                        (kotlin.reflect.w.m(application, AppEntryPoint::class.java) as AppComponent2).logClient()
                            .logExcludeNgKeywordPost(
                                (LogParam.NgKeywordExcludeFrom.SKIM.id),
                                post.index,
                                viewModel.newsId,
                                post.postId,
                                post.ngKeywords
                            )
                        post.sendLog = true
                        adMap[post.postId] = post
                    }
                }
            }
            else -> {
                val code = (v as ResultCode?)
                val activity = fragment.requireActivity()
                // A null code throws here because of the non-null assertion.
                NewsUtils.showResultError(activity, code!!)
            }
        }
    }
}
