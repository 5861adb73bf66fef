/*
 * Sells VPN subscriptions through Google Play Billing and confirms each purchase with the app's
 * own server. onCreateView binds the views, builds the BillingClient and connects it; once setup
 * reports OK, showProducts fills the five price rows and gives each row a click handler that opens
 * the purchase flow. Purchases that come back from Play, or that onResume finds unacknowledged, go
 * through verifySubPurchase and then verifySignatureOnServer. When the server accepts a purchase,
 * the session plan, the Application subscription level and the stored account details are all
 * updated.
 */
package com.webapp.myvpn.fragment

import android.app.Activity
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.Message
import com.webapp.myvpn.R
import com.webapp.myvpn.UserSessionManager
import com.webapp.myvpn.databinding.StoreFragmentBinding
import com.webapp.myvpn.model.ObservableTunnel

import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * The subscription store screen. The views, the BillingClient and the session are set in
 * onCreateView and initViews, so no billing callback or click handler may run before those two
 * have finished.
 */
class StoreFragment : BaseFragment() {

    /**
     * Built in onCreateView with a purchases listener. It is shared by the product queries, the
     * purchase flow, consumption and acknowledgement.
     */
    private lateinit var billingClient: BillingClient
    lateinit var session: UserSessionManager
    /**
     * Holds the original JSON of the last purchase the server accepted. It is written just before
     * that JSON is stored in the "app_values" preferences.
     */
    private var AccountDetails: String? = null
    /**
     * Not assigned anywhere in this class, so each logEvent call runs only if this field is
     * non-null.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    private lateinit var txt_price: LinearLayout
    private lateinit var txt_price_2: LinearLayout
    private lateinit var txt_price_3: LinearLayout
    private lateinit var txt_price_4: LinearLayout
    private lateinit var txt_price_5: LinearLayout
    private lateinit var txt_price_text: TextView
    private lateinit var txt_price_2_text: TextView
    private lateinit var txt_price_3_text: TextView
    private lateinit var txt_price_4_text: TextView
    private lateinit var txt_price_5_text: TextView
    private lateinit var pro_how_to: LinearLayout
    private lateinit var sup_dec: TextView
    private lateinit var sup_dec2: TextView
    private lateinit var sup_dec3: TextView
    private lateinit var sup_dec4: TextView
    /**
     * showSnackbar uses this when it is non-null and falls back to Application.get() otherwise.
     */
    private var activity: Activity? = null
    private var downloadManager: DownloadManager? = null
    private lateinit var binding: StoreFragmentBinding
    private var message = Message()
    private lateinit var iv_servers_go_back: ImageView
    private lateinit var tv_servers_title: TextView
    private lateinit var linearLayoutServers: ScrollView
    private lateinit var disctext: TextView
    /**
     * Placeholder shown in sup_dec2 by initViews until the "1_m" product details arrive and
     * replace that text.
     */
    private var monthlyPrice: String? = "N/A"
    /**
     * Resources from the locale-adjusted context built in initViews. Every user-facing string in
     * this class is read from here, so the text follows Data.current_lang rather than the system
     * locale.
     */
    private lateinit var res: Resources

