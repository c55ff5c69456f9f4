// Stand-in for the R8 name retrofit2.g: Callback, with onFailure named j and onResponse named t.
package retrofit2

interface g<T> : Callback<T> {
    fun j(call: Call<T>, throwable: Throwable)

    fun t(call: Call<T>, response: Response<T>)

    override fun onFailure(call: Call<T>, t: Throwable) = j(call, t)

    override fun onResponse(call: Call<T>, response: Response<T>) = t(call, response)
}
