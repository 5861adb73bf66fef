package com.webapp.myvpn.databinding

import android.text.InputFilter
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * Adapters used by the generated binding classes.
 */
object BindingAdapters {
    @JvmStatic
    @BindingAdapter("filter")
    fun setFilter(view: TextView, filter: InputFilter) {
        view.filters = arrayOf(filter)
    }
}
