package schemeaction

/** What reads a socialife:// URL into its scheme action (SeldaNoHelper.parseSchemeAction). */
interface SchemeActionResolver
