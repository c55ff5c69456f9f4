package app.database2

import K4.a_2

import com.draratro.nfx.app.sfrc.scp.response.CustomSetting

/**
 * The List<CustomSetting> argument is recorded in this class's generic superclass signature.
 */
class CustomSettingListToken : a_2<List<CustomSetting>>()
