/*
 * Has no fields, so ABTestConfigReader resolves every setting to ABTestGroupID.DEF.
 */
package com.draratro.nfx.app.sfrc.abtest.data;

public class ABTestSetting {
}
