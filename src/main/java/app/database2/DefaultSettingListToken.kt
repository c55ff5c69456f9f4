package app.database2

import K4.a_2

import com.draratro.nfx.app.sfrc.scp.response.DefaultSetting

/**
 * The List<DefaultSetting> argument is recorded in this class's generic superclass signature.
 */
class DefaultSettingListToken : a_2<List<DefaultSetting>>()
