/*
 * Forwards every request and response body conversion unchanged to one delegate factory; the other
 * Converter.Factory methods keep their defaults.
 */
package converter

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/** The JSON converter of the API clients: Retrofit's Gson converter with the app's Gson. */
class GsonConverter(gson: Gson) : Converter.Factory() {
    /**
     * Built once per instance, so all converters it hands out share the same Gson settings.
     */
    private val factory = GsonConverterFactory.create(gson)

    /**
     * The Gson factory gives a converter for any type, so Retrofit consults no later factory for
     * bodies.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = factory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
