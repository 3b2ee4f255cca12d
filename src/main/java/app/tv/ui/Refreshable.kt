package app.tv.ui

/** A screen that reloads its data when the library changes. */
interface Refreshable {
    fun refresh()
}
