/*
 * Parses one push payload into immutable string fields plus a flag that says whether it can be
 * shown. One constructor reads the data map of a Firebase RemoteMessage and rejects it unless uid
 * is set and majorver is exactly 2. Another rebuilds a message from a JSON string with underscored
 * keys, and a third builds one locally from given texts. Each constructor assigns every field on
 * every path, with empty strings and false as defaults.
 */
package com.draratro.nfx.app.sfrc.push

import android.text.TextUtils
import com.google.firebase.messaging.RemoteMessage
import com.draratro.nfx.app.sfrc.util.TextFormatUtils
import org.json.JSONException
import org.json.JSONObject

class PushMessage {
    /**
     * Required in a RemoteMessage; an empty value makes that constructor mark the message invalid.
     */
    val uid: String
    /**
     * Kept as the raw string; the RemoteMessage constructor accepts only a value that parses to 2.
     */
    val majorVer: String

    val pushTime: String
    val title: String
    val desc: String
    val action: String
    val useAdId: String
    val actionParam: String
    val actionParam2: String
    val actionParam3: String
    val vibration: String
    val dispersionRange: String

    /**
     * Post the notification opens: read_transition_post_id when present, else
     * web_transition_post_id; isReadTransition records which key supplied it.
     */
    val transitionPostId: String
    val isReadTransition: Boolean
    /**
     * True only when the payload sets push_delete to true; the controller then clears the stored
     * push posts.
     */
    val pushDelete: Boolean

    /**
     * Only the RemoteMessage constructor sets this to false, when uid or major version is
     * rejected.
     */
    var isValid = true



    /**
     * Reads Firebase data keys without separators (majorver, pushtime, actionparam); a missing key
     * becomes an empty string.
     */
    internal constructor(message: RemoteMessage) {
        isValid = true

        val data = message.data

        uid = data["uid"] ?: ""





        majorVer = data["majorver"] ?: ""
        // `or` does not short-circuit, so majorver is parsed even when uid is empty. A non-numeric
        // majorver counts as -1 and leaves the message invalid.
        if (TextUtils.isEmpty(uid) or
            ((majorVer.toIntOrNull() ?: -1) == -1)
        ) {
            isValid = false
            pushTime = ""
            title = ""
            desc = ""
            action = ""
            useAdId = ""
            actionParam = ""
            actionParam2 = ""
            actionParam3 = ""
            vibration = ""
            dispersionRange = ""
            transitionPostId = ""
            pushDelete = false
            isReadTransition = false
            return
        }
        // The check above has already returned for an empty or non-numeric majorVer, so this
        // always parses: "2" passes, and "3" gives 3 and is rejected below.
        val majorVersion =
            if (majorVer.isNotEmpty()) majorVer.toInt() else -1
        if (majorVersion != 2) {
            isValid = false
            pushTime = ""
            title = ""
            desc = ""
            action = ""
            useAdId = ""
            actionParam = ""
            actionParam2 = ""
            actionParam3 = ""
            vibration = ""
            dispersionRange = ""
            transitionPostId = ""
            pushDelete = false
            isReadTransition = false
            return
        }

        pushTime = data["pushtime"] ?: ""
        title = data["title"] ?: ""
        desc = data["desc"] ?: ""
        // Must be assigned before the transition block below, because pushAction reads action.
        action = data["action"] ?: ""
        useAdId = data["use_ad_id"] ?: ""
        actionParam = data["actionparam"] ?: ""
        actionParam2 = data["actionparam2"] ?: ""
        actionParam3 = data["actionparam3"] ?: ""
        vibration = data["vibration"] ?: ""

        // flexible_param holds a nested JSON string; a missing or malformed value takes the else
        // branch, leaving the transition and delete fields empty and false.
        val flexibleParam = data["flexible_param"]
        val obj = try {
            if (flexibleParam != null) JSONObject(flexibleParam) else null
        } catch (e: JSONException) {
            null
        }

        if (obj != null) {
            var isReadTransition = false
            var transitionPostId = ""

            // Transition post ids are read here only for WEB pushes; for any other action they
            // stay empty even if flexible_param names one.
            if (PushAction.WEB == pushAction) {
                transitionPostId = TextFormatUtils.getJsonStringOrEmpty(
                    "read_transition_post_id",
                    obj
                )
                isReadTransition = if (transitionPostId.isEmpty()) {
                    transitionPostId = TextFormatUtils.getJsonStringOrEmpty(
                        "web_transition_post_id",
                        obj
                    )
                    false
                } else {
                    true
                }
            }
            // Read as text, trimmed, then passed to String.toBoolean, which is true only for
            // "true" in any letter case: " TRUE " gives true, "1" or "yes" give false.
            val bool =
                TextFormatUtils.getJsonStringOrEmpty("push_delete", obj).trim { it <= ' ' }

            this.transitionPostId = transitionPostId
            this.isReadTransition = isReadTransition
            pushDelete = bool.toBoolean()
        } else {

            transitionPostId = ""
            isReadTransition = false
            pushDelete = false
        }
        dispersionRange = data["dispersion_range"] ?: ""
    }


