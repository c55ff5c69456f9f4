/*
 * Captures List<AbTestVariantGroup> as a Gson type, despite generic erasure.
 */
package app.database2

import com.google.gson.reflect.TypeToken

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantGroup

class AbTestVariantGroupListToken : TypeToken<List<AbTestVariantGroup>>()
