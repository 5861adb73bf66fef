/*
 * Turns the activity's content resolver into a plain function from Uri to InputStream, so callers
 * can open imported files without holding the activity.
 */
package com.webapp.myvpn.fragment

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import java.io.InputStream

/**
 * Wraps contentResolver.openInputStream() that could throw FileNotFoundException.
 */
class ImportStreamOpener(private val activity: FragmentActivity) : (Uri) -> InputStream? {
    override fun invoke(uri: Uri): InputStream? {
        return activity.contentResolver.openInputStream(uri)
    }
}
