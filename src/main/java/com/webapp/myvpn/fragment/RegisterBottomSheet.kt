/*
 * Shows a registration form in a bottom-sheet dialog, checks the entries locally and posts them to
 * the server's register endpoint with Volley. onViewCreated waits for the first global layout,
 * then expands the sheet, fills labels from resources localized for Data.current_lang, and wires
 * the password eye icons and the register button. A click that passes the checks calls
 * registerNewAccountActionToServer, which shows the progress bar and disables the button until a
 * reply comes back. When the server reports success, the sheet dismisses itself and publishes a
 * fragment result under REQUEST_KEY_NEW_OPTIONS. The fields res, registerBtn and behavior are
 * filled during setup and read by the later callbacks.
 */
package com.webapp.myvpn.fragment

import android.content.res.Resources
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.Message
import com.webapp.myvpn.R
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

@Suppress("DEPRECATION")
class RegisterBottomSheet : BottomSheetDialogFragment() {
    /**
     * Shared by both password fields, so it holds the state last set by togglePasswordVisibility
     * or resetPasswordVisibility on whichever field was touched last.
     */
    private var isPasswordVisible = false
    /**
     * Assigned at the end of the first layout pass; registerNewAccountActionToServer reads it, so
     * reading it before that pass throws UninitializedPropertyAccessException.
     */
    lateinit var registerBtn: Button
    private val message = Message()
    /**
     * Stays null until the first layout pass finds the dialog; dismiss uses it to unregister
     * bottomSheetCallback.
     */
    var behavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Resources from the locale-adjusted context, so every shown string follows Data.current_lang
     * rather than the device locale.
     */
    lateinit var res: Resources

    /**
     * A host listening on REQUEST_KEY_NEW_OPTIONS finds REQUEST_METHOD mapped to REQUEST_REGISTER
     * after a successful registration.
     */
    companion object {
        const val REQUEST_KEY_NEW_OPTIONS = "request_new_edit_options"
        const val REQUEST_METHOD = "request_method_edit"
        const val REQUEST_REGISTER = "request_register"

    }

