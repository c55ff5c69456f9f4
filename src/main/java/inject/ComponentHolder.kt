package inject

/** The application's component under the name this caller uses; see component.ComponentHolder. */
typealias ComponentHolder = component.ComponentHolder
