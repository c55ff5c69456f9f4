package app.function

/** A function of three arguments of any type, as the dispatching lambdas take them. */
typealias ThreeArgFunction = Function3<Any?, Any?, Any?, Any?>
