/*
 * Shows the user's won referral codes in a list, lets them share a referrer link, and redeems a
 * code on request. onCreateView binds the views, sets texts in the chosen language, and builds an
 * encrypted device id and signature from keys kept encrypted in the "checkedSecretKeys"
 * preferences. One second later it calls loadWiningList. Each network call makes its own Volley
 * queue, which is stopped when its request finishes; a second finish listener then acts on what
 * the response callback stored. Load turns winingJson into Wining rows for a CategoryArray
 * adapter, a row button calls sendActiveAction, and a successful redemption reloads the list so
 * rows show their redeemed state.
 */
package com.webapp.myvpn.fragment

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.databinding.WiningBoxDialogBinding
import com.webapp.myvpn.model.ObservableTunnel
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Fragment that holds the view references, request state and crypto helpers shared by its network
 * methods and its inner list classes. The view fields stay null until onCreateView sets them.
 */
class WiningBoxDialog : BaseFragment() {
    private var listView_light: ListView? = null
    private var listView_dark: ListView? = null
    private var empty_img: ImageView? = null
    /**
     * Overwritten by each successful list response and read only by WiningList.Load.
     */
    private var winingJson = "null"
    private var progressBar: ProgressBar? = null
    /**
     * Assigned in onCreateView. Load and the list adapter read it, so they must run after that.
     */
    private lateinit var binding: WiningBoxDialogBinding


    private var totalPoints: TextView? = null
    private var share_linerLayout: LinearLayout? = null
    private var win_point_text: TextView? = null
    private var tv_servers_title: TextView? = null
    private var dec_win_text: TextView? = null

    /**
     * Built once in onCreateView from encrypted and signature. loadWiningList reuses it for every
     * fetch, including the reload after a redeemed code.
     */
    private var winingListUrl: String? = null

    /**
     * Both keep their initial values if encryption throws in onCreateView, and sendActiveAction
     * then sends them unchanged.
     */
    private var signature: String? = ""
    private var encrypted = ""
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var mAdView: AdView? = null
    /**
     * En turns the stored preference values back into keys, and mcrypt encrypts request parameters
     * with those keys.
     */
    private val mcrypt = ApiCrypter()
    private val En = EncryptData()
    /**
     * Resources that ChangeLangBase returns for Data.current_lang. Texts read through it follow
     * that language setting.
     */
    private lateinit var res: Resources
    /**
     * Holds the "dark_mode" setting as text. Only the exact value "true" selects the dark list and
     * the dark row color.
     */
    private var DarkMode: String? = "false"
    /**
     * Staging table for the server's wining_list. It starts with 40 rows, and Load makes it as
     * long as a longer list. Each row has six columns: id,
     * code, start_date, exp_days, device_id and is_token, in that order. Rows are filled from
     * index 0 in response order.
     */
    private var WiningArray: Array<Array<String?>> = Array(40) { arrayOfNulls(6) }

    /**
     * Back closes the whole host activity, the same as the go-back icon.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    /**
     * Tunnel changes have no effect on this screen, so the override does nothing.
     */
    override fun onSelectedTunnelChanged(
        oldTunnel: ObservableTunnel?,
        newTunnel: ObservableTunnel?
    ) {
    }

