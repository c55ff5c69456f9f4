// Stand-in for the R8 name retrofit2.P_2: Retrofit.Builder (a client, c converter factories, a(baseUrl), b() build).
package retrofit2

import okhttp3.OkHttpClient

class P_2 {
    @JvmField var a: OkHttpClient? = null
    @JvmField val c: MutableList<Converter.Factory> = ArrayList()
    private var baseUrl: String? = null

    /** baseUrl. */
    fun a(baseUrl: String?): P_2 {
        this.baseUrl = baseUrl
        return this
    }

    /** build. */
    fun b(): Built {
        val builder = Retrofit.Builder().baseUrl(checkNotNull(baseUrl) { "Base URL required." })
        a?.let { builder.client(it) }
        c.forEach { builder.addConverterFactory(it) }
        return Built(builder.build())
    }

    /** The built Retrofit, whose create is named b. */
    class Built(val retrofit: Retrofit) {
        fun <T> b(service: Class<T>): T = retrofit.create(service)
    }
}
