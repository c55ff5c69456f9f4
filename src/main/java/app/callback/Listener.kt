package app.callback

/** The click callback of data binding's generated listeners: the binding handles the click of its listener [sourceId]. */
interface Listener {
    fun onClick(sourceId: Int)
}
