/*
 * Shows a bottom sheet where the user enters an email and asks the server to reset the password.
 * onViewCreated builds localized Resources, then waits for the first layout pass to get the
 * dialog's behavior, expand the sheet, fill texts and wire the send button. A click validates the
 * email and calls sendResetPassAction, which shows the progress row, disables the button and POSTs
 * the email and language with Volley. The response and error listeners hide the progress row,
 * re-enable the button on failure and show a message; on success the sheet dismisses. The fields
 * res, sendBtn and progressBarLiner are filled during that first layout pass, which is when the
 * button becomes clickable.
 */
package com.webapp.myvpn.fragment

import android.content.res.Resources
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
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

class ResetPasswordSheet : BottomSheetDialogFragment() {
    /**
     * Assigned at the end of the first global-layout callback; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sendBtn:Button
    /**
     * Resources built for the language in Data.current_lang; every visible string is read from
     * here rather than from the fragment's own context.
     */
    private lateinit var res: Resources;
    private var emailText: TextInputEditText? = null

    private var progressBarLiner:LinearLayout ?= null
    private val message = Message()
    /**
     * Kept so dismiss can unregister bottomSheetCallback from the same behavior it was added to.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null


    fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A recreated fragment (non-null saved state) closes itself instead of restoring the
        // sheet.
        if (savedInstanceState != null) {
            dismiss()
        }
        return inflater.inflate(R.layout.rest_password_bottom_fragment, container, false)
    }

    /**
     *  Вспомогательные функции
     */


    private fun sendResetPassAction(email: String) {
        // The path is appended directly, so the app_api_url string must already end with a
        // separator.
        val url = getString(R.string.app_api_url) + "resetPass"
        progressBarLiner!!.visibility = View.VISIBLE
        sendBtn.isEnabled = false;
        // An anonymous subclass overrides getParams so the POST sends email and lang as form
        // fields.
        val stringRequest = object : StringRequest(
            Method.POST,
            url, Response.Listener { response ->


                progressBarLiner!!.visibility = View.INVISIBLE
                Timber.tag("Response").e(response + url)
                try {
                    val jsonRes = JSONObject(response)
                    // getBoolean throws JSONException when "success" is missing, which lands in
                    // the catch below.
                    if (jsonRes.getBoolean("success")) {
                        // The activity check comes first because requireContext throws once the
                        // fragment is detached. The button stays disabled here because the sheet
                        // closes.
                        if (activity != null) {
                            message.message(requireContext(),res.getString(R.string.send_pass_successful))
                            dismiss();
                        }
                    } else {

                        if (activity != null) {
                            sendBtn.isEnabled = true;
                            // If "error" is missing, getString throws and the catch shows the
                            // generic error. The button has already been re-enabled at that point.
                            val error = jsonRes.getString("error")
                            message.message(
                                requireContext(),
                                res.getString(R.string.send_pass_error) + " " + error
                            )
                        }
                    }
                } catch (e: JSONException) {

                    // Covers a body that isn't JSON and missing keys. Both re-enable the button so
                    // the user can retry.
                    if (activity != null) {
                        sendBtn.isEnabled = true;
                        message.message(requireContext(),res.getString(R.string.send_pass_error))
                        e.printStackTrace()
                    }


                }
            }, Response.ErrorListener { error ->

                if (activity != null) {
                    // On a network failure the progress row is hidden only while the fragment is
                    // attached, unlike the success path, which hides it first.
                    sendBtn.isEnabled = true;
                    progressBarLiner!!.visibility = View.INVISIBLE
                    message.message(
                        requireContext(),
                        res.getString(R.string.check_internet_connection_text)
                    )

                }


            }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["email"] = email
                params["lang"] = Data.current_lang
                return params;
            }
        }

        /**
         * Отправка запроса
         */
        val queue = Volley.newRequestQueue(requireContext());
        // A new queue is made for each send, so its cache is cleared before the request runs.
        queue.cache.clear();
        // The first timeout is 40000 ms, and the default retry count and backoff multiplier apply.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            40000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(stringRequest);
        // Stops this send's private queue once its single request finishes, so its worker threads
        // don't outlive the call.
        queue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop() };

    }


    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val changeLang =  ChangeLangBase();
        val contextCurrent = requireContext();

        // setLocale's result is asserted non-null, so a null there crashes the view setup.
        res = changeLang.setLocale(contextCurrent,Data.current_lang)!!.resources;


        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {

                // Removing itself first makes the setup run once, on the first layout pass only.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this);
                // The cast is nullable: with no dialog the setup returns and the button is never
                // wired.
                val dialog = dialog as BottomSheetDialog? ?: return
                behavior = dialog.behavior
                behavior?.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // With a peek height of 0, the sheet is either fully expanded or collapsed,
                    // and the callback below dismisses it when collapsed.
                    peekHeight = 0
                    addBottomSheetCallback(bottomSheetCallback)
                }

                // Each lookup is asserted with !!, so the inflated layout must contain all four
                // ids.
                val title = dialog.findViewById<TextView>(R.id.rest_pass_title_text)!!
                title.text = res.getText(R.string.reset_pass_title_text);

                val email = dialog.findViewById<TextInputEditText>(R.id.email_text)!!
                email.hint = res.getText(R.string.enter_email_to_pass_reset)
                emailText = email;

                val progress = dialog.findViewById<LinearLayout>(R.id.progressBarLiner)!!
                progress.visibility = View.INVISIBLE;
                progressBarLiner = progress;


                val btn = dialog.findViewById<Button>(R.id.send_pass_btn)!!
                btn.visibility = View.VISIBLE
                btn.text = res.getText(R.string.reset_pass_btn_txt);
                btn.setOnClickListener {

                    val emailVal:String = emailText!!.text.toString()

                    // An empty field asks for all data. Any other text must pass isEmailValid; for
                    // example " " is not empty but fails the pattern.
                    if(emailVal != ""){
                        if(isEmailValid(emailVal)){
                            sendResetPassAction(emailVal)
                        }else{
                            message.message(requireContext(),res.getString(R.string.not_valid_email_text));
                        }

                    }else{
                        message.message(requireContext(),res.getString(R.string.all_data_required_text));
                    }


                };
                // sendBtn is set before any click can reach sendResetPassAction, which relies on it.
                sendBtn  = btn;

            }

        })




    }
    private fun onRequestSendRegisterData() {
        // Posts a fragment result whose bundle maps REQUEST_METHOD to REQUEST_REGISTER under
        // REQUEST_KEY_NEW_OPTIONS.
        setFragmentResult(REQUEST_KEY_NEW_OPTIONS, bundleOf(REQUEST_METHOD to REQUEST_REGISTER))
    }

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Called when the sheet changes state
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                // Dragging the sheet down to collapsed closes the dialog, because the peek height
                // is 0.
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Called when we slide our bottomsheet
        }
    }


    override fun dismiss() {
        super.dismiss()
        // The callback is removed after the base dismiss, so a collapse during dismissal cannot
        // trigger a second dismiss through it.
        behavior?.removeBottomSheetCallback(bottomSheetCallback);
    }
    companion object {
        /**
         * The fragment-result key and bundle entry that onRequestSendRegisterData sends to
         * listeners.
         */
        const val REQUEST_KEY_NEW_OPTIONS = "request_new_edit_options"
        const val REQUEST_METHOD = "request_method_edit"
        const val REQUEST_REGISTER = "request_register"
    }


}
