/*
 * Captures List<CustomSetting> as a Gson type, despite generic erasure.
 */
package app.database2

import com.google.gson.reflect.TypeToken

import com.draratro.nfx.app.sfrc.scp.response.CustomSetting

class CustomSettingListToken : TypeToken<List<CustomSetting>>()
