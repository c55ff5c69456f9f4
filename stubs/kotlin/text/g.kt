// Stand-in for the R8 name kotlin.text.g: the hex table of kotlin.text (each byte's two lower-case digits, high char << 8 | low char).
package kotlin.text

object g {
    @JvmField
    val a: IntArray = IntArray(256) {
        val digits = "0123456789abcdef"
        (digits[it shr 4].code shl 8) or digits[it and 15].code
    }
}
