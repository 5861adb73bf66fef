/*
 * Shows a bottom-sheet dialog where the user enters a promo code and sends it, with a signature
 * and an encrypted device id, to a server by POST. onCreateView builds the signature and encrypted
 * id from values kept in shared preferences. onViewCreated waits for the first layout, expands the
 * sheet, binds the views and wires the button to submitPromoCode. submitPromoCode encrypts the
 * typed code and hands it to sendPromoAction, which checks it locally, posts it on a worker thread
 * and applies the JSON reply on the main looper. A successful reply updates app-wide promo state,
 * dismisses the sheet, posts a fragment result and opens a success dialog.
 */
package com.webapp.myvpn.fragment

import android.content.Context
import android.content.res.Resources
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.vishnusivadas.advanced_httpurlconnection.PutData
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.Message
import com.webapp.myvpn.R
import com.webapp.myvpn.UserSessionManager

import java.io.UnsupportedEncodingException

import kotlin.concurrent.thread
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Most view fields stay null, or unassigned for sendBtn, until the first global layout binds them,
 * so code that runs earlier must not rely on them.
 */
class PromoCodeFragment : BottomSheetDialogFragment() {

    /**
     * Assigned on first layout from the dialog's behavior. dismiss() uses it to detach
     * bottomSheetCallback and skips that step while it is still null.
     */
    var behavior: BottomSheetBehavior<FrameLayout>? = null

    var promoNameText: TextInputEditText? = null
    lateinit var sendBtn :Button
    var progressBarLiner: LinearLayout? = null
    private var promoText: Editable? = null
    lateinit var res: Resources
    /**
     * Holds the typed text, then its encrypted form once submitPromoCode succeeds in encrypting
     * it. It is reset to empty after each handled reply.
     */
    private var setPromotext: String? = null
    private var imm: InputMethodManager? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var session: UserSessionManager? = null

    //Encrypt & Decrypt
    private var signature = ""
    /**
     * Assigned in onCreateView. It is the POST target in sendPromoAction.
     */
    private var stringSendPromoURL: String? = null
    /**
     * Encrypted device id sent as the device_id field. It stays empty if the encryption in
     * onCreateView throws.
     */
    private var encrypted = ""
    private val mcrypt = ApiCrypter()
    private val En = EncryptData()
    private var message = Message()


    /**
     * The dialog takes this style instead of the default bottom-sheet theme.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A restored instance dismisses itself at once, but the rest of this method still runs and
        // a view is still returned.
        if (savedInstanceState != null)
            this.dismiss()
        stringSendPromoURL = "https://promo-api.example/api/Promo_ProdectStatus_en"
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        // Only IllegalArgumentException and UnsupportedEncodingException are caught here. In that
        // case the stack trace is printed and signature and encrypted keep whatever they held when
        // the throw happened.
        try {
            // Encrypt Signature who it will be sent to Server
            val appSingingKay = En.decrypt(
                requireActivity().getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE)
                    .getString("appSingingKay", "NULL")
            )
            val signPassword = En.decrypt(
                requireActivity().getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE)
                    .getString(
                        "signPassword",
                        "NULL"
                    )
            )
            // The signature is the stored signing value followed by the device id. It is encrypted
            // with signPassword, the same key submitPromoCode later uses for the code itself.
            signature = appSingingKay + Application.device_id
            signature = mcrypt.encrypt(signature, signPassword, "", requireContext())
            // Encrypt Device ID who it will be sent to Server
            val appPassword = En.decrypt(
                requireActivity().getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE)
                    .getString("appPassword", "NULL")
            )
            // The device id is encrypted on its own with a separate stored key, appPassword.
            encrypted = Application.device_id
            encrypted = mcrypt.encrypt(encrypted, appPassword, "", requireContext())
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return inflater.inflate(R.layout.promo_code_fragment, container, false)
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise it shows the progress row and
     * disables the button before any network work, so a second tap cannot start a parallel
     * request.
     */
    fun submitPromoCode() {
        activity ?: return
        this.promoText = promoNameText?.text
        progressBarLiner?.visibility = View.VISIBLE
        sendBtn.isEnabled = false
        // promoText is nullable, and Kotlin's toString on null gives the text "null". So a field
        // that was never bound submits the four letters null.
        setPromotext = promoText.toString()
        try {
            val signPassword = En.decrypt(
                requireActivity().getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE)
                    .getString(
                        "signPassword",
                        "NULL"
                    )
            )
            setPromotext = mcrypt.encrypt(setPromotext!!, signPassword, "", requireContext())
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        // This runs in the activity's lifecycleScope, not the fragment's, so it can outlive the
        // dismissed sheet. That scope runs on the main thread. Any Throwable, cancellation
        // included, is swallowed after clearing the thread stats tag, and the sheet is ready for
        // another try.
        this.requireActivity().lifecycleScope.launch {
            try {
                sendPromoAction(setPromotext!!)
            }
            catch (e: Throwable) {
                TrafficStats.clearThreadStatsTag()
                progressBarLiner?.visibility = View.INVISIBLE
                sendBtn.isEnabled = true
            }

        }
    }

