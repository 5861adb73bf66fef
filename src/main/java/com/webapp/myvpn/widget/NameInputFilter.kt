package com.webapp.myvpn.widget

import android.text.InputFilter
import android.text.Spanned
import com.wireguard.android.backend.Tunnel

/**
 * Lets through only characters allowed in tunnel names, and no more than fit the name's
 * maximum length.
 */
class NameInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        sStart: Int,
        sEnd: Int,
        dest: Spanned,
        dStart: Int,
        dEnd: Int
    ): CharSequence? {
        var room = Tunnel.NAME_MAX_LENGTH - (dest.length - (dEnd - dStart))
        val kept = StringBuilder()
        for (i in sStart until sEnd) {
            val c = source[i]
            if (room > 0 && !Tunnel.isNameInvalid(c.toString())) {
                kept.append(c)
                room--
            }
        }
        // null keeps the input as typed.
        return if (kept.length == sEnd - sStart) null else kept
    }

    companion object {
        @JvmStatic
        fun newInstance(): InputFilter = NameInputFilter()
    }
}
