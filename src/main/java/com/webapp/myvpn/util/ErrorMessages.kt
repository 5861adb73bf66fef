package com.webapp.myvpn.util

import com.webapp.myvpn.Application
import com.webapp.myvpn.R

/**
 * Turns an error into a line a user can read: the message of its innermost cause, else the
 * cause's type name. A null error gives the generic text.
 */
object ErrorMessages {
    operator fun get(throwable: Throwable?): String {
        if (throwable == null)
            return Application.get().getString(R.string.generic_error)
        var cause: Throwable = throwable
        while (cause.cause != null && cause.cause !== cause)
            cause = cause.cause!!
        return cause.localizedMessage ?: cause.javaClass.simpleName
    }
}
