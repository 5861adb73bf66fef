/*
 * Shows a dialog with three ways to reach pro servers: watch a rewarded ad, open the store screen,
 * or buy a subscription. Each action runs only when session.checkLogin() returns false; otherwise
 * a login prompt appears. The subscription path is a chain. The third button builds a
 * BillingClient and connects. showProducts queries the "7_f_d" subscription, and
 * launchPurchaseFlow opens checkout. The purchase listener hands each purchase to
 * verifySubPurchase, which consumes it and posts its JSON and signature to the server. Once
 * verified, the encrypted purchase JSON is saved. The code shares state through Application
 * fields, session, res and billingClient.
 */
package com.webapp.myvpn.fragment

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.Message
import com.webapp.myvpn.R
import com.webapp.myvpn.UserSessionManager
import com.webapp.myvpn.activity.StoreActivity
import com.webapp.myvpn.databinding.ChoseConnectedTypesDialogBinding
import com.webapp.myvpn.util.GetUserData
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ChoseConnectedTypesDialog : DialogFragment() {
    /**
     * Created in onCreateDialog; the button handlers and getHeaders dereference it with !!, so
     * they depend on onCreateDialog having run first.
     */
    var session: UserSessionManager? = null
    private var ads_watch_button: LinearLayout? = null
    private var get_pro_button: LinearLayout? = null
    private var free_trial_button: LinearLayout? = null
    private var TAG = "ChoseConnectedTypesDialog"
    private var message: Message = Message()
    /**
     * Decrypts the stored app password, and later encrypts the purchase JSON before it is written
     * to preferences.
     */
    private val En: EncryptData = EncryptData()
    /**
     * Device id encrypted with the decrypted app password in onCreateDialog; it keeps its initial
     * value if either caught exception is thrown there.
     */
    private var encrypted: String = ""
    private var binding: ChoseConnectedTypesDialogBinding? = null
    /**
     * Resources from a context localized to Data.current_lang; lateinit, so reading it before
     * onCreateDialog throws.
     */
    private lateinit var res: Resources
    /**
     * Holds the purchase's original JSON between the server check and the encrypted save.
     */
    private var AccountDetails: String? = null
    /**
     * Always called through ?., so error events are logged only when this has a value.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var imm: InputMethodManager? = null
    /**
     * Rebuilt on every tap of the free trial button; launchPurchaseFlow, verifySubPurchase,
     * showProducts and establishConnection all use it with !!.
     */
    private var billingClient: BillingClient? = null
    /**
     * Despite its name, this shows the text as a short Toast.
     */
    private fun showSnackbar(message: CharSequence) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Attaches a callback to the cached rewarded ad, then shows it. The reward lambda sets
     * Application.adsProAllowed and closes the dialog. Clicks, show, dismissal and failure all
     * clear Application.mRewardedAd, so a shown ad is not reused. With no cached ad, it only logs.
     * Exceptions go to analytics as app_param_error with a "PCd17" prefix.
     */
    private fun loadAds() {
        try {
            val rewardedAd = Application.mRewardedAd
            if (rewardedAd != null) {
                rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Timber.tag(TAG).d("Ad was clicked.")
                        Application.mRewardedAd = null
                    }

                    override fun onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Timber.tag(TAG).d("Ad dismissed fullscreen content.")
                        Application.mRewardedAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                        // Called when ad fails to show.
                        Timber.tag(TAG).e("Ad failed to show fullscreen content.")
                        Application.mRewardedAd = null
                        // The reload coroutine runs on the host activity's lifecycleScope rather
                        // than on this dialog's lifecycle.
                        val scope = this@ChoseConnectedTypesDialog.requireActivity().lifecycleScope
                        scope.launch {
                            GetUserData(requireContext()).startLoadRewardedAd()
                        }
                    }

                    override fun onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Timber.tag(TAG).d("Ad recorded an impression.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Timber.tag(TAG).d("Ad showed fullscreen content.")
                        Application.mRewardedAd = null
                    }
                }
            }
            // Only the reward lambda grants access; the full-screen callbacks above just log and
            // clear the cached ad.
            if (Application.mRewardedAd != null) {
                if (Application.mRewardedAd != null) {
                    Application.mRewardedAd!!.show(
                        requireActivity()) {
                        Application.adsProAllowed = true
                        dismiss()
                    }
                }
            } else {
                Timber.tag(TAG).d("The rewarded ad wasn't ready yet.")
            }
        } catch (ex: Exception) {
            val bundle = Bundle()
            bundle.putString("device_id", Application.device_id)
            bundle.putString("exception", "PCd17$ex")
            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
        }
    }

    /**
     * Builds the AlertDialog in this order: localized resources, session, encrypted device id,
     * inflated layout, localized texts, then the three click handlers.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val changeL: ChangeLangBase = ChangeLangBase()
        val newLocale: Context = changeL.setLocale(requireContext(), Data.current_lang)!!
        res = newLocale.resources
        session = UserSessionManager(requireContext())
        var values = requireActivity()
        val apiCrypter = ApiCrypter()
        var decrypted: String? = ""
        try {
            // Reads "appPassword" from the "checkedSecretKeys" preferences, passing the literal
            // "NULL" when the key is absent. The decrypted result becomes the key ApiCrypter uses
            // on the device id.
            decrypted = En.decrypt(requireContext().getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE).getString("appPassword", "NULL"))
            encrypted = apiCrypter.encrypt(Application.device_id, decrypted, "", requireContext())
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        imm = ContextCompat.getSystemService(values, InputMethodManager::class.java)
        val builder = AlertDialog.Builder(values)
        // Inflated with the activity's inflater and no parent, because AlertDialog attaches the
        // root itself through setView.
        binding = ChoseConnectedTypesDialogBinding.inflate(values.layoutInflater, null, false)
        binding?.executePendingBindings()
        builder.setView(binding?.root)
        binding?.adView?.loadAd(AdRequest.Builder().build())


        // Texts are set from res so they follow the chosen app language rather than the system
        // one.
        binding?.chooseProTitle?.setText(res.getText(R.string.pro_server_title));
        binding?.chooseProDec?.setText(res.getText(R.string.pro_server_decrip));
        binding?.watchAdBtnText?.setText(res.getText(R.string.watch_ads_connected));
        binding?.getProBtnText?.setText(res.getText(R.string.get_pro_connected));
        binding?.freeBtnText?.setText(res.getText(R.string.free_trial_connected));




        ads_watch_button = binding?.choseConnectedTypesTxt1
        ads_watch_button!!.setOnClickListener {
            // The same check guards all three buttons: they proceed only when checkLogin() is
            // false.
            if (!session!!.checkLogin()) {
                loadAds()
            } else {
                showSnackbar(res.getText(R.string.please_login_text))
            }
        }
        get_pro_button = binding?.choseConnectedTypesTxt2
        get_pro_button!!.setOnClickListener {
            if (!session!!.checkLogin()) {
                startActivity(Intent(requireContext(), StoreActivity::class.java))
                dismiss()
            } else {
                showSnackbar(res.getText(R.string.please_login_text))
            }
        }
        free_trial_button = binding?.choseConnectedTypesTxt3
        free_trial_button!!.setOnClickListener {
            if (!session!!.checkLogin()) {
                // A new BillingClient is built per tap. The purchases listener forwards purchases
                // only when the result is OK and the list is non-null, and it asserts each entry
                // is non-null.
                billingClient = BillingClient.newBuilder(requireContext()).enablePendingPurchases()
                    .setListener { billingResult: BillingResult, list: MutableList<Purchase?>? ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                            for (purchase in list) {
                                verifySubPurchase(purchase!!)
                            }
                        }
                    }.build()
                // Queries and purchases need a connected client, so showProducts is reached only
                // from the setup callback.
                establishConnection()
            } else {
                showSnackbar(res.getText(R.string.please_login_text))
            }
        }
        return builder.create()
    }

    /**
     * i indexes subscriptionOfferDetails; showProducts passes 0, so checkout uses the first
     * offer's token. A null offer list or an out-of-range i throws.
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails, i: Int) {
        val productDetailsParamsList: ImmutableList<ProductDetailsParams> = ImmutableList.of(
            ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(
                    productDetails.subscriptionOfferDetails!![i]
                        .offerToken
                )
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        billingClient!!.launchBillingFlow(requireActivity(), billingFlowParams)
    }

    /**
     * Consumes the purchase token first. Only when consumption reports OK are the original JSON
     * and signature sent to the server. The three log lines run right after the consume request is
     * dispatched, before its result arrives.
     */
    private fun verifySubPurchase(purchases: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchases.purchaseToken).build()
        val listener = ConsumeResponseListener { billingResult: BillingResult?, s: String? ->
            if (billingResult!!.responseCode == BillingClient.BillingResponseCode.OK) {
                val transDetails = purchases.originalJson
                val signature = purchases.signature
                verifySignatureOnServer(transDetails, signature, purchases)
            }
        }
        billingClient!!.consumeAsync(consumeParams, listener)
        Timber.tag("SubTest1").d("Purchase Token:1 %s", purchases.purchaseToken)
        Timber.tag("SubTest1").d("Purchase Time: %s", purchases.purchaseTime)
        Timber.tag("SubTest1").d("Purchase OrderID: %s", purchases.orderId)
    }

    /**
     * POSTs to app_api_url + "GooglePay_v1", sending the session's jtiToken as a bearer token and
     * the signature and purchase JSON as headers. A "success" of true sets the local verified
     * flag, and false shows the server's "error" text. The premium grant itself happens in the
     * request event listener, not here.
     */
    private fun verifySignatureOnServer(
        transDetails: String,
        signature: String,
        purchases: Purchase
    ) {
        val url: String = getString(R.string.app_api_url) + "GooglePay_v1"
        var verified = false
        val stringRequest = object : StringRequest(Request.Method.POST, url,
            { response: String? ->
                Timber.tag("Response").e("%s%s", response, url)
                val jsonObject = JSONObject(response)
                try {
                    if (jsonObject.getBoolean("success")) {
                        verified = true
                    } else {
                        // Checking activity first keeps requireContext() from throwing once the
                        // fragment has detached.
                        if (activity != null) {
                            val error = jsonObject.getString("error")
                            message.message(requireContext(), error)
                        }
                    }
                } catch (e: JSONException) {
                    if (activity != null) {
                        message.message(requireContext(), res.getString(R.string.check_internet_connection_text))
                        e.printStackTrace()
                    }
                }
            }, { volleyError: VolleyError? ->
            if (activity != null) {
                message.message(requireContext(), res.getString(R.string.check_internet_connection_text))
            }
        }) {
            // The body is empty, so all verification data travels in these headers.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                val user = session!!.userDetails
                val jwt_token = user["jtiToken"]
                params["X-Authorization"] = "Bearer $jwt_token"
                params["X-signature"] = signature
                params["X-data"] = transDetails
                return params
            }
        }
        // A new queue is created per verification, and its cache is cleared before the request is
        // added.
        val queue = Volley.newRequestQueue(requireContext())
        queue.cache.clear()
        // 30000 ms timeout with one retry, so at most two attempts are made.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
        queue.add(stringRequest)
        // Registered after the request is queued. It reacts to event code 5 and reads the verified
        // flag that the response callback set earlier.
        queue.addRequestEventListener { request: Request<*>?, event: Int ->
            if (event == 5) {
                if (verified) {
                    if (activity != null) {
                        Toast.makeText(requireContext(), "You are a premium user now", Toast.LENGTH_SHORT).show()
                    }
                    // Only a purchase whose first product id is "7_f_d" leads to storing account
                    // details.
                    if (purchases.products[0] == "7_f_d") {
                        try {
                            AccountDetails = purchases.originalJson
                            if (AccountDetails != null) {
                                val ex = JSONObject(AccountDetails)
                            }
                        } catch (ex2: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17a$ex2")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                        try {
                            // Sets Application.subsDetails to 5, then saves the encrypted purchase
                            // JSON under "account_details" in "app_values". The dialog is
                            // dismissed only if the save raised no exception.
                            Application.subsDetails = 5
                            val e = requireActivity().getSharedPreferences("app_values", Context.MODE_PRIVATE)
                            val ed = e.edit()
                            ed.putString("account_details", En.encrypt(AccountDetails!!))
                            ed.apply()
                            dismiss()
                        } catch (ex2: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17$ex2")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                    }
                }
            }
        }
    }

    /**
     * Queries the single SUBS product "7_f_d". For each returned detail with that id, the listener
     * starts the purchase flow with offer index 0; the billing result code is not checked before
     * iterating.
     */
    fun showProducts() {
        val productList = ImmutableList.of(
            Product.newBuilder()
                .setProductId("7_f_d")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        val listener =
            ProductDetailsResponseListener { billingResult: BillingResult?, productDetailsList: MutableList<ProductDetails> ->
                for (productDetails in productDetailsList) {
                    Timber.tag(ContentValues.TAG).d("showProducts: %s", productDetails)
                    if (productDetails.productId == "7_f_d") {
                        launchPurchaseFlow(productDetails, 0)
                    }
                }
            }
        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams, listener)
    }

    /**
     * On an OK setup result it calls showProducts. On disconnect it calls itself again at once,
     * with no delay or attempt limit.
     */
    private fun establishConnection() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
                establishConnection()
            }
        })
    }

    companion object {
        private const val KEY_CONFIG_TEXT = "config_text"

        @JvmStatic
        fun newInstance(configText: String?): ChoseConnectedTypesDialog {
            val args = Bundle()
            args.putString(KEY_CONFIG_TEXT, configText)
            val dialog = ChoseConnectedTypesDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
