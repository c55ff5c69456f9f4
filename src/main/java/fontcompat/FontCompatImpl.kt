package fontcompat

/** What builds typefaces from font files on API 29 and later (SeldaNoHelper.createTypeface). */
interface FontCompatImpl
