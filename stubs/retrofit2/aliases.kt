// Stand-in for R8 names of retrofit2 types: each is the served class under another name.
package retrofit2

/** Response. */
typealias N_2<T> = Response<T>
/** Call. */
typealias d_2<T> = Call<T>