    /**
     * Because peekHeight is set to 0, the collapsed state has no visible part, so dragging the
     * sheet down to collapse closes the dialog.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss() // Dismiss the dialog when collapsed
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    private fun isEmailValid(email: String): Boolean {
        val emailPattern = Patterns.EMAIL_ADDRESS
        return emailPattern.matcher(email).matches()
    }

    /**
     * The new state comes from the field's current transformation method, so each field flips
     * independently: masked (or no method) becomes visible with the clear icon, and visible
     * becomes masked with the eye icon, both in the end slot.
     */
    private fun togglePasswordVisibility(editTextPassword: TextInputEditText) {
        isPasswordVisible = editTextPassword.transformationMethod !is HideReturnsTransformationMethod
        if (isPasswordVisible) {
            editTextPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            editTextPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_clear_24_white, 0)
        } else {
            editTextPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            editTextPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_remove_red_eye_24, 0)
        }
    }

    /**
     * Forces masking and the eye icon whatever the current state; the focus listeners call it when
     * a field loses focus.
     */
    private fun resetPasswordVisibility(editTextPassword: TextInputEditText) {
        isPasswordVisible = false
        editTextPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        editTextPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_remove_red_eye_24, 0)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme // Optional custom theme
    }

    /**
     * With a saved state (recreation after a configuration change or process death) the sheet
     * dismisses itself, yet a view is still inflated and returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Dismiss the fragment if it's being recreated
        if (savedInstanceState != null) {
            dismiss()
        }
        return inflater.inflate(R.layout.regester_new_account_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val localeUpdateContext = ChangeLangBase()
        // setLocale returns a nullable context; the !! throws a NullPointerException if it is
        // null.
        val updateContext = localeUpdateContext.setLocale(requireContext(), Data.current_lang)
        res = updateContext!!.resources

        val viewTreeObserver = view.viewTreeObserver

        // The dialog's views and behavior are read only once layout has run; removing the listener
        // first makes this setup run a single time.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // If no dialog is attached, nothing below is wired and registerBtn stays
                // unassigned.
                val dialog = dialog as BottomSheetDialog? ?: return

                behavior = dialog.behavior
                behavior?.let { behavior ->
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.peekHeight = 0
                    behavior.addBottomSheetCallback(bottomSheetCallback)
                }

                // Each !! lookup throws if the inflated layout lacks that id.
                val registerTitleText = dialog.findViewById<TextView>(R.id.register_title_text)!!
                registerTitleText.text = res.getString(R.string.register_btn_text)

                val textUserName = dialog.findViewById<TextInputEditText>(R.id.text_username)!!
                textUserName.hint = res.getString(R.string.user_name_text)

                val textPassword = dialog.findViewById<TextInputEditText>(R.id.textpass)!!
                textPassword.hint = res.getString(R.string.user_password_text)
                // On ACTION_UP only, a tap on the end icon toggles masking; index 2 of
                // compoundDrawablesRelative is the end drawable, which must be set. Adding left
                // turns the view-local x into parent coordinates: with left 40, right 640 and a
                // 48-pixel icon, rightLimit is 592 and a tap at x 560 (600) toggles. For "ar" the
                // icon sits on the left: leftLimit is 88 and a tap at x 30 (70) toggles.
                textPassword.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (Data.current_lang == "ar") {
                            val drawableWidth = textPassword.compoundDrawablesRelative[2].bounds.width()
                            val leftLimit = textPassword.left + drawableWidth
                            if (event.x + textPassword.left <= leftLimit) {
                                togglePasswordVisibility(textPassword)
                                return@setOnTouchListener true
                            }
                        } else {
                            val drawableWidth = textPassword.compoundDrawablesRelative[2].bounds.width()
                            val rightLimit = textPassword.right - drawableWidth

                            if (event.x + textPassword.left >= rightLimit) {
                                togglePasswordVisibility(textPassword)
                                return@setOnTouchListener true
                            }
                        }
                    }
                    // Returning false for other touches lets normal cursor placement and editing
                    // proceed.
                    false
                }

                // Add a focus change listener to reset the drawable when the user clicks elsewhere
                textPassword.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        resetPasswordVisibility(textPassword)
                    }
                }

                val textPasswordConfirm = dialog.findViewById<TextInputEditText>(R.id.textpass_confarm)!!
                textPasswordConfirm.hint = res.getString(R.string.user_conform_password_text)
                textPasswordConfirm.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (Data.current_lang == "ar") {
                            val drawableWidth = textPassword.compoundDrawablesRelative[2].bounds.width()
                            val leftLimit = textPassword.left + drawableWidth
                            Timber.tag("--event------->").d("---------->  left = $leftLimit || raw = ${event.rawX}")
                            // This branch compares the view-local x with the confirm field's own
                            // icon width, so with a 48-pixel icon any tap at x up to 48 toggles.
                            if (event.x <= textPasswordConfirm.compoundDrawablesRelative[2].bounds.width()) {
                                togglePasswordVisibility(textPasswordConfirm)
                                return@setOnTouchListener true
                            }
                        } else {
                            // Same end-icon test as the password field, using the confirm field's
                            // own bounds.
                            val drawableWidth = textPasswordConfirm.compoundDrawablesRelative[2].bounds.width()
                            val rightLimit = textPasswordConfirm.right - drawableWidth

                            if (event.x + textPasswordConfirm.left >= rightLimit) {
                                togglePasswordVisibility(textPasswordConfirm)
                                return@setOnTouchListener true
                            }
                        }
                    }
                    false
                }

                // Add a focus change listener to reset the drawable when the user clicks elsewhere
                textPasswordConfirm.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        resetPasswordVisibility(textPasswordConfirm)
                    }
                }

                val textUserEmail = dialog.findViewById<TextInputEditText>(R.id.text_user_email)!!
                textUserEmail.hint = res.getString(R.string.user_email_hint_text)

                // The progress bar starts hidden and is shown only while a request is in flight.
                val pd = dialog.findViewById<ProgressBar>(R.id.progressBar)!!
                pd.visibility = View.GONE

                val registerBtnTemp = dialog.findViewById<Button>(R.id.register_btn)!!
                registerBtnTemp.visibility = View.VISIBLE

                registerBtnTemp.text = res.getText(R.string.register_btn_text)
                // Checks run in order: any empty field, then password mismatch, then email format,
                // and only when all pass is the request sent. Comparisons are exact, so whitespace
                // counts as content and passwords are case-sensitive.
                registerBtnTemp.setOnClickListener {
                    val userNameData = textUserName.text.toString()
                    val userPasswordData = textPassword.text.toString()
                    val userPasswordConfarmData = textPasswordConfirm.text.toString()
                    val userEmailData = textUserEmail.text.toString()

                    if (userNameData == "" || userPasswordData == "" || userPasswordConfarmData == "" || userEmailData == "") {
                        message.message(requireContext(), res.getString(R.string.all_data_required_text))
                    } else {
                        if(userPasswordData == userPasswordConfarmData) {
                            if (isEmailValid(userEmailData)) {
                                registerNewAccountActionToServer(userNameData, userPasswordData, userEmailData, pd)
                            } else {
                                message.message(
                                    requireContext(),
                                    res.getString(R.string.not_valid_email_text)
                                )
                            }
                        } else {
                            message.message(requireContext(), res.getString(R.string.password_not_matched_text))
                        }
                    }
                }

                registerBtn = registerBtnTemp
            }
        })
    }

    private fun registerNewAccountActionToServer(
        userName: String,
        userPassword: String,
        userEmail: String,
        pd: ProgressBar
    ) {
        // The base URL is concatenated without a separator, so the app_api_url string supplies any
        // trailing slash.
        val url = getString(R.string.app_api_url) + "register"

        pd.visibility = View.VISIBLE
        // Disabling the button blocks repeat submissions until an error path enables it again or
        // the sheet is dismissed on success.
        registerBtn.isEnabled = false

        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                pd.visibility = View.GONE
                Timber.tag("Response").e("%s%s", response, url)
                // Instantiate the JSONObject
                var obj = JSONObject()
                try {
                    obj = JSONObject(response)
                    // Check if the successful Boolean is True
                    if (obj.getBoolean("success")) {
                        // Display a success message
                        if (activity != null) {
                            message.message(
                                requireContext(),
                                res.getString(R.string.registration_successful)
                            )
                            dismiss()
                            // Runs after dismiss; the result goes through the parent fragment
                            // manager to any listener registered under REQUEST_KEY_NEW_OPTIONS.
                            onRequestSendRegisterData()
                        }
                    } else {
                        // Get the error message
                        val errorMessage = obj.getString("error")
                        if (activity != null) {
                            registerBtn.isEnabled = true
                            message.message(
                                requireContext(),
                                res.getString(R.string.registration_error) + " " + errorMessage
                            )
                        }
                    }
                } catch (e: JSONException) {
                    if (activity != null) {
                        registerBtn.isEnabled = true
                        val errorMessage = obj.optString("failureMessage")
                        message.message(
                            requireContext(),
                            res.getString(R.string.registration_error) + " " + errorMessage
                        )
                        e.printStackTrace()
                    }
                }
            },
            Response.ErrorListener {
                if (activity != null) {
                    registerBtn.isEnabled = true
                    pd.visibility = View.GONE
                    message.message(
                        requireContext(),
                        res.getString(R.string.check_internet_connection_text)
                    )
                }
            }
        ) {
            // Volley sends this map as the form-encoded body of the POST.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()
                params["username"] = userName
                params["password"] = userPassword
                params["user_email"] = userEmail
                return params
            }
        }
        // A new queue is created for each submission, and its cache is cleared before the request
        // is added.
        val requestQueue =
            Volley.newRequestQueue(requireContext())
        requestQueue.cache.clear()
        // Volley adds timeout × multiplier on each retry, so the first attempt waits 70 s and the
        // one retry allowed by DEFAULT_MAX_RETRIES waits 140 s.
        stringRequest.retryPolicy =
            DefaultRetryPolicy(70000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f)
        requestQueue.add(stringRequest)
        // Stopping the queue once its request finishes ends the dispatcher threads of this one-off
        // queue.
        requestQueue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop() }
    }

    override fun dismiss() {
        super.dismiss()
        // Unregisters the collapse callback after dismissing; if the layout pass never ran,
        // behavior is null and the ?. call skips removal.
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * Sends the bundle REQUEST_METHOD to REQUEST_REGISTER under REQUEST_KEY_NEW_OPTIONS so the
     * host can react to a completed registration.
     */
    private fun onRequestSendRegisterData() {
        setFragmentResult(
            REQUEST_KEY_NEW_OPTIONS, bundleOf(
                REQUEST_METHOD to REQUEST_REGISTER
            )
        )
    }

}