    private fun showSnackbar(message: CharSequence) =
        Toast.makeText(activity ?: Application.get(), message, Toast.LENGTH_SHORT).show()
    private val En = EncryptData()
    private var encrypted = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initViews must run right after inflation, because every lateinit view field and session
        // is assigned there and later code reads them.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = StoreFragmentBinding.inflate(inflater, container, false)
        initViews()
        val apiCrypter = ApiCrypter()
        try {
            // Reads "appPassword" from the "checkedSecretKeys" preferences, or the literal "NULL"
            // when it is missing, and passes it to En.decrypt. The result is then used together
            // with the device id in ApiCrypter.encrypt.
            val appPassword = En.decrypt(
                requireContext().getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE)
                    .getString("appPassword", "NULL")
            )
            encrypted = apiCrypter.encrypt(
                Application.device_id,
                appPassword, "", (
                        requireContext())
            )
        } catch (e: IllegalArgumentException) {
            // If either exception is thrown, encrypted keeps its initial value and the view is
            // still returned normally.
            e.printStackTrace()
        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        }
        // Opens the Play help page in whatever app handles ACTION_VIEW. Any failure, such as no
        // app being able to handle it, is only reported as an "app_param_error" analytics event
        // with the "UF7" prefix.
        pro_how_to.setOnClickListener { v: View? ->
            try {
                val i = Intent(Intent.ACTION_VIEW)
                i.data =
                    Uri.parse("https://support.google.com/googleplay/answer/7018481")
                startActivity(i)
            } catch (e: Exception) {
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "UF7$e")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
        }

        // enablePendingPurchases lets pending purchases reach this listener, but only results with
        // an OK code and a non-null list are handled. Only purchases in the PURCHASED state are
        // verified, so pending ones wait for a later update or for onResume.
        billingClient = BillingClient.newBuilder(requireContext())
            .enablePendingPurchases().setListener { billingResult: BillingResult, list: List<Purchase>? ->
                if (billingResult.responseCode == BillingResponseCode.OK && list != null) {
                    for (p in list) {
                        if (p.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            verifySubPurchase(p)
                        }
                    }
                }
            }.build()

        // Connecting starts the asynchronous chain that ends in showProducts. The price rows stay
        // unclickable until product details arrive.
        establishConnection()


        return binding.root
    }

    /**
     * Sends five separate single-product queries, one for each subscription id. Each callback
     * fills its own row independently, so the rows may fill in any order, and a product Play does
     * not return leaves its row unchanged.
     */
    fun showProducts() {
        val immutableList =
            ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("1_m")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(immutableList)
            .build()

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams
        ) { billingResult, prodDetailsList ->
            for (productDetails in prodDetailsList) {

                // Each returned product is logged before its id is checked.
                Timber.tag(ContentValues.TAG).d("showProducts: %s", productDetails)
                if (productDetails.productId == "1_m") {
                    productDetails.subscriptionOfferDetails
                    // The row text is the formatted price of the first pricing phase of the first
                    // offer, then " / " and the product name. For example, a price of 4.99 and a
                    // name of Monthly give "4.99 / Monthly". This line also replaces the "N/A"
                    // placeholder in sup_dec2 with the real monthly price.
                    sup_dec2.text = (res.getString(R.string.sups_dec1) +" "+  productDetails.subscriptionOfferDetails!!.get(0).pricingPhases.pricingPhaseList.get(0).formattedPrice + " / " + productDetails.name)
                    txt_price_text.setText(productDetails.subscriptionOfferDetails!!.get(0).pricingPhases.pricingPhaseList.get(0).formattedPrice + " / " + productDetails.name)
                    // The click handler is attached only after details arrive, so a tap before
                    // that does nothing. Index 0 selects the first subscription offer, the same
                    // offer whose price is shown.
                    txt_price.setOnClickListener { v: View? ->
                        launchPurchaseFlow(productDetails, 0)
                    }
                }
            }
        }


        val ImmutableList1: ImmutableList<QueryProductDetailsParams.Product> =
            ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("3_m")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )

        val queryProductDetailsParams1 = QueryProductDetailsParams.newBuilder()
            .setProductList(ImmutableList1)
            .build()

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams1
        ) { billingResult, prodDetailsList ->
            for (productDetails in prodDetailsList) {
                Timber.tag(ContentValues.TAG).d("showProducts: $productDetails")
                if (productDetails.productId == "3_m") {
                    productDetails.subscriptionOfferDetails
                    // Same price text as the monthly row, but without the sup_dec2 description
                    // update.
                    txt_price_2_text.setText(productDetails.subscriptionOfferDetails!!.get(0).pricingPhases.pricingPhaseList.get(0).formattedPrice + " / " + productDetails.name)
                    txt_price_2.setOnClickListener { v: View? ->
                        launchPurchaseFlow(productDetails, 0)
                    }
                }
            }
        }


        val ImmutableList2: ImmutableList<QueryProductDetailsParams.Product> =
            ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("6_m")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )

        val queryProductDetailsParams2 = QueryProductDetailsParams.newBuilder()
            .setProductList(ImmutableList2)
            .build()

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams2
        ) { billingResult, prodDetailsList ->
            for (productDetails in prodDetailsList) {
                Timber.tag(ContentValues.TAG).d("showProducts: %s", productDetails)
                if (productDetails.productId == "6_m") {
                    productDetails.subscriptionOfferDetails
                    txt_price_3_text.setText(productDetails.subscriptionOfferDetails!!.get(0).pricingPhases.pricingPhaseList.get(0).formattedPrice + " / " + productDetails.name)
                    txt_price_3.setOnClickListener { v: View? ->
                        launchPurchaseFlow(productDetails, 0)
                    }
                }
            }
        }



        val ImmutableList3: ImmutableList<QueryProductDetailsParams.Product> =
            ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("1_y")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )

        val queryProductDetailsParams3 = QueryProductDetailsParams.newBuilder()
            .setProductList(ImmutableList3)
            .build()

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams3
        ) { billingResult, prodDetailsList ->
            for (productDetails in prodDetailsList) {
                Timber.tag(ContentValues.TAG).d("showProducts: %s", productDetails)
                if (productDetails.productId == "1_y") {
                    productDetails.subscriptionOfferDetails
                    txt_price_4_text.setText(productDetails.subscriptionOfferDetails!!.get(0).pricingPhases.pricingPhaseList.get(0).formattedPrice + " / " + productDetails.name)
                    txt_price_4.setOnClickListener { v: View? ->
                        launchPurchaseFlow(productDetails, 0)
                    }
                }
            }
        }



        val ImmutableList4: ImmutableList<QueryProductDetailsParams.Product> =
            ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("7_f_d")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )

        val queryProductDetailsParams4 = QueryProductDetailsParams.newBuilder()
            .setProductList(ImmutableList4)
            .build()

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams4
        ) { billingResult, prodDetailsList ->
            for (productDetails in prodDetailsList) {
                Timber.tag(ContentValues.TAG).d("showProducts: %s", productDetails)
                if (productDetails.productId == "7_f_d") {
                    // This row shows only the product name, not a price. Its purchase still uses
                    // offer 0.
                    txt_price_5_text.setText(productDetails.name)
                    txt_price_5.setOnClickListener { v: View? ->
                        launchPurchaseFlow(productDetails, 0)
                    }
                }
            }
        }
    }

    /**
     * Looks up the offer token at offerIndex and starts the Play purchase sheet for that one
     * product and offer. Every caller passes 0. The result does not come back here; it arrives in
     * the purchases listener set in onCreateView.
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails, offerIndex: Int) {
        productDetails.subscriptionOfferDetails
        val offerToken =
            productDetails.subscriptionOfferDetails!![offerIndex].offerToken

        val productDetailsParamsList = ImmutableList.of(
            BillingFlowParams.ProductDetailsParams.newBuilder()

                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // requireActivity throws if the fragment is detached when the row is tapped.
        billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
    }

    /**
     * Asks Play to consume the purchase token. Only when consumption reports OK are the purchase's
     * original JSON and signature sent on to verifySignatureOnServer. Any other result ends the
     * chain silently.
     */
    private fun verifySubPurchase(purchases: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchases.purchaseToken)
            .build()

        val listener =
            ConsumeResponseListener { billingResult: BillingResult, s: String ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    val data = purchases.originalJson
                    val signature = purchases.signature
                    verifySignatureOnServer(purchases, data, signature)
                }
            }
        billingClient.consumeAsync(consumeParams, listener)
        // These logs run right after the consume request is sent, before its result is known.
        Timber.tag("SubTest1").d("Purchase Token:1 %s", purchases.purchaseToken)
        Timber.tag("SubTest1").d("Purchase Time: %s", purchases.purchaseTime)
        Timber.tag("SubTest1").d("Purchase OrderID: %s", purchases.orderId)
    }

    /**
     * POSTs the purchase data and signature to the app's "GooglePay_v1" endpoint. The success flag
     * is shared between the response listener and the request-finished listener, which uses it to
     * decide whether to grant the subscription locally.
     */
    private fun verifySignatureOnServer(purchases: Purchase, data: String, signature: String) {
        val url = getString(R.string.app_api_url) + "GooglePay_v1"
        // Starts false, so an error response or a failed parse leads to the "not completed" toast
        // when the request finishes.
        var success = false
        val responseListener =
            Response.Listener<String> { response ->
                Timber.tag("Response")
                    .e("%s%s", response, url)
                val jsonObject = JSONObject(response)
                try {
                    // A missing or non-boolean "success" key throws JSONException, which is
                    // reported as a connection problem.
                    success = jsonObject.getBoolean("success")
                    if (success) {
                        val sup_plan = jsonObject.getString("sup_plan")
                        // On success, the server's "sup_plan" value becomes the session's
                        // subscription plan.
                        session.updateSubscribePlan(sup_plan)
                    } else {
                        val msg = jsonObject.getString("error")
                        // On rejection, the server's "error" text is shown to the user as is.
                        message.message(requireContext(), msg)
                    }
                } catch (e: JSONException) {
                   message.message(requireContext(), res.getString(R.string.check_internet_connection_text))
                   e.printStackTrace()
                }
            }

        // Network errors and timeouts, after the retries run out, leave success false and show the
        // connection message.
        val errorListener = Response.ErrorListener {
            message.message(requireContext(), res.getString(R.string.check_internet_connection_text))
        }
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            responseListener, errorListener
        ) {
            // The request has no body; everything travels in headers. These are the session's
            // "jtiToken" as a bearer token, the Play signature, and the raw purchase JSON.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["X-Authorization"] = "Bearer " + session.userDetails["jtiToken"]
                headers["X-signature"] = signature
                headers["X-data"] = data
                return headers
            }


        }
        // A new queue is created for each verification, so the event listener added below only
        // sees this one request.
        val queue = Volley.newRequestQueue(requireContext())
        queue.cache.clear()
        // Allows 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(stringRequest)
        // When the verification request has finished, store the purchase if the server accepted it
        queue.addRequestEventListener { request: Request<*>?, event: Int ->
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                if (success) {
                    Toast.makeText(requireContext(), "You are a premium user now", Toast.LENGTH_SHORT)
                        .show()
                    // Only the first product id of the purchase is checked. It maps to a
                    // subscription level: "1_m"→1, "3_m"→2, "6_m"→3, "1_y"→4, "7_f_d"→5. For
                    // example, a "6_m" purchase leads to setSubsDetails(3). An id outside these
                    // five still shows the premium toast, but nothing is stored.
                    if (purchases.products[0] == "1_m") {
                        try {
                            // The purchase JSON is parsed here only to check that it is valid. A
                            // parse failure is logged as "PCd17a" and the code still goes on to
                            // store the value below.
                            AccountDetails = purchases.originalJson
                            if (AccountDetails != null) {
                                JSONObject(AccountDetails!!)
                            }
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17a$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                        try {
                            // The level is set and the account details are saved under
                            // "account_details" in the "app_values" preferences after En.encrypt.
                            // Any exception, for example from requireActivity when the fragment is
                            // detached, is logged as "PCd17" instead.
                            Application.setSubsDetails(1)
                            val editor =
                                requireActivity().getSharedPreferences(
                                    "app_values",
                                    Context.MODE_PRIVATE
                                ).edit()
                            editor.putString("account_details", En.encrypt(AccountDetails!!))
                            editor.apply()
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }

                    } else if (purchases.products[0] == "3_m") {
                        try {
                            AccountDetails = purchases.originalJson
                            if (AccountDetails != null) {
                                JSONObject(AccountDetails!!)
                            }
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17a$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                        try {
                            Application.setSubsDetails(2)
                            val editor =
                                requireActivity().getSharedPreferences(
                                    "app_values",
                                    Context.MODE_PRIVATE
                                ).edit()
                            editor.putString("account_details", En.encrypt(AccountDetails!!))
                            editor.apply()
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                    } else if (purchases.products[0] == "6_m") {
                        try {
                            AccountDetails = purchases.originalJson
                            if (AccountDetails != null) {
                                JSONObject(AccountDetails!!)
                            }
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17a$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                        try {
                            Application.setSubsDetails(3)
                            val editor =
                                requireActivity().getSharedPreferences(
                                    "app_values",
                                    Context.MODE_PRIVATE
                                ).edit()
                            editor.putString("account_details", En.encrypt(AccountDetails!!))
                            editor.apply()
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                    } else if (purchases.products[0] == "1_y") {
                        try {
                            AccountDetails = purchases.originalJson
                            if (AccountDetails != null) {
                                JSONObject(AccountDetails!!)
                            }
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17a$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                        try {
                            Application.setSubsDetails(4)
                            val editor =
                                requireActivity().getSharedPreferences(
                                    "app_values",
                                    Context.MODE_PRIVATE
                                ).edit()
                            editor.putString("account_details", En.encrypt(AccountDetails!!))
                            editor.apply()
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                    } else if (purchases.products[0] == "7_f_d") {
                        try {
                            AccountDetails = purchases.originalJson
                            if (AccountDetails != null) {
                                JSONObject(AccountDetails!!)
                            }
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17a$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                        try {
                            Application.setSubsDetails(5)
                            val editor =
                                requireActivity().getSharedPreferences(
                                    "app_values",
                                    Context.MODE_PRIVATE
                                ).edit()
                            editor.putString("account_details", En.encrypt(AccountDetails!!))
                            editor.apply()
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "PCd17$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                    }
                } else {
                    // Shown when the server rejected the purchase or when the request failed.
                    Toast.makeText(
                        requireContext(),
                        "Your Subscribe not completed please contact support .",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Starts the billing connection; showProducts runs only on an OK setup result. On disconnect
     * it calls itself again at once, so a connection that keeps dropping keeps reconnecting
     * without any delay.
     */
    fun establishConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // The BillingClient is ready; load the product list.
                    showProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnect right away.
                establishConnection()
            }
        })
    }

    /**
     * Wires the bound views to the lateinit fields and fills the static texts from the
     * locale-adjusted resources. It also creates the session that verifySignatureOnServer later
     * reads its token from, so it must run before any purchase is verified.
     */
    private fun initViews() {
        val changeLangBase = ChangeLangBase()
        // setLocale returns the context whose resources supply every string; the !! means a null
        // result throws here.
        val context = changeLangBase.setLocale(requireContext(), Data.current_lang)
        res = context!!.resources
        session = UserSessionManager(requireContext())
        txt_price = binding.txtPrice
        txt_price_2 = binding.txtPrice2
        txt_price_3 = binding.txtPrice3
        txt_price_4 = binding.txtPrice4
        txt_price_5 = binding.txtPrice5
        txt_price_text = binding.txtPriceText
        txt_price_2_text = binding.txtPrice2Text
        txt_price_3_text = binding.txtPrice3Text
        txt_price_4_text = binding.txtPrice4Text
        txt_price_5_text = binding.txtPrice5Text
        pro_how_to= binding.proHowTo
        sup_dec = binding.supDec
        sup_dec.text = res.getText(R.string.sups_dec)
        sup_dec2 = binding.supDec2
        // Until showProducts replaces it, this shows the "N/A" placeholder held in monthlyPrice.
        sup_dec2.text = (res.getString(R.string.sups_dec1) +" "+  monthlyPrice)
        sup_dec3 = binding.supDec3
        sup_dec3.text = res.getText(R.string.sups_dec2)
        sup_dec4 = binding.supDec4
        sup_dec4.text = res.getText(R.string.how_to_unsps_buttn)
        iv_servers_go_back = binding.ivGoForward
        tv_servers_title = binding.tvUsageTitle
        tv_servers_title.text = res.getText(R.string.check_out_title_text)
        binding.desTitle.text = res.getText(R.string.checkout_item_description)
        linearLayoutServers = binding.liner
        disctext = binding.detailDescription
        disctext.text = res.getText(R.string.desc_box_text)
        val liBackForward: LinearLayout = binding.llAboutForward


        // The back control closes the whole host activity, not only this fragment.
        liBackForward.setOnClickListener { requireActivity().finish() }

    }

    /**
     * This screen does not react to tunnel selection changes.
     */
    override fun onSelectedTunnelChanged(
        oldTunnel: ObservableTunnel?,
        newTunnel: ObservableTunnel?
    ) {

    }

    /**
     * Each time the screen resumes, it looks up the subscriptions Play already knows about. Any
     * purchase that is PURCHASED but not yet acknowledged is acknowledged and also sent through
     * verification. Once acknowledgement succeeds, later resumes skip that purchase.
     */
    override fun onResume() {
        super.onResume()
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { billingResult, list ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                for (p in list) {
                    // Acknowledged purchases and those in other states are skipped, so a pending
                    // purchase is picked up only after it completes.
                    if (p.purchaseState == Purchase.PurchaseState.PURCHASED && !p.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(p.purchaseToken)
                            .build()
                        // The acknowledgement result is ignored. Verification below starts without
                        // waiting for it.
                        val ackPurchaseResult =
                            AcknowledgePurchaseResponseListener { billingResult1: BillingResult -> }
                        billingClient.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            ackPurchaseResult
                        )
                        verifySubPurchase(p)
                    }
                }
            }
        }
    }

    /**
     * Overridden with an empty body, so nothing happens in this fragment when this is called.
     */
    override fun onBackPressed() {
        //nothig
    }
}
