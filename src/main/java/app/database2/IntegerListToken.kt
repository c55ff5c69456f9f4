package app.database2

import K4.a_2

/**
 * The List<Int> argument is recorded in this class's generic superclass signature.
 */
class IntegerListToken : a_2<List<Int>>()