    /**
     * Uses underscored keys (major_ver, push_time, action_param, user_ad_id), and malformed JSON
     * gives all fields empty; no uid or version check is made here.
     */
    internal constructor(json: String) {
        isValid = true
        val obj: JSONObject? = try {
            JSONObject(json)
        } catch (e: JSONException) {
            null
        }
        if (obj != null) {
            uid = TextFormatUtils.getJsonStringOrEmpty("uid", obj)
            majorVer = TextFormatUtils.getJsonStringOrEmpty("major_ver", obj)
            pushTime = TextFormatUtils.getJsonStringOrEmpty("push_time", obj)
            title = TextFormatUtils.getJsonStringOrEmpty("title", obj)
            desc = TextFormatUtils.getJsonStringOrEmpty("desc", obj)
            action = TextFormatUtils.getJsonStringOrEmpty("action", obj)
            useAdId = TextFormatUtils.getJsonStringOrEmpty("user_ad_id", obj)
            actionParam = TextFormatUtils.getJsonStringOrEmpty("action_param", obj)
            actionParam2 = TextFormatUtils.getJsonStringOrEmpty("action_param2", obj)
            actionParam3 = TextFormatUtils.getJsonStringOrEmpty("action_param3", obj)
            vibration = TextFormatUtils.getJsonStringOrEmpty("vibration", obj)
            dispersionRange = TextFormatUtils.getJsonStringOrEmpty("dispersion_range", obj)
            // Unlike the RemoteMessage path, the transition ids are read whatever the action is.
            var isReadTransition = false
            var transitionPostId = TextFormatUtils.getJsonStringOrEmpty(
                "read_transition_post_id",
                obj
            )
            if (transitionPostId.isEmpty()) {
                transitionPostId = TextFormatUtils.getJsonStringOrEmpty(
                    "web_transition_post_id",
                    obj
                )
            } else {
                isReadTransition = true
            }
            // JSONObject.getBoolean accepts a boolean or the strings true/false; a missing or
            // other value throws and is taken as false.
            val bool = try {
                val ret = obj.getBoolean("push_delete")
                ret
            } catch (e: JSONException) {
                false
            }
            this.transitionPostId = transitionPostId
            this.isReadTransition = isReadTransition
            pushDelete = bool
        } else {
            uid = ""
            majorVer = ""
            pushTime = ""
            title = ""
            desc = ""
            action = ""
            useAdId = ""
            actionParam = ""
            actionParam2 = ""
            actionParam3 = ""
            vibration = ""
            dispersionRange = ""
            transitionPostId = ""
            pushDelete = false
            isReadTransition = false
        }
    }

    /**
     * Builds a message locally with a fixed uid and major version 2, so it has the shape of an
     * accepted version-2 push.
     */
    constructor(
        title: String,
        desc: String,
        action: String,
        param1: String,
        param2: String,
        postId: String,
        isRead: Boolean
    ) {
        isValid = true
        uid = "settingToolPush"
        majorVer = "2"
        pushTime = ""
        this.title = title
        this.desc = desc
        this.action = action
        actionParam = param1
        actionParam2 = param2
        actionParam3 = ""
        // If the message goes through executeNotify, "false" makes the notification silent.
        vibration = "false"
        useAdId = ""
        transitionPostId = postId
        isReadTransition = isRead
        dispersionRange = ""
        pushDelete = false
    }

    /**
     * Computed on every read: an empty action gives UNKNOWN without a lookup, and any other key
     * goes to PushActionLookup.fromKey.
     */
    val pushAction: PushAction
        get() {
            return if (action.isEmpty()) PushAction.UNKNOWN else PushActionLookup.fromKey(action)
        }
}
