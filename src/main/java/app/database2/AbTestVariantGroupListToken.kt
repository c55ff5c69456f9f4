package app.database2

import K4.a_2

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantGroup

/**
 * The List<AbTestVariantGroup> argument is recorded in this class's generic superclass signature.
 */
class AbTestVariantGroupListToken : a_2<List<AbTestVariantGroup>>()
