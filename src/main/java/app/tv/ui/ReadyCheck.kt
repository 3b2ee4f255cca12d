package app.tv.ui

/** Back handling of a content fragment: true when the fragment consumed the Back press. */
interface ReadyCheck {
    /**
     * When false, the Back press is left to the caller.
     */
    fun handleBack(): Boolean
}
