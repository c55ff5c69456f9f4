// Stand-in for the R8 name K4.a_2: Gson's TypeToken.
package K4

typealias a_2<T> = com.google.gson.reflect.TypeToken<T>
