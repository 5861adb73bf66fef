/*
 * Shows a bottom sheet where the signed-in user enters the current password and a new password
 * twice, then posts the change to the app's API. Setup waits for the first layout pass, then wires
 * the dialog's views: it localizes texts, adds eye-icon toggles to the three password fields and
 * sets the submit button's click handling. A valid submit calls startChangingPassword, which sends
 * one POST through its own Volley queue with headers built from stored preference values and the
 * session token. On success the sheet dismisses. On failure the button is re-enabled and a message
 * is shown.
 */
package com.webapp.myvpn.fragment

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.Message
import com.webapp.myvpn.R
import com.webapp.myvpn.UserSessionManager

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class ChangePasswordBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated; getHeaders reads the bearer token from its userDetails.
     */
    lateinit var session: UserSessionManager
    /**
     * Resources from the context returned by setLocale for Data.current_lang, so every label and
     * message follows the app's chosen language rather than the device locale.
     */
    lateinit var res: Resources
    var message = Message()
    /**
     * Set once the sheet has laid out; dismiss uses it to detach the callback, and it stays null
     * if the sheet is dismissed before that.
     */
    var behavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Overwritten by both helpers below on each toggle or reset; it records only the last field
     * touched, not each field's own state.
     */
    private var isPasswordVisible = false
    /**
     * Assigned inside the global layout callback, so startChangingPassword must only run after
     * that, which holds because it is only called from this button's click handler.
     */
    lateinit var changePassBtn:Button
    val En = EncryptData()
    val mcrypt = ApiCrypter()




    /**
     * Since peekHeight is set to 0, a collapsed sheet would be invisible, so reaching
     * STATE_COLLAPSED closes the dialog instead.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                }

                BottomSheetBehavior.STATE_COLLAPSED -> dismiss()
                else -> {}
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Derives the new state from the field itself: a field showing plain text (HideReturns)
     * becomes hidden again, and any other state becomes visible. A visible field gets the clear
     * icon at its end, and a hidden field gets the eye icon.
     */
    private fun togglePasswordVisibility(editText: TextInputEditText) {
        isPasswordVisible = editText.transformationMethod !is HideReturnsTransformationMethod

        if (isPasswordVisible) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.baseline_clear_24_white, 0
            )
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_baseline_remove_red_eye_24, 0
            )
        }
    }

    /**
     * Forces the hidden state and the eye icon; the focus listeners call it so a field hides its
     * text again when the user leaves it.
     */
    private fun resetPasswordVisibility(editText: TextInputEditText) {
        isPasswordVisible = false
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, R.drawable.ic_baseline_remove_red_eye_24, 0
        )
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * A restored instance is dismissed at once rather than rebuilt, while the layout is still
     * inflated and returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState != null) dismiss()
        return inflater.inflate(R.layout.change_password_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val updateLang = ChangeLangBase()
        // setLocale's result is unwrapped with !!, so a null context would throw here.
        val context = updateLang.setLocale(requireContext(), Data.current_lang)
        res = context!!.resources
        session = UserSessionManager(requireContext())

        // The dialog's views and its behavior are used only after the first layout pass; the
        // listener removes itself first so this setup runs just once per view.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (dialog as BottomSheetDialog?)?.let { bottomSheetDialog ->
                    behavior = bottomSheetDialog.behavior.apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        peekHeight = 0
                        addBottomSheetCallback(bottomSheetCallback)
                    }

                    val titleText = bottomSheetDialog.findViewById<TextView>(R.id.change_pass_title_text)
                    titleText!!.setText(res.getString(R.string.edit_account_text))

                    val secondTitle = bottomSheetDialog.findViewById<TextView>(R.id.change_pass_second_title_text)
                    secondTitle!!.setText(res.getString(R.string.chane_pass_second_title_text))



                    val textpass = bottomSheetDialog.findViewById<TextInputEditText>(R.id.textpass)
                    textpass!!.hint = res.getString(R.string.new_password_text)
                    // Detects taps on the end icon. Index 2 of compoundDrawablesRelative is the
                    // end slot. In LTR it sits on the right: with width 600 and a 48px icon, a tap
                    // at x >= 552 toggles. Under "ar" the end is on the left, so x <= 48 + 60 =
                    // 108 toggles, a wider hit area. A toggle consumes the event; other taps
                    // return false so the field still gets focus and the cursor.
                    textpass.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            val drawableRight = 2
                            if (Data.current_lang == "ar") {
                                val drawableWidth = textpass.compoundDrawablesRelative[drawableRight].bounds.width()
                                if (event.x <= drawableWidth + 60) {
                                    togglePasswordVisibility(textpass)
                                    return@setOnTouchListener true
                                }
                            } else {
                                val drawableWidth = textpass.compoundDrawablesRelative[drawableRight].bounds.width()
                                if (event.x >= textpass.width - drawableWidth) {
                                    togglePasswordVisibility(textpass)
                                    return@setOnTouchListener true
                                }
                            }
                        }
                        false
                    }
                    // Hides the text again whenever this field loses focus.
                    textpass.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) resetPasswordVisibility(textpass) }



                    // Same tap and focus handling as the new-password field, applied to the
                    // confirmation field.
                    val textpassConfirm = bottomSheetDialog.findViewById<TextInputEditText>(R.id.textpass_confarm)
                    textpassConfirm!!.hint = res.getString(R.string.conform_new_password_text)
                    textpassConfirm.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            val drawableRight = 2
                            if (Data.current_lang == "ar") {
                                val drawableWidth = textpassConfirm.compoundDrawablesRelative[drawableRight].bounds.width()
                                if (event.x <= drawableWidth + 60) {
                                    togglePasswordVisibility(textpassConfirm)
                                    return@setOnTouchListener true
                                }
                            } else {
                                val drawableWidth = textpassConfirm.compoundDrawablesRelative[drawableRight].bounds.width()
                                if (event.x >= textpassConfirm.width - drawableWidth) {
                                    togglePasswordVisibility(textpassConfirm)
                                    return@setOnTouchListener true
                                }
                            }
                        }
                        false
                    }
                    textpassConfirm.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) resetPasswordVisibility(textpassConfirm) }




                    // Same tap and focus handling again, for the current-password field.
                    val textcurrentpass = bottomSheetDialog.findViewById<TextInputEditText>(R.id.textcurrentpass)
                    textcurrentpass!!.hint = res.getString(R.string.current_password_text)
                    textcurrentpass.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            val drawableRight = 2
                            if (Data.current_lang == "ar") {
                                val drawableWidth = textcurrentpass.compoundDrawablesRelative[drawableRight].bounds.width()
                                if (event.x <= drawableWidth + 60) {
                                    togglePasswordVisibility(textcurrentpass)
                                    return@setOnTouchListener true
                                }
                            } else {
                                val drawableWidth = textcurrentpass.compoundDrawablesRelative[drawableRight].bounds.width()
                                if (event.x >= textcurrentpass.width - drawableWidth) {
                                    togglePasswordVisibility(textcurrentpass)
                                    return@setOnTouchListener true
                                }
                            }
                        }
                        false
                    }
                    textcurrentpass.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) resetPasswordVisibility(textcurrentpass) }


                    val progressBar = bottomSheetDialog.findViewById<ProgressBar>(R.id.idPBLoadingMain)!!
                    // Hidden until a request starts; startChangingPassword shows it and the
                    // response listeners hide it.
                    progressBar.visibility = View.GONE

                    changePassBtn = bottomSheetDialog.findViewById<Button>(R.id.change_pass_btn)!!
                    changePassBtn.visibility = View.VISIBLE
                    changePassBtn.text = res.getString(R.string.edit_account_text)
                    changePassBtn.setOnClickListener {


                        // Text is read at click time, so the latest input is used; string
                        // templates turn a null Editable into the text "null", which passes the
                        // non-empty check.
                        val currentPass = "${textcurrentpass.text}"
                        val newPass = "${textpass.text}"
                        val confPass = "${textpassConfirm.text}"

                        // Checks run in order: all three fields filled, then new and confirmation
                        // equal; only then is a request sent. The current password is not compared
                        // with the new one here.
                        if (currentPass != "" && newPass != "" && confPass != "") {
                            if (newPass == confPass) {
                                startChangingPassword(currentPass, newPass, progressBar)
                            } else {
                                message.message(requireContext(), res.getString(R.string.password_not_matched_text))
                            }
                        } else message.message(
                            requireContext(),
                            res.getString(R.string.all_data_required_text)
                        )
                    }
                }
            }
        })
    }


    /**
     * Shows progress and disables the button, then posts oldpassword and newpassword as form
     * parameters to the "changePass" endpoint. Each listener runs its UI work only while an
     * activity is attached, because it may fire after the sheet is gone. Every path except success
     * re-enables the button so the user can retry.
     */
    fun startChangingPassword(currentPass: String, newPass: String, progress:ProgressBar) {
        val url = getString(R.string.app_api_url) + "changePass"
        progress.visibility = View.VISIBLE
        changePassBtn.isEnabled = false

        val stringRequest = object : StringRequest(
            Request.Method.POST, url, Response.Listener { response ->
                progress.visibility = View.GONE
                // Logs the raw response followed by the URL, joined with no separator.
                Timber.tag("Response").e("%s%s", response, url)
                try {
                    val data = JSONObject(response)
                    // getBoolean throws JSONException if "success" is missing, which falls into
                    // the connection-error branch below.
                    val success = data.getBoolean("success")
                    if (success) {
                        if (activity != null) {
                            message.message(requireContext(), res.getString(R.string.success_change_pass_text))
                            dismiss()
                        }
                    } else {
                        if (activity != null) {
                            changePassBtn.isEnabled = true
                            // The server's "error" text is shown as is; a missing key also lands
                            // in the JSONException branch.
                            val error = data.getString("error")
                            message.message(requireContext(), error)
                        }
                    }
                } catch (e: JSONException) {
                    // Malformed JSON is reported with the same message as a network failure.
                    if (activity != null) {
                        changePassBtn.isEnabled = true
                        message.message(requireContext(), res.getString(R.string.check_internet_connection_text))
                        e.printStackTrace()
                    }
                }
            }, Response.ErrorListener {
                // Transport errors and timeouts, after the retry policy is used up, end here.
                if (activity != null) {
                    changePassBtn.isEnabled = true
                    progress.visibility = View.GONE
                    message.message(requireContext(), res.getString(R.string.check_internet_connection_text))
                }
            }) {

            // Builds three headers per request: the session token as a Bearer value, a signature
            // built by mcrypt.encrypt from one stored value plus the device id with a second
            // stored value as key, and the device id encrypted with a third stored value. Each
            // stored value comes from "checkedSecretKeys" with "NULL" as the default and is passed
            // through En.decrypt before use.
            override fun getHeaders(): MutableMap<String, String> {
                val jtiToken = "${session.userDetails["jtiToken"]}"
                val signaturePass = En.decrypt(requireActivity().getSharedPreferences("checkedSecretKeys",
                    Context.MODE_PRIVATE).getString("appSingingKay", "NULL"))
                val signatureKey = En.decrypt(requireActivity().getSharedPreferences("checkedSecretKeys",
                    Context.MODE_PRIVATE).getString("signPassword", "NULL"))
                val signature = mcrypt.encrypt(signaturePass+ Application.device_id, signatureKey, "", requireContext())

                val encryptPass = En.decrypt(requireActivity().getSharedPreferences("checkedSecretKeys",
                    Context.MODE_PRIVATE).getString("appPassword", "NULL"))
                val encrypted = mcrypt.encrypt(Application.device_id, encryptPass, "", requireContext())

                // Newlines are removed from both encrypted outputs so each stays a single-line
                // header value.
                return hashMapOf(
                    "X-Authorization" to "Bearer $jtiToken",
                    "X-signature" to signature.replace("\n", ""),
                    "X-encrypted" to encrypted.replace("\n", "")
                )
            }

            override fun getParams(): MutableMap<String, String> {
                return hashMapOf(
                    "oldpassword" to currentPass,
                    "newpassword" to newPass
                )
            }
        }

        // A new queue per call keeps requests separate; its cache is cleared so no stored response
        // is reused.
        val requestQueue = Volley.newRequestQueue(requireContext())
        requestQueue.cache.clear()
        // A 30-second timeout, one retry and a backoff multiplier of 1.0, so the retry keeps the
        // same 30-second timeout.
        stringRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
        requestQueue.add(stringRequest)
        // Stops this call's queue once its request finishes, so the worker threads started by
        // newRequestQueue do not stay running.
        requestQueue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop() }
    }


    /**
     * Removes the callback after the dialog closes so the behavior no longer calls back into this
     * fragment.
     */
    override fun dismiss() {
        super.dismiss()
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
    }




}
