// Stand-in for the R8 name com.google.android.material.timepicker.e_2: a time picker part whose l() refreshes it; the stand-in shows none.
package com.google.android.material.timepicker

open class e_2 {
    open fun l() {}
}
