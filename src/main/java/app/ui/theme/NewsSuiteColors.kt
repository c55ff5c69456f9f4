/*
 * Holds the app's fixed ARGB colour constants and picks between pairs of them from the stored
 * theme setting. Each theme-dependent getter calls isDarkTheme(). In inspection mode that call
 * answers true without touching the application. Otherwise it reads the theme from the data source
 * reached through a Hilt entry point on the application instance. A true answer selects the first
 * colour of each pair, so the first colours serve the LIGHT theme and a light system. Several
 * getters are aliases of others, and the composer overloads and packed vals hand the same colours
 * to lowered callers as Long bits.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.j_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

object NewsSuiteColors {

    /**
     * Each constant is a 32-bit ARGB literal whose top byte is alpha, so 0xFF is opaque and 0x00
     * fully transparent. Some names share a value, such as ColorRoseGrey and ColorDustyRose, but
     * each is a separate constant, so editing one leaves the others unchanged.
     */
    val ColorWhite = Color(0xFFFFFFFF)
    val ColorDarkGrey = Color(0xFF303030)

    val ColorPaleBlue = Color(0xFFF2F2F2)
    val ColorDeepNavy = Color(0xFF282828)
    val ColorSoftGold = Color(0xFFBDBDBD)
    val ColorSlateGrey = Color(0xFF666666)

    val ColorSteelBlue = Color(0xFF45BAE5)
    val ColorMidnight = Color(0xFF3287A6)
    val ColorPureWhite = Color(0xFFFFFFFF)
    val ColorCoolGrey = Color(0xFF565656)

    val ColorMistGrey = Color(0xFFE5E5E5)
    val ColorCharcoal = Color(0xFF515151)
    val ColorGraphite = Color(0xFF505050)

    val ColorPeach = Color(0xFFAFAFAF)
    val ColorOliveTone = Color(0xFF880000)
    val ColorIvory = Color(0xFFFFBCBC)

    val ColorInkBlack = Color(0xFF000088)
    val ColorLavender = Color(0xFFCBCBFF)
    val ColorTeal = Color(0xFF3366CC)

    val ColorRoseGrey = Color(0xFF96C6FF)
    val ColorBlueGrey = Color(0xFF2E6D84)
    val ColorDustyRose = Color(0xFF96C6FF)
    val ColorBlush = Color(0xFFF8F8F8)

    val ColorBlack = Color(0xFF000000)
    val ColorOceanBlue = Color(0xFF3B8AA7)
    val ColorSkyBlue = Color(0xFF367085)
    val ColorForest = Color(0xFF047FB5)
    val ColorNightBlue = Color(0xFF0493D1)

    val ColorCream = Color(0xFFEEEEEE)
    val ColorSage = Color(0xFF444444)
    val ColorMoss = Color(0xFF333333)

    /**
     * An alpha byte of 0xB2 is 178 of 255, about 70 percent opaque, over the same grey as
     * ColorMoss; the other 0xB2 colours below follow the same pattern over their own greys.
     */
    val ColorAmber = Color(0xB2333333)
    val ColorSnow = Color(0xFFFFFFFF)

    val ColorFrost = Color(0xB2FFFFFF)
    val ColorPewter = Color(0xFF666666)

    val ColorMintSoft = Color(0xB2666666)
    val ColorSilverMist = Color(0xFFCCCCCC)

    val ColorAquaLight = Color(0xB2CCCCCC)
    val ColorPlum = Color(0xFF61842D)
    val ColorCoral = Color(0xFF7EAD3B)
    val ColorHoney = Color(0xFFB8860B)
    val ColorTranslucentBlue = Color(0xCC3D8AAC)
    val ColorRosyMist = Color(0xFFE5E5E5)
    val ColorIndigo = Color(0xFF3D8AAC)
    val ColorMauve = Color(0xFF7EAD3B)
    val ColorPearl = Color(0xFFE0E1E0)
    val ColorLinen = Color(0xFFE57045)

    val ColorPureBlack = Color(0xFF000000)
    val ColorSteelLight = Color(0xFF333333)
    val ColorGlacier = Color(0xFF666666)
    val ColorMediumGrey = Color(0xFF808080)

    val ColorSlateBlue = Color(0xFF9A9A9A)
    val ColorCloud = Color(0xFFCCCCCC)
    val ColorOpaqueWhite = Color(0xFFFFFFFF)
    val ColorTwilight = Color(0xB3FFFFFF)
    val ColorDeepIndigo = Color(0xB3808080)
    val ColorTransparent = Color(0x00000000)
    val ColorBeige = Color(0xFFDEE0E2)
    val ColorGreyBlue = Color(0xFF5C636F)
    val ColorSmokeGrey = Color(0xFF4C535C)

    val ColorWhiteAlt = Color(0xFFFFFFFF)
    val ColorAshGrey = Color(0xFFB3B6BC)
    val ColorFogGrey = Color(0xFFD3D3D3)
    val ColorDimGrey = Color(0xFF959595)
    val ColorCyan = Color(0xFF0094FF)
    val ColorNavyMid = Color(0xFF278EEF)
    val ColorNavyAlt = Color(0xFF278EEF)
    val ColorIceBlue = Color(0xFF357DF0)
    val ColorPaleSteel = Color(0xFF4964F2)
    val ColorStormGrey = Color(0xFF3E56C9)
    val ColorDenim = Color(0xFF3349A3)
    val ColorMarine = Color(0xFF293C7D)
    val ColorAzure = Color(0xFF25376F)
    val ColorCobalt = Color(0xFF1F305B)
    val ColorSeaBlue = Color(0xFF142334)
    val ColorAtlantic = Color(0xFF04619F)
    val ColorOcean = Color(0xFF045992)
    val ColorSapphire = Color(0xFF045084)

    val ColorUltramarine = Color(0xFF034877)
    val ColorPrussian = Color(0xFF03406A)
    val ColorMidnightBlue = Color(0xFF03395F)
    val ColorDarkTeal = Color(0xFF023252)

    val ColorDeepSea = Color(0xFF0B2B44)
    val ColorSlate = Color(0xFF10273C)
    val ColorTealGrey = Color(0xFF142334)
    val ColorInkNavy = Color(0xFF00A885)
    val ColorPaper = Color(0xFF03DAC4)
    val ColorPureWhiteAlt = Color(0xFFFFFFFF)
    val ColorSteelDark = Color(0xFF303030)

    // Text colours of tags, highlights and button labels: the Dark ones are read on light
    // backgrounds (the branch isDarkTheme() takes), the Light ones on dark backgrounds.
    val ColorTagDark = ColorSlateGrey
    val ColorTagLight = ColorSoftGold
    val ColorHighlightDark = ColorOceanBlue
    val ColorHighlightLight = ColorSteelBlue
    val ColorButtonLabelDark = ColorMoss
    val ColorButtonLabelLight = ColorCream
    val ColorButtonLabelDisabled = ColorMediumGrey


    /**
     * Example: SYSTEM_DEFAULT on a dark system makes isDarkTheme() false, so this returns
     * ColorDarkGrey, 0xFF303030; the LIGHT theme makes it true and returns ColorWhite.
     */
    @Composable
    fun getBackgroundColor(): Color =
        if (isDarkTheme()) NewsSuiteColors.ColorWhite else NewsSuiteColors.ColorDarkGrey

    @Composable
    fun getSurfaceColor(): Color =
        if (isDarkTheme()) NewsSuiteColors.ColorSoftGold else NewsSuiteColors.ColorSlateGrey

    @Composable
    fun getOnSurfaceColor(): Color =
        if (isDarkTheme()) NewsSuiteColors.ColorMistGrey else NewsSuiteColors.ColorCharcoal

    @Composable
    fun getPrimaryColor(): Color =
        if (isDarkTheme()) NewsSuiteColors.ColorGlacier else NewsSuiteColors.ColorSlateBlue

    @Composable
    fun getSecondaryColor(): Color =
        if (isDarkTheme()) NewsSuiteColors.ColorBlueGrey else NewsSuiteColors.ColorDustyRose

    @Composable
    fun getTertiaryColor(): Color =
        if (isDarkTheme()) NewsSuiteColors.ColorGlacier else NewsSuiteColors.ColorOpaqueWhite

    @Composable
    fun getErrorColor(): Color =
        if (isDarkTheme()) NewsSuiteColors.ColorPureBlack else NewsSuiteColors.ColorOpaqueWhite

    @Composable
    fun getOutlineColor(): Color =
        if (isDarkTheme()) NewsSuiteColors.ColorGlacier else NewsSuiteColors.ColorCloud

    @Composable
    fun getInverseColor(): Color =
        if (isDarkTheme()) NewsSuiteColors.ColorSteelLight else NewsSuiteColors.ColorOpaqueWhite

    @Composable
    fun getAccentColor(): Color =
        if (isDarkTheme()) NewsSuiteColors.ColorFogGrey else NewsSuiteColors.ColorDimGrey

    // True in inspection mode, for the LIGHT theme, and for SYSTEM_DEFAULT while the system is not dark.
    @Composable
    fun isDarkTheme(): Boolean {
        // Inspection mode returns before the application lookup below, so previews need no
        // application instance and always render the colours of the true branch.
        if (LocalInspectionMode.current) return true

        // Throws NullPointerException if NewsSuiteApplication.instance is null, so outside
        // inspection mode this may only be composed while that instance is set.
        val appContext = NewsSuiteApplication.instance!!
        // Hilt resolves AppEntryPoint from the application's component on every call; nothing here
        // caches the entry point or the theme it yields.
        val entryPoint = EntryPoints.get(appContext, AppEntryPoint::class.java)

        val theme = entryPoint.dataSource.getTheme()
        // The when has no else, so it must cover every NewsSuiteTheme value, and a new value fails
        // compilation here and in ThemedContainer until it gets a branch; FORCE_DARK answers the
        // same as DARK.
        return when (theme) {
            NewsSuiteTheme.LIGHT -> true
            NewsSuiteTheme.DARK -> false
            NewsSuiteTheme.FORCE_DARK -> false
            // The answer inverts the system flag: a light system gives true and a dark system
            // gives false.
            NewsSuiteTheme.SYSTEM_DEFAULT -> isSystemInDarkTheme().not()
        }
    }

    /**
     * The primary branch returns the 70-percent-alpha greys and the other branch their opaque
     * counterparts of the same grey. Example: isPrimary true with isDarkTheme() false yields
     * ColorAquaLight, 0xB2CCCCCC, while isPrimary false gives ColorSilverMist, 0xFFCCCCCC.
     */
    @Composable
    fun selectTextColor(isPrimary: Boolean): Color =
        if (isPrimary) {
            if (isDarkTheme()) NewsSuiteColors.ColorMintSoft else NewsSuiteColors.ColorAquaLight
        } else {
            if (isDarkTheme()) NewsSuiteColors.ColorPewter else NewsSuiteColors.ColorSilverMist
        }

    @Composable
    fun placeholder(): Color = if (isDarkTheme()) NewsSuiteColors.ColorMistGrey else NewsSuiteColors.ColorCharcoal

    /**
     * background(), backgroundColor() and getBackgroundColor() all return one colour, so changing
     * getBackgroundColor() changes all three, as well as their composer overloads.
     */
    @Composable
    fun background(): Color = getBackgroundColor()

    @Composable
    fun backgroundColor(): Color = getBackgroundColor()

    @Composable
    fun surface(): Color = getSurfaceColor()

    @Composable
    fun iconTint(): Color = if (isDarkTheme()) NewsSuiteColors.ColorSlateGrey else NewsSuiteColors.ColorMistGrey

    @Composable
    fun primaryText(): Color = if (isDarkTheme()) NewsSuiteColors.ColorPureBlack else NewsSuiteColors.ColorWhite

    @Composable
    fun secondaryText(): Color = if (isDarkTheme()) NewsSuiteColors.ColorSlateGrey else NewsSuiteColors.ColorSoftGold

    @Composable
    fun rectangleBackground(): Color = if (isDarkTheme()) NewsSuiteColors.ColorPaleBlue else NewsSuiteColors.ColorDeepNavy

    @Composable
    fun divider(): Color = if (isDarkTheme()) NewsSuiteColors.ColorMistGrey else NewsSuiteColors.ColorGraphite

    @Composable
    fun iconAndLine(): Color = if (isDarkTheme()) NewsSuiteColors.ColorPeach else NewsSuiteColors.ColorCoolGrey

    /**
     * The snackbar and toggle colours ignore the theme setting and read no entry point, so they
     * are the same in every theme.
     */
    @Composable
    fun snackbarBackground(): Color = NewsSuiteColors.ColorMoss

    @Composable
    fun snackbarText(): Color = NewsSuiteColors.ColorWhite

    @Composable
    fun getUseToggle(): Color = NewsSuiteColors.ColorSteelBlue

    @Composable
    fun getCardViewColor(): Color = if (isDarkTheme()) NewsSuiteColors.ColorWhite else NewsSuiteColors.ColorDeepNavy

    /**
     * Delegates, so border and outline always match; changing getOutlineColor() changes both.
     */
    @Composable
    fun getBorderColor(): Color = getOutlineColor()

    @Composable
    fun adAreaBackground(): Color = if (isDarkTheme()) NewsSuiteColors.ColorPaleBlue else NewsSuiteColors.ColorDarkGrey

    /**
     * Returns the same Boolean as isDarkTheme(), including true in inspection mode and for the
     * LIGHT theme.
     */
    @Composable
    fun isDarkMode(): Boolean = isDarkTheme()

    @Composable
    fun placeholderColor(): Color = placeholder()

    // The same colours for lowered callers, which pass their composer and take a packed colour.
    fun placeholder(composer: j_2): Long = placeholder().packed()
    /**
     * Each overload returns exactly the colour its composable namesake returns, converted to bits
     * by packed().
     */
    fun background(composer: j_2): Long = background().packed()
    fun surface(composer: j_2): Long = surface().packed()
    fun iconTint(composer: j_2): Long = iconTint().packed()
    fun primaryText(composer: j_2): Long = primaryText().packed()
    fun secondaryText(composer: j_2): Long = secondaryText().packed()
    fun rectangleBackground(composer: j_2): Long = rectangleBackground().packed()
    fun divider(composer: j_2): Long = divider().packed()
    fun getSurfaceColor(composer: j_2): Long = getSurfaceColor().packed()
    fun getOnSurfaceColor(composer: j_2): Long = getOnSurfaceColor().packed()
    fun getPrimaryColor(composer: j_2): Long = getPrimaryColor().packed()
    fun getTertiaryColor(composer: j_2): Long = getTertiaryColor().packed()
    /**
     * Unlike its neighbours, this returns the Boolean unchanged, with no packing.
     */
    fun isDarkTheme(composer: j_2): Boolean = isDarkTheme()

    fun getBackgroundColor(composer: j_2): Long = getBackgroundColor().packed()
    fun getErrorColor(composer: j_2): Long = getErrorColor().packed()
    fun getOutlineColor(composer: j_2): Long = getOutlineColor().packed()
    /**
     * These three route through background(), placeholder() and divider(), giving the same colours
     * as their composable aliases.
     */
    fun backgroundColor(composer: j_2): Long = background().packed()
    fun placeholderColor(composer: j_2): Long = placeholder().packed()
    fun dividerColor(composer: j_2): Long = divider().packed()

    // Fixed colours of the app bar, its media logo, the delete button and the loading indicator,
    // packed for lowered callers.
    val logoBackground: Long = ColorWhite.packed()
    val lightLogoBackground: Long = ColorWhite.packed()
    val darkLogoBackground: Long = ColorDarkGrey.packed()
    val lightAppBarBackground: Long = ColorWhite.packed()
    val darkAppBarBackground: Long = ColorDarkGrey.packed()
    val deleteButtonColor: Long = ColorLinen.packed()
    /**
     * Packs the fully transparent ColorTransparent, so the divider draws nothing visible;
     * emptySectionDivider below packs the same colour.
     */
    val goneDividerColor: Long = ColorTransparent.packed()
    val loadingContent: Long = ColorSteelBlue.packed()
    // The bookmarked icon (highlight colour per background), an empty section's divider, the order
    // badge and the label drawn over images, packed for lowered callers.
    val bookmarkIconOnDark: Long = ColorHighlightDark.packed()
    val bookmarkIconOnLight: Long = ColorHighlightLight.packed()
    val emptySectionDivider: Long = ColorTransparent.packed()
    val badgeText: Long = ColorWhite.packed()
    val badgeBackground: Long = ColorSteelBlue.packed()
    /**
     * The 70-percent ColorAmber lets what lies beneath the label show through, while labelTint
     * draws on it in opaque white.
     */
    val labelBackground: Long = ColorAmber.packed()
    val labelTint: Long = ColorWhite.packed()

    /** Compose's stability flag of this holder, which lowered callers read and drop. */
    val stability: Int = 0

    // Fixed colours of the coachmark and of the close button drawn over images.
    val coachmarkText: Color = ColorWhite
    /**
     * Unlike the vals above, these stay Color values rather than packed Longs, so callers use them
     * directly.
     */
    val coachmarkPlaceholder: Color = ColorAmber
    val closeButtonBackground: Color = ColorAmber

    /**
     * Color.value is an unsigned 64-bit encoding of the colour and its colour space. toLong()
     * keeps all 64 bits and only reinterprets them as signed, so no information is lost in the
     * Long.
     */
    private fun Color.packed(): Long = value.toLong()

}
