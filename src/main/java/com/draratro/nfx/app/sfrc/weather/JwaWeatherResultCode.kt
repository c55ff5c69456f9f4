package com.draratro.nfx.app.sfrc.weather

enum class JwaWeatherResultCode(val code: Int) {
    SUCCESS(200),
    /**
     * The repository returns this for a cache hit.
     */
    CACHE(201),
    NOT_FOUND(404),
    REVISION(410),
    ERROR(500);

    companion object {
        // A map of codes for quick lookup
        private val map = values().associateBy(JwaWeatherResultCode::code)

        // Function to get the enum from the code
        fun fromCode(code: Int): JwaWeatherResultCode {
            // Any unlisted status, such as 503, maps to ERROR.
            return map[code] ?: ERROR
        }
    }
}
