// Stand-in for R8 names of com.google.gson types: each is the served class under another name.
package com.google.gson

/** JsonArray. */
typealias c_2 = JsonArray
/** JsonObject. */
typealias f = JsonObject
