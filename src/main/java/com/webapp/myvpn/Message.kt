/*
 * Shows a message to the user either as a long Toast or as a short Snackbar drawn on the app
 * background. Each method prints any exception instead of throwing it.
 */
package com.webapp.myvpn

import android.content.Context
import android.view.View
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar

class Message {
    fun message(context: Context?, message: String?) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun messageSnackBar(context: Context?, message: String?, view:View) {
        try {
                 // The !! on context and message turns a null into an exception, which the catch
                 // below prints.
                 val snackbar = Snackbar
                     .make(context!!, view, message!!, Snackbar.LENGTH_SHORT)

                val sbView: View = snackbar.getView()
                sbView.setBackgroundResource(R.drawable.app_back_ground)
                snackbar.setAction("Action", null)
                     snackbar.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
