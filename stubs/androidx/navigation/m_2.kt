// Stand-in for the R8 merge class androidx.navigation.m_2: the hash step of generated equals/hashCode, (hash + s.hashCode()) * multiplier.
package androidx.navigation

object m_2 {
    @JvmStatic fun a(value: String?, hash: Int, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
}
