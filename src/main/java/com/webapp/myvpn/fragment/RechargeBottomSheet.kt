/*
 * Shows a bottom sheet where the user types a recharge amount, checks it on the device, then posts
 * it with session details to the app's API. On success it opens the returned redirect address
 * through an ACTION_VIEW intent. The texts and the click handler are wired only after the first
 * global layout, when the sheet is expanded and gets a state callback that dismisses it once it
 * collapses. The pay button is stored in payBtn at that point, and startChargingAccount relies on
 * it being set. The overridden dismiss removes the callback again.
 */
package com.webapp.myvpn.fragment

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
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
import com.webapp.myvpn.UserSessionManager
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class RechargeBottomSheet : BottomSheetDialogFragment() {
    private lateinit var res : Resources
    /**
     * Set in the first layout pass, and only when the dialog has a behavior. It stays null
     * otherwise, which dismiss checks.
     */
    private var behavior: BottomSheetBehavior<FrameLayout?>? = null
    /**
     * Created in onViewCreated. getParams reads it when the request body is built, so it must be
     * set before any charge starts.
     */
    lateinit var session: UserSessionManager
    private val message: Message = Message()

    /**
     * peekHeight is set to 0, so reaching the collapsed state means the sheet was dragged down.
     * That state is treated as a close request, so no empty peek is left on screen.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A recreated instance, where savedInstanceState is present, is dismissed instead of being
        // shown again.
        if (savedInstanceState != null) {
            dismiss()
        }
        return inflater.inflate(R.layout.re_charge_wallet_balnce_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Localized resources for the chosen language. Every string in the sheet is read from res
        // rather than from the fragment's own resources. The !! throws if setLocale returns null.
        res = ChangeLangBase().setLocale(
            requireContext(),
            Data.current_lang
        )!!.resources

        session = UserSessionManager(requireContext())
        val viewTreeObserver = view.viewTreeObserver
        // Keeps the fragment reference, because inside the anonymous listener this refers to the
        // listener.
        val l = this
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the setup run once. Later layout passes would
                // otherwise add the callback and the click listener again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = l.dialog
                if (dialog != null) {
                    // The cast throws if the dialog is not a BottomSheetDialog. Each findViewById
                    // below throws through !! if its id is missing from the inflated layout.
                    val bottomSheetDialog = dialog as BottomSheetDialog
                    val bottomSheet = bottomSheetDialog.behavior
                    if (bottomSheet != null) {
                        behavior = bottomSheet
                        // The sheet is expanded with a peek height of 0, so any downward drag goes
                        // straight to collapsed and triggers the dismiss in bottomSheetCallback.
                        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                        bottomSheet.peekHeight = 0
                        bottomSheet.addBottomSheetCallback(bottomSheetCallback)
                    }
                    val title_recharge_account_txt = bottomSheetDialog.findViewById<TextView>(R.id.recharge_text_title)!!
                    title_recharge_account_txt.text = res.getString(R.string.recharge_text)
                    val balance_input_text = bottomSheetDialog.findViewById<TextInputEditText>(R.id.balance_input_text)!!
                    balance_input_text.hint = res.getString(R.string.enter_balance_value_text)
                    val min_balance_recharge_note_text = bottomSheetDialog.findViewById<TextView>(R.id.min_balance_recharge_note_text)!!
                    min_balance_recharge_note_text.text = res.getString(R.string.main_balance_value_text)
                    val recharge_note_text = bottomSheetDialog.findViewById<TextView>(R.id.recharge_note_text)!!
                    recharge_note_text.text = res.getString(R.string.charge_balance_note_text)

                    val idPBLoading = bottomSheetDialog.findViewById<ProgressBar>(R.id.idPBLoadingMain)!!
                    // Hidden until a request starts.
                    idPBLoading.visibility = View.GONE

                    val charge_banlance_btn  = bottomSheetDialog.findViewById<Button>(R.id.pay_balance_btn)!!
                    charge_banlance_btn.visibility = View.VISIBLE
                    charge_banlance_btn.text = res.getString(R.string.charge_balance_btn_text)
                    charge_banlance_btn.setOnClickListener {
                        val charge_value = balance_input_text.text.toString()
                        // Empty input gets its own message. Text made only of spaces is not empty
                        // here, so it reaches the parsing step, where it counts as 0.
                        if (charge_value != ""){
                            val value_int = charge_value.toIntOrNull() ?: 0
                            // The minimum charge is 4, so "3" is rejected and "4" goes ahead. The
                            // typed string, not the parsed number, is sent as payment_amount.
                            // An amount that is not a whole number an Int holds counts as 0.
                            if (value_int >= 4){
                                startChargingAccount(charge_value,idPBLoading)
                            }else{
                                message.message(requireContext(),res.getString(R.string.enter_currect_charge_value_text))
                            }

                        }else{
                            message.message(requireContext(),res.getString(R.string.enter_charge_value_text))
                        }
                    }
                    // Assigned in the same layout pass as the click listener, before any click can
                    // be handled, so startChargingAccount can use payBtn.
                    payBtn = charge_banlance_btn
                }
            }
        })

    }
    lateinit var payBtn :Button
    private fun startChargingAccount(charge_value: String,idPBLoading:ProgressBar) {
        // The endpoint is the configured API base with the path appended directly, so the base
        // must end with a separator.
        val url = getString(R.string.app_api_url) + "stratpayment"

        idPBLoading.visibility =  View.VISIBLE
        // Disabling the button blocks a second request while this one is pending. Each failure
        // path below enables it again. The success path does not, because the sheet closes.
        payBtn.isEnabled = false
        val stringRequest: StringRequest =
            object : StringRequest(Method.POST, url,
                Response.Listener { response -> // this is response from the server.

                        idPBLoading.visibility = View.GONE
                        Timber.tag("Response").e("%s%s", response, url)
                        // Starts as an empty object so the catch block can still read from it when
                        // parsing fails. In that case optString gives an empty string.
                        var json = JSONObject()
                        try {
                            json = JSONObject(response)
                            if (json.getBoolean("success")) {
                                // The response can arrive after the fragment is detached. These
                                // checks skip the UI work in that case.
                                if (activity != null) {
                                    val redirect_url = json.getString("redirect_url")
                                    // The sheet closes before the address is viewed. For example,
                                    // a body {"success":true,"redirect_url":"..."} dismisses the
                                    // sheet and then starts the view intent for that value.
                                    dismiss()
                                    val i = Intent(Intent.ACTION_VIEW)
                                    i.data = Uri.parse(redirect_url)
                                    startActivity(i)
                                }
                            }else{
                                if (activity != null) {
                                    payBtn.isEnabled = true
                                    // A failure body without "error" throws JSONException and
                                    // falls into the catch below.
                                    val e = json.getString("error")
                                    message.message(requireContext(), e)
                                }
                            }
                        } catch (e: JSONException) {
                            // on below line we are handling our exception.
                            if (activity != null) {
                                payBtn.isEnabled = true
                                // Shows failureMessage from the parsed body when only a field was
                                // missing. It is empty when the body itself did not parse.
                                val e2 = json.optString("failureMessage")
                                message.message(
                                    requireContext(),
                                    e2
                                )
                                e.printStackTrace()
                            }

                        }
                },
                Response.ErrorListener { // method to handle errors.
                        error -> // on below line we are displaying a error message.
                    if (activity != null) {
                        idPBLoading.visibility = View.GONE
                        payBtn.isEnabled = true
                        message.message(requireContext(),
                            res.getString(R.string.check_internet_connection_text)
                        )

                    }

                }) {


                // Volley calls this while building the request body, so the session values are
                // read at send time.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> =
                        HashMap()
                    // on below line we are passing our key
                    // and value pair to our parameters.
                    val email = session.userDetails["email"].toString()
                    val user_id = session.userDetails["type"].toString()

                    // The text as typed, already checked to parse to at least 4.
                    params["payment_amount"] = charge_value
                    params["cmd"] = "_xclick"
                    params["no_note"] = "1"
                    params["lc"] = "UK"
                    params["bn"] =
                        "PP-BuyNowBF:btn_buynow_LG.gif:NonHostedGuest"
                    params["userid"] = user_id
                    params["item_name"] = email
                    params["item_number"] = user_id
                    params["is_mobile"] = "true"

                    return params
                }
            }

        // A new queue is made for each charge. The event listener below stops it when this request
        // finishes, so its threads do not keep running.
        val queue = Volley.newRequestQueue(requireContext())
        queue.cache.clear()
        // A 10-second timeout with one retry. The backoff multiplier of 1.0 doubles the timeout
        // for the retry, so the tries wait 10 s and then 20 s before the error listener runs.
        stringRequest.retryPolicy =DefaultRetryPolicy(
            10000,
            1,
            1.0f
        )
        queue.add(stringRequest)
        queue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop() }

    }


    override fun dismiss() {
        // The callback is removed after the dialog closes, so a later collapse event cannot call
        // dismiss on this fragment again.
        super.dismiss()
        if (behavior != null) {
            behavior!!.removeBottomSheetCallback(bottomSheetCallback)
        }
    }
}
