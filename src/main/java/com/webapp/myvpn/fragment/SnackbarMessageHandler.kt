package com.webapp.myvpn.fragment

/**
 * Shows a message using the fragment's snack bar helper.
 */
class SnackbarMessageHandler(private val fragment: ServerFragment) : (CharSequence) -> Unit {
    /**
     * Lets callers expecting a (CharSequence) -> Unit reach the fragment's snack bar.
     */
    override fun invoke(message: CharSequence) {
        fragment.showSnackbar(message)
    }
}
