/*
 * Shows a dialog built from a data-binding layout, in which one LinearLayout acts as the close
 * button. onCreateDialog inflates the binding into an AlertDialog. It swaps that layout's
 * background on press and release and dismisses the dialog on click. newInstance is the factory
 * that puts the given text into the fragment arguments.
 */
package com.webapp.myvpn.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.webapp.myvpn.R
import com.webapp.myvpn.databinding.SeccessPromoAddDialogBinding

class SeccessPromoAddDialog : DialogFragment() {
    private var binding: SeccessPromoAddDialogBinding? = null
    private var imm: InputMethodManager? = null

    private var dismissButton: LinearLayout? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        val builder = AlertDialog.Builder(context)
        binding = SeccessPromoAddDialogBinding.inflate(context.layoutInflater, null, false)
        // Applies pending binding values now, before the root view is passed to the builder.
        binding?.executePendingBindings()
        binding?.let { builder.setView(it.root) }

        dismissButton = binding?.choseConnectedTypesTxt1


        // Only ACTION_DOWN and ACTION_UP change the drawable; other touch actions leave the
        // current background.
        dismissButton?.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.background =
                        AppCompatResources.getDrawable(requireContext(), R.drawable.primary_b_b_c)
                }
                MotionEvent.ACTION_UP -> {
                    view.background =
                        AppCompatResources.getDrawable(requireContext(), R.drawable.primarybb)
                }
            }
            // Returning false leaves the event unconsumed, so the click listener below still
            // fires.
            false
        }

        dismissButton?.setOnClickListener{

            dismiss()


        }

        return builder.create()
    }




    companion object {
        private const val KEY_CONFIG_TEXT = "config_text"

        @JvmStatic
        fun newInstance(configText: String): SeccessPromoAddDialog {
            val args = Bundle()
            args.putString(KEY_CONFIG_TEXT, configText)
            val fragment = SeccessPromoAddDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
