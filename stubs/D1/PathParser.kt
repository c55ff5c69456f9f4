// Stands in for Jetpack Compose (ui vector): R8 name of PathParser; hands on to androidx.core's parser.
@file:Suppress("ClassName", "unused")

package D1

import androidx.core.graphics.PathParser

/** R8 name of PathParser: [v] parses path data into its nodes. */
class l_2 {
    companion object {
        @JvmStatic
        fun v(parser: l_2, pathData: String): List<Any?> = PathParser.createNodesFromPathData(pathData).toList()
    }
}
