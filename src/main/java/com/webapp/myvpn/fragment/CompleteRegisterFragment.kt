/*
 * Lets a user set a first password after registration, or skip straight to the account screen.
 * Labels and messages come from a Resources object localized to Data.current_lang. Each password
 * field gets a touch listener that toggles visibility when its trailing icon is tapped, and a
 * focus listener that masks it again when focus leaves. When both fields are filled and equal,
 * startCompleteRegistration locks both buttons, shows the progress bar and posts the password to
 * the setFirstPass endpoint with signed headers, through a queue made for that one request. On a
 * success reply it clears the session's new-password status and opens AccountActivity; otherwise
 * it re-enables the buttons and shows a message.
 */
package com.webapp.myvpn.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputEditText
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.Message
import com.webapp.myvpn.R
import com.webapp.myvpn.UserSessionManager
import com.webapp.myvpn.activity.AccountActivity
import com.webapp.myvpn.databinding.CompleteAccountPassBinding
import com.webapp.myvpn.model.ObservableTunnel
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class CompleteRegisterFragment : BaseFragment() {
    private var message = Message()
    var session: UserSessionManager? = null

    private lateinit var binding: CompleteAccountPassBinding
    /**
     * Shared by both fields and written by toggle and reset, so it reflects only the field last
     * touched; the toggle decision itself never reads it.
     */
    private var isPasswordVisible = false


    val En = EncryptData()
    val mcrypt = ApiCrypter()

    /**
     * Decides from the field's current transformation, so each field flips on its own state: a
     * masked field becomes plain text with a clear icon, and a plain field becomes masked with the
     * eye icon. The icon sits in the end slot (index 2 of compoundDrawablesRelative), which is the
     * slot the touch listeners measure.
     */
    private fun togglePasswordVisibility(editText: TextInputEditText) {
        isPasswordVisible = editText.transformationMethod !is HideReturnsTransformationMethod
        if (isPasswordVisible) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_clear_24_white, 0)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_remove_red_eye_24, 0)
        }
    }
    /**
     * Runs when focus leaves a field, so a revealed password is masked again and the eye icon is
     * restored.
     */
    private fun resetPasswordVisibility(editText: TextInputEditText) {
        isPasswordVisible = false
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_remove_red_eye_24, 0)
    }


    /**
     * All visible texts are read from this localized Resources rather than from the fragment's
     * own, so they follow Data.current_lang.
     */
    private lateinit var resourcesLoginSet: Resources

    /**
     * Empty body, so a tunnel change has no effect on this screen.
     */
    override fun onSelectedTunnelChanged(oldTunnel: ObservableTunnel?, newTunnel: ObservableTunnel?) {

    }

    /**
     * Empty body, so this hook does nothing here.
     */
    override fun onBackPressed() {

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The result of setLocale is non-null-asserted; a null would throw here before any view is
        // built.
        resourcesLoginSet = ChangeLangBase()
            .setLocale(requireContext(), Data.current_lang)!!
            .resources
        session = UserSessionManager(requireContext())

        binding = CompleteAccountPassBinding.inflate(inflater, container, false)

        binding.completeRegisterText.text = resourcesLoginSet.getText(R.string.complete_register_text_second_title)
        val idPBLoadingMain = binding.idPBLoadingMain
        // Kept hidden until a request starts.
        idPBLoadingMain.visibility = View.GONE

        val textpass = binding.textpass
        textpass.hint = resourcesLoginSet.getText(R.string.password)
        // Only ACTION_UP is checked. For "ar" the icon is treated as lying at the left edge, so
        // the hit area runs from x=0 to the icon width plus 60 px. Otherwise it is the rightmost
        // strip one icon wide; for example, a 600 px field with a 48 px icon reacts at x >= 552.
        // Returning true consumes the tap, while false lets the field handle it normally.
        textpass.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (Data.current_lang == "ar") {
                    if (event.x <= textpass.compoundDrawablesRelative[2].bounds.width() + 60) {
                        togglePasswordVisibility(textpass)
                        return@setOnTouchListener true
                    }
                } else {
                    if (event.x >= textpass.width - textpass.compoundDrawablesRelative[2].bounds.width()) {
                        togglePasswordVisibility(textpass)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
        textpass.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                resetPasswordVisibility(textpass)
            }
        }


        val textpassConfarm = binding.textpassConfarm
        textpassConfarm.hint = resourcesLoginSet.getText(R.string.confirmpass)
        // Same hit test and toggle as the first field, applied to the confirmation field.
        textpassConfarm.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (Data.current_lang == "ar") {
                    if (event.x <= textpassConfarm.compoundDrawablesRelative[2].bounds.width() + 60) {
                        togglePasswordVisibility(textpassConfarm)
                        return@setOnTouchListener true
                    }
                } else {
                    if (event.x >= textpassConfarm.width - textpassConfarm.compoundDrawablesRelative[2].bounds.width()) {
                        togglePasswordVisibility(textpassConfarm)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
        textpassConfarm.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                resetPasswordVisibility(textpassConfarm)
            }
        }
        binding.skipBtn.text = resourcesLoginSet.getText(R.string.skip_button_text)
        // Finishes the host activity and opens AccountActivity without a request; the session
        // status is left as it is. setClassName names the target by package and class explicitly.
        binding.skipBtn.setOnClickListener {
            requireActivity().finish()
            startActivity(Intent(
                requireActivity(),
                AccountActivity::class.java
            ).setClassName(
                "com.webapp.myvpn",
                "com.webapp.myvpn.activity.AccountActivity"
            ))
        }
        binding.completeRegisterBtn.text = resourcesLoginSet.getText(R.string.complete_btn_text)
        // Both values are read at tap time. The empty check comes first, so two empty fields are
        // never treated as matching; equal values start the request, and anything else shows the
        // mismatch text.
        binding.completeRegisterBtn.setOnClickListener {
            val userPass = textpass.text.toString()
            val userPassConfirm = textpassConfarm.text.toString()

            when {
                userPass == "" || userPassConfirm == "" -> message.message(
                    requireContext(),
                    resourcesLoginSet.getString(R.string.all_data_required_text)
                )

                userPass == userPassConfirm -> startCompleteRegistration(userPass, idPBLoadingMain)
                else -> message.message(
                    requireContext(),
                    resourcesLoginSet.getString(R.string.password_not_matched_text)
                )
            }
        }
        return binding.root
    }

    private fun startCompleteRegistration(userPass: String, progress: ProgressBar) {
        // The endpoint is the app_api_url string with "setFirstPass" appended.
        val url = getString(R.string.app_api_url) + "setFirstPass"
        progress.visibility = View.VISIBLE
        // Both buttons stay disabled while the request runs, so no second submit or skip can
        // start; every failure path below re-enables them.
        binding.skipBtn.isEnabled=false
        binding.completeRegisterBtn.isEnabled=false

        val stringRequest: StringRequest =
            object : StringRequest(Method.POST, url, Response.Listener { response ->
                if (activity == null) return@Listener
                progress.visibility=View.GONE
                Timber.tag("Response").e("%s%s", response, url)

                try {
                    val obj = JSONObject(response)
                    // Expects a JSON body with a boolean "success". A missing key or a non-JSON
                    // body throws JSONException, which is handled below.
                    if (obj.getBoolean("success")) {
                        //req was success
                        message.message(
                            requireContext(),
                            resourcesLoginSet.getString(R.string.success_set_pass_text)
                        )

                        // The new-password status is set to false before the screen is left.
                        session!!.changeNewPassStatus(false)
                        requireActivity().finish()
                        startActivity(Intent(
                            requireActivity(),
                            AccountActivity::class.java
                        ).setClassName(
                            "com.webapp.myvpn",
                            "com.webapp.myvpn.activity.AccountActivity"
                        ))
                    } else {
                        binding.skipBtn.isEnabled=true
                        binding.completeRegisterBtn.isEnabled=true
                        // The server's "error" text is shown as sent. If that key is missing,
                        // getString throws and the catch below shows the connection message
                        // instead.
                        var errorMessage = obj.getString("error")
                        message.message(requireContext(), errorMessage)
                    }
                } catch (e: JSONException) {
                    // Unparseable replies get the same connection message as network failures. The
                    // progress bar was already hidden above.
                    binding.completeRegisterBtn.isEnabled=true
                    binding.skipBtn.isEnabled=true
                    //handle errors
                    message.message(
                        requireContext(),
                        resourcesLoginSet.getString(R.string.check_internet_connection_text)
                    )
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                if (activity == null) return@ErrorListener
                binding.completeRegisterBtn.isEnabled=true
                binding.skipBtn.isEnabled=true
                progress.visibility=View.GONE
                message.message(
                    requireContext(),
                    resourcesLoginSet.getString(R.string.check_internet_connection_text)
                )
            }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val params = HashMap<String, String>()
                    // Indexing a map gives null for a missing key, and toString on null yields
                    // "null", so this line never fails on an absent token.
                    val jtiToken = session!!.userDetails["jtiToken"].toString()
                    val mSignature = En.decrypt(
                        requireActivity().getSharedPreferences(
                            "checkedSecretKeys", Context.MODE_PRIVATE
                        ).getString("appSingingKay", "NULL")
                    )
                    val signPassword = En.decrypt(
                        requireActivity().getSharedPreferences(
                            "checkedSecretKeys", Context.MODE_PRIVATE
                        ).getString("signPassword", "NULL")
                    )
                    val encSignature = mcrypt.encrypt(
                        mSignature + Application.device_id,
                        signPassword, "", requireContext()
                        )

                    val appPassword = En.decrypt(
                        requireActivity().getSharedPreferences(
                            "checkedSecretKeys", Context.MODE_PRIVATE
                        ).getString("appPassword", "NULL")
                    )

                    val encDeviceId = mcrypt.encrypt(
                        Application.device_id,
                        appPassword, "", requireContext()
                    )

                    params["X-Authorization"] = "Bearer $jtiToken"
                    // Line breaks are stripped because a header value must fit on one line.
                    params["X-signature"] = encSignature.replace("\n", "")
                    params["X-encrypted"] = encDeviceId.replace("\n", "")
                    return params
                }

                // Volley sends these as a form-encoded body, here the single field
                // set_new_password.
                override fun getParams(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params["set_new_password"] = userPass

                    return params
                }


            }
        // A fresh queue is built for each submission, and its cache is cleared before use.
        val queue = Volley.newRequestQueue(requireContext())
        queue.cache.clear()
        // Uses a 70 000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            70000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(stringRequest)
        // Stops the queue once the request finishes, so its dispatcher threads do not outlive this
        // one submission.
        queue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop() }

    }



}
