/*
 * Captures List<DefaultSetting> as a Gson type, despite generic erasure.
 */
package app.database2

import com.google.gson.reflect.TypeToken

import com.draratro.nfx.app.sfrc.scp.response.DefaultSetting

class DefaultSettingListToken : TypeToken<List<DefaultSetting>>()
