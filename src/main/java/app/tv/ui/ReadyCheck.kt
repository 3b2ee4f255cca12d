package app.tv.ui

/** Back handling of a content fragment: true when the fragment consumed the Back press. */
interface ReadyCheck {
    fun isReady(): Boolean

    /** [isReady] under the name MainActivity calls it by. */
    fun handleBack(): Boolean = isReady()
}