    /**
     * Loads the banner ad. Any exception is reported as app_param_error with the "Us1" prefix,
     * which tells it apart from the SA1, SA4 and referrer reports in the other methods.
     */
    private fun loadAds() {
        try {
            val adRequest = AdRequest.Builder().build()
            mAdView?.loadAd(adRequest)
        } catch (e: Exception) {
            val bundle = Bundle()
            bundle.putString("device_id", Application.device_id)
            bundle.putString("exception", "Us1$e")
            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = WiningBoxDialogBinding.inflate(inflater, container, false)
        // The !! throws if setLocale returns null, which stops view creation.
        res = ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!.resources
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        mAdView = binding.adView
        // Ads load only when subsDetails is 0. Any other value, such as the 5 set after a redeemed
        // code, hides the banner.
        if (Application.subsDetails == 0) {
            loadAds()
        } else {
            mAdView?.visibility = LinearLayout.GONE
        }
        totalPoints = binding.pointsToWin
        // Shows points earned over points needed; for example, 3 and 10 give "3/10".
        totalPoints?.text = Application.user_win_ref.toString() + "/" + Application.setAppPoints
        empty_img = binding.emptyImg
        progressBar = binding.progressBar7
        win_point_text = binding.winPointText
        win_point_text!!.text = res.getText(R.string.wining_point_total_text)
        tv_servers_title = binding.tvServersTitle
        tv_servers_title!!.text = res.getText(R.string.winig_box_title)
        dec_win_text = binding.decWinText
        dec_win_text!!.text = res.getText(R.string.share_and_win_text)
        val shareBtnText = binding.shareBtnText
        shareBtnText.text = res.getText(R.string.share_text)

        share_linerLayout = binding.shareLinerLayout
        // Each tap starts a new referrer request and opens a new share sheet.
        share_linerLayout?.setOnClickListener { setupReferrerOnServer() }
        val appSingingKey = En.decrypt(
            requireActivity().getSharedPreferences("checkedSecretKeys", MODE_PRIVATE)
                .getString("appSingingKay", "NULL")
        )
        try {
            val signPassword = En.decrypt(
                requireActivity().getSharedPreferences("checkedSecretKeys", MODE_PRIVATE)
                    .getString("signPassword", "NULL")
            )
            // The signature is the signing key followed by the raw device id, encrypted under
            // signPassword. The id itself is sent separately, encrypted under appPassword.
            val data = appSingingKey + Application.device_id
            signature = mcrypt.encrypt(data, signPassword, "", requireContext())
            val appPassword = En.decrypt(
                requireActivity().getSharedPreferences("checkedSecretKeys", MODE_PRIVATE)
                    .getString("appPassword", "NULL")
            )
            encrypted =
                mcrypt.encrypt(Application.device_id, appPassword, "", requireContext())
        } catch (uee: UnsupportedEncodingException) {
            uee.printStackTrace()
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        }

        // URLEncoder keeps the encrypted values intact as query values, since they may contain
        // characters that are reserved in a query string.
        winingListUrl =
            "https://service.example/myvpn/api/WiningUserList?device_id=" + URLEncoder.encode(
                encrypted,
                "UTF8"
            ) + "&signature=" + URLEncoder.encode(signature, "UTF8")

        val constraintLayoutServers = binding.constraintLayoutServers
        binding.ivServersGoBack.setOnClickListener { activity?.finish() }
        val sharedPreferences = requireActivity().getSharedPreferences(
            "settings_data",
            Context.MODE_PRIVATE
        )
        // Read once here; Load and getView compare it later.
        DarkMode = sharedPreferences.getString("dark_mode", "false")
        // The list request starts one second after the view is returned. winingListUrl is
        // already built by then, since it is assigned earlier in this method.
        Handler(Looper.getMainLooper()).postDelayed({
            // loadWiningList calls requireContext, which throws when the fragment is no longer
            // attached. So if the view is left within that second, the fetch is skipped.
            if (!isAdded) return@postDelayed
            loadWiningList()
        }, 1000)

        return binding.root
    }

    /**
     * Asks the server for this device's referrer code, then opens a share sheet with a link that
     * carries the code. It rebuilds the encrypted id and the signature with a fresh ApiCrypter
     * instead of reading the fields set in onCreateView.
     */
    private fun setupReferrerOnServer() {
        var base64 = ""
        var base_sig = ""
        val crypter = ApiCrypter()

        try {
            val appPassword = En.decrypt(
                requireActivity().getSharedPreferences(
                    "checkedSecretKeys",
                    MODE_PRIVATE
                ).getString("appPassword", "NULL")
            )
            base64 = crypter.encrypt(Application.device_id, appPassword, "", requireContext())
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        } catch (uee: UnsupportedEncodingException) {
            uee.printStackTrace()
        }
        val appSingingKey = En.decrypt(
            requireActivity().getSharedPreferences("checkedSecretKeys", MODE_PRIVATE)
                .getString("appSingingKay", "NULL")
        )
        try {
            val signPassword = En.decrypt(
                requireActivity().getSharedPreferences("checkedSecretKeys", MODE_PRIVATE)
                    .getString("signPassword", "NULL")
            )
            val data = appSingingKey + Application.device_id
            base_sig = crypter.encrypt(data, signPassword, "", requireContext())
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        } catch (uee: UnsupportedEncodingException) {
            uee.printStackTrace()
        }
        // Written by the response callback and read by the second finish listener. Volley sends
        // REQUEST_FINISHED after it delivers the response or the error, so a successful code is
        // already set when the share runs.
        var referrer_code = ""
        Timber.tag("WireGuard/Application").d(
            "------------------>THIS IS ENCRYPTED DEVICE ID: %s",
            base64
        )
        val queue = Volley.newRequestQueue(requireContext())
        val getURL =
            "https://service.example/myvpn/api/setupReferrer?device_id=" + URLEncoder.encode(
                base64,
                "UTF8"
            ) + "&signature=" + URLEncoder.encode(base_sig, "UTF8") + "&action=send"
        val stringRequest = StringRequest(
            Request.Method.GET, getURL,
            { response: String ->
                Timber.tag("Response").e(response)
                try {
                    val `object` = JSONObject(response)
                    val success1 = `object`.getBoolean("success")
                    Timber.tag("WireGuard/Application").d(
                        "------------------>%s",
                        success1
                    )
                    // Stays "NULL" when success is false or when referrer_code cannot be read, and
                    // is then shared as that text.
                    var code = "NULL"
                    if (success1) {
                        try {
                            code = `object`.getString("referrer_code")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Only clears a traffic stats tag on the calling thread; a false success
                        // has no other effect here.
                        TrafficStats.clearThreadStatsTag()
                    }
                    referrer_code = code
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            { error: VolleyError ->
                val bundle = Bundle()
                // Network errors are logged under the "referrer" prefix. No message is shown, and
                // the share sheet still opens afterwards.
                bundle.putString("exception", "referrer$error")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            })
        // Clearing the cache keeps a stored earlier response from being delivered in place of a
        // fresh one.
        queue.cache.clear()
        // Each attempt's timeout starts at 30000 ms. Volley adds the timeout times the multiplier
        // on every retry, so with 1f a retry waits 60000 ms.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            1f
        )
        queue.add(stringRequest)
        // Stopping the queue ends its worker threads once its single request is done, since every
        // call creates a new queue.
        queue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop() }
        // Opens the share sheet with the referrer code once the request has finished
        queue.addRequestEventListener { request: Request<*>?, event: Int ->
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && activity != null) {
                // This also runs after an error. referrer_code is then still empty, so the shared
                // link ends with an empty referrer value. Any failure, such as a detached fragment
                // in startActivity, is logged instead of thrown.
                try {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Wow! Check VPN 366 data usage, +100 countries, and it's only 19MB! Download the App NOW! From Google Play https://play.google.com/store/apps/details?id=com.webapp.myvpn&referrer=" + URLEncoder.encode(
                            referrer_code,
                            "UTF8"
                        )
                    )
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                } catch (e: Exception) {
                    val bundle = Bundle()
                    bundle.putString("device_id", Application.device_id)
                    bundle.putString("exception", "referrer$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                }
            }
        }
    }

    /**
     * Fetches the wining list into winingJson, then renders it through WiningList once the request
     * finishes, on success or failure.
     */
    private fun loadWiningList() {
        // Each call makes a new queue, so repeated calls, such as the reload after a redeemed
        // code, run independently.
        val queue = Volley.newRequestQueue(requireContext())
        queue.cache.clear()
        // A failed reload leaves the previous body in winingJson, so Load then redraws the last
        // list that was received.
        val stringRequest = StringRequest(
            Request.Method.GET, winingListUrl,
            { response: String ->
                winingJson = response
            },
            { error: VolleyError ->
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                // Reported under "SA1", the same prefix sendActiveAction uses for its network
                // errors.
                bundle.putString("exception", "SA1$error")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            })
        queue.cache.clear()
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            1f
        )
        queue.add(stringRequest)
        queue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop() }
        queue.addRequestEventListener { request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && activity != null) {
                // If the request failed, winingJson still holds "null". JSONObject then throws
                // JSONException inside Load, which is reported under "SA4" and leaves the list
                // unchanged.
                WiningList().Load()
                // The spinner is hidden after Load whatever the outcome, including the toast
                // paths.
                progressBar?.visibility = LinearLayout.GONE
            }
        }
    }


    /**
     * Renders whatever winingJson currently holds. It never fetches, so calling it again redraws
     * the last response.
     */
    inner class WiningList {
        /**
         * Checks in order: connection details, then account acceptance, then attachment; only the
         * last path reads winingJson. A failed first check shows connection_error and a failed
         * second one shows account_not_accepted.
         */
        internal fun Load() {
            if (Data.isAppDetails && Data.isConnectionDetails) {
                // When the account is not accepted, only the account_not_accepted toast is shown.
                if (Application.accepted) {
                    if (isAdded) {
                        try {
                            // The outer catches cover requireContext, which throws
                            // IllegalStateException after detach, and IllegalArgumentException.
                            // JSON errors are caught by the inner try and reported.
                            try {
                                val obj = JSONObject(winingJson)
                                // A false success shows the empty image and leaves the current
                                // adapter in place.
                                if (obj.getBoolean("success")) {
                                    empty_img?.visibility = LinearLayout.GONE
                                    val json_array_info = obj.getJSONArray("wining_list")
                                    Timber.tag("TAG").d(json_array_info.toString())
                                    var count = 0
                                    val size = json_array_info.length()
                                    // The table only grows. With 50 entries it is replaced by 50
                                    // rows; a later list of 10 rewrites rows 0 to 9 and leaves
                                    // rows 10 to 49 with older values, which the count bound below
                                    // never reads.
                                    if (size > WiningArray.size) WiningArray = Array(size) { arrayOfNulls(6) }
                                    for (i in 0 until size) {
                                        // getString throws JSONException for a missing key. That
                                        // abandons the whole render after part of the table has
                                        // been rewritten.
                                        val jsonobject = json_array_info.getJSONObject(i)
                                        WiningArray[count][0] = jsonobject.getString("id")
                                        WiningArray[count][1] = jsonobject.getString("code")
                                        WiningArray[count][2] = jsonobject.getString("start_date")
                                        WiningArray[count][3] = jsonobject.getString("exp_days")
                                        WiningArray[count][4] = jsonobject.getString("device_id")
                                        WiningArray[count][5] = jsonobject.getString("is_token")
                                        count++
                                    }
                                    val dataModels = ArrayList<Wining>()

                                    listView_light = binding.lsServersListLight
                                    listView_dark = binding.lsServersListDark

                                    // Only the rows written in this call become Wining objects, in
                                    // the order the server sent them.
                                    for (l in 0 until count) {
                                        val theWining = Wining()
                                        if (WiningArray[l][0] != null) {
                                            theWining.SetID(WiningArray[l][0]!!)
                                        }
                                        if (WiningArray[l][1] != null) {
                                            theWining.SetCodeID(WiningArray[l][1]!!)
                                        }
                                        if (WiningArray[l][2] != null) {
                                            theWining.SetStartDate(WiningArray[l][2]!!)
                                        }
                                        if (WiningArray[l][3] != null) {
                                            theWining.SetEXPDays(WiningArray[l][3]!!)
                                        }
                                        if (WiningArray[l][4] != null) {
                                            theWining.SetUserDeviceID(WiningArray[l][4]!!)
                                        }
                                        if (WiningArray[l][5] != null) {
                                            theWining.SetisToken(WiningArray[l][5]!!)
                                        }
                                        dataModels.add(theWining)
                                    }
                                    // Each render sets a new adapter that replaces the old one, so
                                    // the list shows exactly this response.
                                    val adapter: ListAdapter =
                                        CategoryArray(dataModels, requireContext())
                                    // One of the two ListViews is shown and the other is hidden.
                                    if (DarkMode == "true") {
                                        listView_dark!!.adapter = adapter
                                        listView_dark!!.visibility = LinearLayout.VISIBLE
                                        listView_light!!.visibility = LinearLayout.GONE
                                    } else {
                                        listView_light!!.adapter = adapter
                                        listView_light!!.visibility = LinearLayout.VISIBLE
                                        listView_dark!!.visibility = LinearLayout.GONE
                                    }
                                } else {
                                    empty_img?.visibility = LinearLayout.VISIBLE
                                }
                            } catch (obe: JSONException) {
                                val bundle = Bundle()
                                bundle.putString("device_id", Application.device_id)
                                bundle.putString("exception", "SA4$obe")
                                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                            }
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        } catch (iae: IllegalArgumentException) {
                            iae.printStackTrace()
                        }
                    }
                } else {
                    try {
                        // getText here uses the fragment's own resources, not res.
                        Toast.makeText(
                            requireContext(),
                            getText(R.string.account_not_accepted),
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    Toast.makeText(
                        requireContext(),
                        getText(R.string.connection_error),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Redeems one won code. The code is encrypted with the decrypted "refSign" value and the "Ref"
     * mode, then sent together with the device id and signature built in onCreateView.
     */
    private fun sendActiveAction(wining: Wining) {
        // Stays null when the code or the decrypted refSign is null. It becomes empty if
        // encryption throws IllegalArgumentException.
        var base64: String? = null
        try {
            if (wining.GetCodeID() != null) {
                val signature = requireActivity().getSharedPreferences(
                    "checkedSecretKeys",
                    MODE_PRIVATE
                ).getString("refSign", "NULL")
                    ?.let { En.decrypt(it) }
                if (signature != null) {
                    base64 = mcrypt.encrypt(
                        wining.GetCodeID()!!, signature,
                        "Ref", requireContext()
                    )
                }
            }
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
            base64 = ""
        }
        // Set by the response callback and read in the finish listener, which Volley calls after
        // that callback.
        var isSuccess = false
        val queue = Volley.newRequestQueue(requireContext())
        // The device id and signature come from the fields set in onCreateView. The local
        // signature above is scoped to its if block and is not used here.
        val URL: String = "https://service.example/myvpn/api/ActiveGift?device_id=" +
                URLEncoder.encode(encrypted, "UTF8") +
                "&signature=" +
                URLEncoder.encode(signature, "UTF8") +
                "&code=" + URLEncoder.encode(base64, "UTF8")

        // The empty image shows while the request runs. In either outcome it is hidden again if
        // the activity is still there.
        empty_img?.visibility = LinearLayout.VISIBLE

        val stringRequest = StringRequest(
            Request.Method.GET, URL,
            { response: String ->
                Timber.tag("TAG").d(response)
                try {
                    val json = JSONObject(response)
                    val success = json.getBoolean("success")
                    Timber.tag("WireGuard/Application").d(
                        "------------------>%s",
                        success
                    )
                    if (success) {
                        isSuccess = true
                    } else {
                        TrafficStats.clearThreadStatsTag()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            { error: VolleyError ->
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "SA1" + error.toString())
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            })

        queue.cache.clear()

        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            1f
        )

        // Add the request to the RequestQueue.
        queue.add(stringRequest)

        queue.addRequestEventListener{ request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                queue.stop()
                if (isSuccess) {
                    // Once promoSet is true, getView no longer wires tap handlers and draws each
                    // row by its is_token. A subsDetails of 5 keeps ads off the next time the view
                    // is created.
                    Application.promoSet = true
                    Application.subsDetails = 5
                    if (activity != null) {
                        // This fetches the list again, so the buttons switch to their activated or
                        // disabled look based on the is_token values the server now holds.
                        loadWiningList()
                        empty_img?.visibility = LinearLayout.GONE
                    }
                } else {
                    // Reached on a false success, unreadable JSON or a network error, since each
                    // of these leaves isSuccess false.
                    if (activity != null) {
                        Toast.makeText(
                            requireContext(),
                            "Code Not Accepted",
                            Toast.LENGTH_SHORT
                        ).show()
                        empty_img?.visibility = LinearLayout.GONE
                    }
                }
            }
        }
    }

    /**
     * Adapter that draws each Wining row. It wires row buttons to sendActiveAction only while
     * Application.promoSet is false.
     */
    private inner class CategoryArray(private val dataSet: List<Wining>, mContext: Context) :
        ArrayAdapter<Wining>(mContext, R.layout.wining_box_item, dataSet) {
        /**
         * Rewritten on every getView call, so it holds only the text view of the last row drawn.
         */
        var Win_text: TextView? = null
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val wining = dataSet[position]
            // A recycled row view is reused as it is; only the values set below are refreshed.
            val listItem =
                convertView ?: (requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.wining_box_item,
                    null
                )

            Win_text = listItem!!.findViewById(R.id.wining_text)

            val proIV = listItem.findViewById<ImageView>(R.id.pro)
            proIV.visibility = LinearLayout.VISIBLE
            val activeButton = listItem.findViewById<LinearLayout>(R.id.iv_active_button)
            val activeButtonText = listItem.findViewById<TextView>(R.id.iv_button_text)
            activeButtonText.text =
                res.getText(R.string.active_win_button_text)
            // The font asset is loaded again for every row drawn.
            val robotoLight = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/Roboto-Regular.ttf"
            )
            // Shows exp_days, a space, then the localized month_pro_ref_text. A null exp_days
            // shows as "null".
            Win_text!!.text = wining.GetEXPDays() + " " + res.getString(R.string.month_pro_ref_text)

            Win_text!!.typeface = robotoLight

            // Three button states. Before any redemption the button is live and swaps backgrounds
            // on press and release. After one, rows whose is_token is the text "true" get the
            // activated background and text, and the others get another background with no handler
            // set here.
            if (!Application.promoSet) {
                activeButton.setOnTouchListener { vz, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> vz.background = AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.primary_g_b_c
                        )
                        MotionEvent.ACTION_UP -> vz.background = AppCompatResources.getDrawable(
                            requireContext(), R.drawable.primarygb
                        )
                    }
                    // Returning false leaves the touch unconsumed, so the click listener still
                    // receives the tap.
                    false
                }

                activeButton.setOnClickListener { sendActiveAction(wining) }
            } else if (wining.GetisToken() == "true") {
                activeButton.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.primaryob)
                // This text comes from the fragment's own resources, while the default button text
                // above comes from res.
                activeButtonText.text =
                    getString(R.string.actived_win_button_text)
            } else {
                activeButton.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.primary_b_b_c)
            }

            // resources here is the fragment's own, not the locale-specific res.
            if (DarkMode == "true") {
                listItem.setBackgroundColor(
                    resources.getColor(
                        R.color.colorDarkBackground,
                        requireActivity().theme
                    )
                )
            } else {
                listItem.setBackgroundColor(
                    resources.getColor(
                        R.color.colorLightBackground,
                        requireActivity().theme
                    )
                )
            }
            return listItem
        }
    }


    /**
     * Holds one wining_list row as text. Each field stays null until its setter is called, and
     * Load calls every setter for each row.
     */
    private class Wining {
        private var CodeID: String? = null

        private var expDays: String? = null

        private var isToken: String? = null

        fun GetCodeID(): String? {
            return CodeID
        }

        fun GetEXPDays() : String? {
            return expDays
        }

        /**
         * getView compares this to the exact text "true" to pick the activated look.
         */
        fun GetisToken(): String? {
            return isToken
        }

        fun SetCodeID(codeID: String) {
            CodeID = codeID
        }

        fun SetEXPDays(expdays: String) {
            expDays = expdays
        }

        private var ID: String? = null

        fun SetID(ID: String) {
            this.ID = ID
        }
        private var StartDate: String? = null

        fun SetStartDate(startDate: String) {
            this.StartDate = startDate
        }
        private var deviceID: String? = null

        fun SetUserDeviceID(deviceId: String) {
            deviceID = deviceId
        }

        fun SetisToken(isToken: String) {
            this.isToken = isToken
        }
    }
}
