/*
 * Contact form screen. onCreateView inflates the layout, fills in the localized texts and wires
 * the buttons. submit checks the input and passes it to sendContact, which posts it with Volley
 * and reacts to the JSON reply. binding and res are lateinit and set in onCreateView, so submit
 * and the request callbacks depend on the view having been created first. The submit button is
 * disabled while a request is in flight and enabled again on each failure path.
 */
package com.webapp.myvpn.fragment

import android.content.res.Resources
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.Message
import com.webapp.myvpn.R
import com.webapp.myvpn.databinding.ActivityContactBinding
import com.webapp.myvpn.model.ObservableTunnel

import org.json.JSONException
import org.json.JSONObject

/**
 * Contact screen: the ticked problems, the user's e-mail and any other problem are sent to the
 * API's "contact" endpoint as a form POST.
 */
class ContactFragment : BaseFragment() {
    /**
     * Assigned in onCreateView and read by submit and both request callbacks.
     */
    private lateinit var binding: ActivityContactBinding
    /**
     * Resources localized to Data.current_lang. Every message on this screen, including those from
     * the callbacks, is read from them.
     */
    private lateinit var res: Resources
    private val message = Message()

    /**
     * Back closes the host activity instead of popping this fragment.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    /**
     * The selected tunnel does not affect this screen.
     */
    override fun onSelectedTunnelChanged(oldTunnel: ObservableTunnel?, newTunnel: ObservableTunnel?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityContactBinding.inflate(inflater, container, false)
        res = ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!.resources
        binding.tvContactTitle.text = res.getText(R.string.contact_text)
        binding.tvAboutContactEmail.text = res.getText(R.string.your_conntect_email)
        binding.tvAboutContactOtherProblems.text = res.getText(R.string.other_problem_text)
        binding.btnAboutContactSubmit.text = res.getText(R.string.send_buttun_text)
        binding.llContactBack.setOnClickListener { requireActivity().finish() }
        binding.btnAboutContactSubmit.setOnClickListener { submit() }
        return binding.root
    }

    private fun submit() {
        val email = binding.etAboutContactEmail.text.toString().trim()
        // Ticked labels are joined in this fixed order. For example, speed and crashed ticked
        // gives "speed,crashed", and nothing ticked gives "".
        val problems = listOf(
            binding.checkboxAboutContactConnecting to "connecting",
            binding.checkboxAboutContactSpeed to "speed",
            binding.checkboxAboutContactServers to "servers",
            binding.checkboxAboutContactAdvertising to "advertising",
            binding.checkboxAboutContactCrashed to "crashed",
        ).filter { it.first.isChecked }.joinToString(",") { it.second }
        val otherProblems = binding.etAboutContactOtherProblems.text.toString().trim()
        // An e-mail and at least one problem (ticked or written) are required.
        if (email == "" || (problems == "" && otherProblems == "")) {
            message.message(requireContext(), res.getString(R.string.all_data_required_text))
            return
        }
        // The whole trimmed string must match. A valid address followed by extra text is rejected.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            message.message(requireContext(), res.getString(R.string.not_valid_email_text))
            return
        }
        sendContact(email, problems, otherProblems)
    }

    private fun sendContact(email: String, problems: String, otherProblems: String) {
        // The endpoint name is appended directly to app_api_url with no separator added.
        val url = getString(R.string.app_api_url) + "contact"
        // The button stays disabled while the request is pending; a failure enables it again.
        binding.btnAboutContactSubmit.isEnabled = false
        val stringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                if (activity == null) return@Listener
                // The guard above returns once the fragment is detached, so requireContext and
                // requireActivity here do not throw.
                try {
                    val jsonRes = JSONObject(response)
                    // A body that is not JSON, or that lacks a boolean "success", throws
                    // JSONException and lands in the generic network message below.
                    if (jsonRes.getBoolean("success")) {
                        message.message(requireContext(), res.getString(R.string.contact_sent_text))
                        // On success the button stays disabled because the screen closes.
                        requireActivity().finish()
                    } else {
                        binding.btnAboutContactSubmit.isEnabled = true
                        // optString returns "" when "error" is absent, so the message can be
                        // empty.
                        message.message(requireContext(), jsonRes.optString("error"))
                    }
                } catch (e: JSONException) {
                    binding.btnAboutContactSubmit.isEnabled = true
                    message.message(requireContext(), res.getString(R.string.check_internet_connection_text))
                }
            },
            Response.ErrorListener {
                if (activity == null) return@ErrorListener
                binding.btnAboutContactSubmit.isEnabled = true
                message.message(requireContext(), res.getString(R.string.check_internet_connection_text))
            }) {
            // Volley sends these as a form-encoded POST body. lang tells the server the current UI
            // language.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["email"] = email
                params["problems"] = problems
                params["other_problems"] = otherProblems
                params["lang"] = Data.current_lang
                return params
            }
        }
        // Each submit builds a new queue, and its cache is cleared before the request is added.
        val queue = Volley.newRequestQueue(requireContext())
        queue.cache.clear()
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // The request runs in the background, and Volley delivers the listeners on the main
        // thread.
        queue.add(stringRequest)
    }
}
