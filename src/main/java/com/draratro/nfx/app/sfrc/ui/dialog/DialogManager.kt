/*
 * Shows and dismisses dialog fragments on one activity, tagging each with its DialogID's value so
 * an id has at most one dialog attached. A show call registers an optional one-shot listener in
 * the shared DialogResultDispatcher. Then showInternal checks the activity, stamps the id into the
 * arguments, adds the fragment and logs the display when the id asks for it.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.lang.ref.WeakReference

/** The name most callers give the dialog manager. */
typealias DialogLauncher = DialogManager

class DialogManager(activity: FragmentActivity) {
    /**
     * Weak, so the manager does not keep the activity from being collected; every use checks for
     * null again.
     */
    private val activityRef = WeakReference(activity)
    /**
     * The single dispatcher object shared by all managers, so a listener registered here is found
     * by any fragment that sends a result for the same id.
     */
    val listeners = DialogResultDispatcher

    companion object {
        fun show(manager: DialogManager, dialogFragment: DialogFragment, dialogId: DialogID, isAwakeDialog: Boolean, param: Bundle?, dialogResultListener: DialogResultHandler? = null) {
            manager.show(dialogFragment, dialogId, isAwakeDialog, param, dialogResultListener)
        }

        fun showWithListener(manager: DialogManager, dialogFragment: BaseDialogFragment, dialogId: DialogID, isAwakeDialog: Boolean, param: Bundle?, dialogResultListener: DialogResultHandler?) {
            // Only a non-null listener is registered, marked one-shot so the dispatcher drops it
            // after its first result; a later registration for the same id replaces an earlier
            // one.
            dialogResultListener?.also { it.setExecuteOneTime(true) }?.also { manager.listeners.listenerMap[dialogId] = it }
            manager.showInternal(dialogFragment, dialogId, isAwakeDialog, param, emptyList())
        }
    }

    fun show(dialogFragment: DialogFragment, dialogId: DialogID, isAwakeDialog: Boolean, param: Bundle?, dialogResultListener: DialogResultHandler? = null) {
        // Same registration as the companion variant; the listener stays in the map even when
        // showInternal then returns early.
        dialogResultListener?.also { it.setExecuteOneTime(true) }?.also { listeners.listenerMap[dialogId] = it }
        showInternal(dialogFragment, dialogId, isAwakeDialog, param, emptyList())
    }

    fun showWithListener(dialogFragment: DialogFragment, dialogId: DialogID, isAwakeDialog: Boolean, param: Bundle?, dialogResultListener: DialogResultHandler?) =
        show(dialogFragment, dialogId, isAwakeDialog, param, dialogResultListener)

    /**
     * Wraps the lambda-style callback in a DialogResultHandler so it goes through the same
     * one-shot registration.
     */
    fun showWithListener(dialogFragment: DialogFragment, dialogId: DialogID, isAwakeDialog: Boolean, param: Bundle?, onResult: DialogResultDispatcher.OnDialogResult) =
        show(dialogFragment, dialogId, isAwakeDialog, param, object : DialogResultHandler() {
            override fun onDialogResult(dialogID: DialogID, resultCode: Int, args: Bundle?) = onResult.onDialogResult(dialogID, resultCode, args)
        })

    fun dismiss(dialogId: DialogID) {
        val activity = activityRef.get()
        if (activity == null) {
            AppLogger.warn(this, "dismissDialog failed: NULL activity")
            return
        }

        val fragmentManager = activity.supportFragmentManager
        val dialogFragment = fragmentManager.findFragmentByTag(dialogId.value.toString()) as DialogFragment?
        dialogFragment?.dismissAllowingStateLoss()
    }


    fun getText2(resId: Int): CharSequence = activityRef.get()?.getText(resId) ?: ""

    fun showInternal(dialogFragment: DialogFragment,
                     dialogId: DialogID,
                     isAwakeDialog: Boolean,
                     param: Bundle?,
                     sendLogParam: List<Any?>) {

        val activity = activityRef.get()
        if (activity == null) {
            AppLogger.warn(this, "showDialog failed: NULL activity")
            return
        }

        if (activity.isDestroyed || activity.isFinishing) {
            AppLogger.warn(this, "showDialog failed: activity windows was detached")
            return
        }

        val fragmentManager = activity.supportFragmentManager
        val tag = dialogId.value.toString()

        if (fragmentManager.findFragmentByTag(tag) != null) {
            AppLogger.warn(this, "showDialog failed: dialog already exists")
            return
        }

        // Must be set before the fragment is added; dialogs that set isCancelable inside
        // onCreateDialog override it afterwards.
        dialogFragment.isCancelable = isAwakeDialog
        // A bundle passed in by the caller is changed in place to carry the id that
        // BaseDialogFragment.onCreate reads back.
        val args = (param ?: Bundle()).apply {
            putSerializable("key_dialog_id", dialogId)
        }
        dialogFragment.arguments = args

        val transaction = fragmentManager.beginTransaction()
        transaction.add(dialogFragment, tag)
        try {
            transaction.commitAllowingStateLoss()
            // Runs the add at once, so a second call for the same id straight after already finds
            // the tag.
            fragmentManager.executePendingTransactions()
        } catch (e: IllegalStateException) {
            AppLogger.error(e)
        }

        // Runs even when the commit threw, because the exception is only logged; the application
        // instance must exist here.
        if (dialogId.shouldSendLog) {
            EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                .scopeProvider().logShowDialog(dialogId, sendLogParam)
        }
    }

}
