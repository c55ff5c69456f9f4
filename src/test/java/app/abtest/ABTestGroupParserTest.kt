/*
 * Tests how A/B group names and numeric ids map to ABTestGroupID values, and that a Glide module
 * class can be instantiated from its name.
 */
package app.abtest

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule
import com.draratro.nfx.app.sfrc.abtest.ABTestGroupID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A rule on its own: the plain framework Application is enough. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ABTestGroupParserTest {

    @Test
    fun groupNamesParseExactlyAndAnythingElseIsErr() {
        assertEquals(ABTestGroupID.B, ABTestGroupParser.parseGroupId("B"))
        // Matching is case-sensitive: lower-case "b" gives ERR, not B.
        assertEquals(ABTestGroupID.ERR, ABTestGroupParser.parseGroupId("b"))
        // Strings that are not group names, the empty one included, give ERR rather than null.
        assertEquals(ABTestGroupID.ERR, ABTestGroupParser.parseGroupId("2"))
        assertEquals(ABTestGroupID.ERR, ABTestGroupParser.parseGroupId(""))
    }

    @Test
    fun numericIdsLookUpThroughTheTable() {
        assertEquals(ABTestGroupID.C, ABTestGroupID.getId(3))
        // -1 maps to ERR, while an id missing from the table, or a String, gives null.
        assertEquals(ABTestGroupID.ERR, ABTestGroupID.getId(-1))
        assertNull(ABTestGroupID.getId(99))
        assertNull(ABTestGroupID.getId("1"))
    }

    /**
     * The hooks are empty. The class only gives the loader a concrete module with a no-argument
     * constructor.
     */
    class Module : GlideModule {
        override fun applyOptions(context: Context, builder: GlideBuilder) {}
        override fun registerComponents(context: Context, glide: Glide, registry: Registry) {}
    }

    @Test
    fun aGlideModuleLoadsByItsClassName() {
        // The loaded object must be an instance of the named class.
        assertEquals(Module::class.java, loadGlideModule(Module::class.java.name).javaClass)
    }
}