    private fun setKeyboardVisible(visible: Boolean) {
        if (visible) {
            imm!!.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
        else {
            if (promoNameText != null)
                imm!!.hideSoftInputFromWindow(promoNameText?.windowToken, 0)
        }
    }

    /**
     * Receives the encrypted code and decrypts it again with signPassword. The request is sent
     * only if the plaintext begins with "Promo", so typed text "PromoABC" goes to the server and
     * "ABC" goes to the invalid-code branch.
     */
    private fun sendPromoAction(promo: String) {
        // Stays "NULL" if decryption throws UnsupportedEncodingException. That fails the prefix
        // test, so the code is treated as invalid.
        var promosetDecrypt = "NULL"
        try {
            val signPassword = En.decrypt(
                requireActivity().getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE)
                    .getString(
                        "signPassword",
                        "NULL"
                    )
            )
            // Decrypt the promo code locally to check it before sending
            promosetDecrypt = mcrypt.decrypt(promo, signPassword, requireContext())
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        when {
            // The prefix test is case-sensitive, so "promoABC" does not match.
            promosetDecrypt.startsWith("Promo") -> {

                Timber.tag("TAG").d("Promo Decrypt Checked --------->$promosetDecrypt")
                // The request runs on its own thread, and every view update after it in a Runnable
                // on the main looper. The activity checks below matter because the sheet may be
                // detached by the time it runs.
                thread {

                    // Field names and values pair by index: the encrypted code as promo, then
                    // signature, then the encrypted device id.
                    val field = arrayOf("promo", "signature", "device_id")
                    val data = arrayOf(promo, signature, encrypted)
                    val putData = PutData(stringSendPromoURL, "POST", field, data)

                    // The reply is handled only when both startPut and onComplete return true.
                    if (putData.startPut()) {
                        if (putData.onComplete()) {
                            val result = putData.result
                            // The reply must be JSON with a boolean success and a string
                            // responseText. If either key is missing or the body does not parse,
                            // JSONException sends control to the catch branch below.
                            Handler(Looper.getMainLooper()).post(Runnable {
                                val msg: JSONObject
                                try {
                                    msg = JSONObject(result)
                                    val success = msg.getBoolean("success")
                                    val responseText = msg.getString("responseText")
                                    if (success) {
                                        // The app-wide promo flag, subsDetails and the session
                                        // plan change before the activity check. So they take
                                        // effect even if the sheet has already been detached.
                                        session = UserSessionManager(Application.get())
                                        Application.promoSet = true
                                        Application.subsDetails = 5
                                        session!!.updateSubscribePlan("Promo")
                                        TrafficStats.clearThreadStatsTag()
                                        if (activity != null) {
                                            Toast.makeText(
                                                requireContext(),
                                                getString(R.string.sucess_promo_text),
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                            setPromotext = ""
                                            promoNameText?.clearFocus()
                                            promoNameText?.setText("")

                                            progressBarLiner?.visibility = View.INVISIBLE
                                            // Order matters here. The sheet is dismissed first,
                                            // then the fragment result is posted, then the success
                                            // dialog is shown through the same parent fragment
                                            // manager.
                                            this.dismiss()
                                            onRequestSendRegisterData()
                                            SeccessPromoAddDialog.newInstance("").show(parentFragmentManager, null)
                                            promosetDecrypt = "null"
                                        }
                                    } else {
                                        if (activity != null) {
                                            Toast.makeText(
                                                requireContext(),
                                                getString(R.string.feliar_promo_text) + " ---> $responseText",
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                            TrafficStats.clearThreadStatsTag()
                                            setPromotext = ""
                                            promoNameText?.clearFocus()
                                            promoNameText?.setText("")

                                            progressBarLiner?.visibility = View.INVISIBLE
                                            sendBtn.isEnabled = true
                                            promosetDecrypt = "null"
                                        }
                                    }
                                } catch (e: JSONException) {
                                    if (activity != null) {
                                        e.printStackTrace()
                                        Toast.makeText(
                                            requireContext(),
                                            "An Error , Please try Again",
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                        promoNameText?.clearFocus()
                                        promoNameText?.setText("")

                                        progressBarLiner?.visibility = View.INVISIBLE
                                        sendBtn.isEnabled = true
                                        setPromotext = ""
                                        TrafficStats.clearThreadStatsTag()
                                        val bundle2 = Bundle()
                                        bundle2.putString("device_id", Application.device_id)
                                        bundle2.putString("exception", "UA4$e")
                                        mFirebaseAnalytics?.logEvent("app_param_error", bundle2)
                                        promosetDecrypt = "null"
                                    }
                                }
                            })
                        }
                    }
                }
            }
            // Reached only when the prefix check fails and an activity is present. With no
            // activity neither branch runs and nothing is shown.
            getActivity() != null -> {
                Toast.makeText(
                    requireContext(), "Please Enter Valid Promo Code",
                    Toast.LENGTH_SHORT
                ).show()
                setPromotext = ""
                promoNameText?.clearFocus()
                promoNameText?.setText("")

               progressBarLiner?.visibility = View.INVISIBLE
                sendBtn.isEnabled = true
                promosetDecrypt = "null"
            }
        }

    }

    /**
     * Text on the sheet comes from res, a Resources object for Data.current_lang built by
     * ChangeLangBase. It does not come from the fragment's own context, so the sheet follows the
     * in-app language choice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val baseLang = ChangeLangBase()
        res = baseLang.setLocale(requireContext(), Data.current_lang)!!.resources


        // Expand the bottom sheet once the view has been laid out and bind the dialog's views
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so sheet setup and view binding
                // run once per view.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // If the dialog is not a BottomSheetDialog or is null, nothing is bound and
                // sendBtn is never assigned.
                val dialog = dialog as BottomSheetDialog?
                if (dialog != null) {
                    behavior = dialog.behavior

                   behavior?.apply {
                        // With peekHeight 0 the collapsed state has no visible part, and
                        // bottomSheetCallback turns STATE_COLLAPSED into a dismiss. Dragging the
                        // sheet down therefore closes it.
                        state = BottomSheetBehavior.STATE_EXPANDED
                        peekHeight = 0
                        addBottomSheetCallback(bottomSheetCallback)
                    }



                    //Update Text in Fragment
                    val titleText = dialog.findViewById<TextView>(R.id.promo_title_text)
                    titleText!!.text = res.getString(R.string.promo_title_text)

                    //Google Ad
                    val mAdView = dialog.findViewById<AdView>(R.id.adView)
                    val adRequest = AdRequest.Builder().build()
                    // The banner ad is requested once, during this first-layout setup.
                    mAdView!!.loadAd(adRequest)


                    promoNameText = dialog.findViewById(R.id.promo_name_text)
                    promoNameText!!.hint = res.getString(R.string.enter_promo_code)
                    progressBarLiner = dialog.findViewById(R.id.progressBarLiner)
                    progressBarLiner!!.visibility = View.INVISIBLE
                    val sendPromoBtn = dialog.findViewById<Button>(R.id.send_promo_btn)
                    sendPromoBtn!!.visibility = View.VISIBLE
                    sendPromoBtn.text = res.getString(R.string.send_promo_buttun_text)
                    sendPromoBtn.setOnClickListener {
                        submitPromoCode() }
                    // sendBtn is assigned only here, after layout. It is set before any click can
                    // reach submitPromoCode(), which reads it.
                    this@PromoCodeFragment.sendBtn = sendPromoBtn
                }
            }
        })



    }

    /**
     * Kept as one instance so that dismiss() removes the same object onGlobalLayout added. Only
     * STATE_COLLAPSED is acted on.
     */
    private val bottomSheetCallback: BottomSheetCallback = object : BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // When the bottom sheet is collapsed, dismiss the dialog
                    dismiss()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * The callback is detached after the base dismiss runs. When behavior was never assigned, only
     * the base dismiss happens.
     */
    override fun dismiss() {
        super.dismiss()
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * Posts a result bundle under REQUEST_KEY_NEW_OPTIONS with REQUEST_METHOD set to
     * REQUEST_REGISTER. Only a listener registered for that key on the same fragment manager
     * receives it.
     */
    private fun onRequestSendRegisterData() {
        setFragmentResult(
            REQUEST_KEY_NEW_OPTIONS,
            bundleOf(REQUEST_METHOD to REQUEST_REGISTER)
        )
    }

    /**
     * Key and values for the fragment result that onRequestSendRegisterData posts after a
     * successful promo.
     */
    companion object {
        const val REQUEST_KEY_NEW_OPTIONS = "request_new_edit_options"
        const val REQUEST_METHOD = "request_method_edit"
        const val REQUEST_REGISTER = "request_register"
    }
}
