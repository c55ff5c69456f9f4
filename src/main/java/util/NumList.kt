package util

/** The whole numbers written in this text, in order: "1,3,5" gives [1, 3, 5], "skim:4" gives [4]. */
fun String.toNumList(): List<Int> = Regex("\\d+").findAll(this).mapNotNull { it.value.toIntOrNull() }.toList()
