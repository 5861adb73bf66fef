/*
 * Loads a stored server list, filters it by the VPN protocol kept in the user session, and shows
 * it in a RecyclerView through the inner adapter. loadServersData decrypts the saved JSON and
 * rebuilds the shared `items` list. filterData copies the matching entries into a fresh list and
 * hands it to loadRecyclerView. Tapping an active server leads to getSelectURLAction, which asks
 * the backend for a profile URL, enqueues it with DownloadManager and registers `onComplete`.
 * importOrReplaceProfiles or importWireguardConfig then import the file, save the chosen server
 * and finish the activity. onCreateView must run first, because onViewCreated reads the binding
 * and session it creates.
 */
package com.webapp.myvpn.fragment

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.Response.ErrorListener
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.utils.readableMessage
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.TimerReceiver
import com.webapp.myvpn.UserSessionManager
import com.webapp.myvpn.activity.LoginActivity
import com.webapp.myvpn.databinding.OutOfServiceDialogBinding
import com.webapp.myvpn.databinding.ServerFragmentBinding
import com.webapp.myvpn.model.ObservableTunnel
import com.webapp.myvpn.util.applicationScope
import com.webapp.myvpn.util.GetUserData

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class ServerFragment : BaseFragment() {
    /**
     * Resources from a context switched to Data.current_lang in onViewCreated. The title, the
     * out-of-service dialog, the login toast and the Free/Pro badges all read their text from
     * here, so it must be set before any row is bound.
     */
    lateinit var res: Resources
    /**
     * The dialog that the close button, the URL error paths and the end of an import dismiss. It
     * is lateinit, so any of those paths throws if it runs before a dialog has been assigned.
     */
    lateinit var d: Dialog
    private var mAdView: AdView? = null
    private lateinit var session: UserSessionManager
    /**
     * Protocol name read from the session key "app_protocol". It chooses the highlighted label and
     * the filter, and it is sent as "protocolType" in the profile URL request.
     */
    lateinit var currentAppStatus: String
    /**
     * Full, unfiltered server list, replaced on every loadServersData call. startFiltering only
     * reads it and never changes it.
     */
    lateinit var items: MutableList<Server>
    /**
     * Decrypted app details string. The "null" default is overwritten on every load before it is
     * parsed.
     */
    private var AppDetails: String? = "null"
    private val En = EncryptData()
    /**
     * Rebuilt on every non-empty filter, so it always belongs to the list currently on screen.
     */
    private lateinit var customAdapter: ServersListAdapter
    private lateinit var v: ServerFragmentBinding
    private lateinit var listViewLight: RecyclerView
    /**
     * Download manager used to enqueue, resolve and remove profile downloads. It is dereferenced
     * with !! in several places, so it must be non-null by the time a download or import runs.
     */
    var managerd: DownloadManager? = null
    /**
     * Receiver registered for each download in getSelectURLAction. It is unregistered in the
     * finally block of importOrReplaceProfiles.
     */
    lateinit var onComplete: BroadcastReceiver
    var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Back closes the whole host activity instead of popping this fragment.
     */
    override fun onBackPressed() {
        activity?.finish()
    }

    /**
     * Loads the banner ad. Any exception is reported to analytics as "app_param_error", with the
     * device id and the exception text prefixed with a fixed tag.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The session was created in onCreateView, which runs before this callback, so it is ready
        // here.
        currentAppStatus = session.userDetails["app_protocol"].toString()
        val langBase = ChangeLangBase()
        // The localized context feeds `res`. The !! throws if setLocale returns null.
        val context: Context = langBase.setLocale(requireContext(), Data.current_lang)!!
        res = context.resources
        v.tvServersTitle.text = res.getString(R.string.servers_title)
        mAdView = v.adView
        // Ads are requested only when subsDetails is 0. For any other value the banner and its
        // divider line are hidden.
        if (Application.subsDetails == 0) {
            // The rewarded and interstitial ads are loaded only when no cached instance exists in
            // Application. An IllegalStateException, such as from requireContext after detaching,
            // is only printed. Other runtime errors go to analytics.
            activity?.lifecycleScope?.launch {
                try {
                    if (Application.mRewardedAd== null) {
                        GetUserData(requireContext()).startLoadRewardedAd()
                    }
                    if (Application.mInterstitialAd== null) {
                        GetUserData(requireContext()).startLoadInterstitialAd()
                    }
                    loadAds()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                    val bundle = Bundle()
                    bundle.putString("device_id", Application.device_id)
                    bundle.putString("exception", "MA390$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                }
            }
        } else {
            mAdView?.visibility = View.GONE
            v.adLine.visibility = View.GONE
        }
        v.llServerBack.setOnClickListener {
            activity?.finish()
        }
        // Only the current protocol's label is recolored. Any other stored value leaves both
        // labels at their layout color.
        if (currentAppStatus == "Wireguard") {
            v.wireguardProtocolName.setTextColor(resources.getColor(R.color.info_tag_color, getActivity()?.theme))
        } else if (currentAppStatus == "Shadowsocks") {
            v.shadowsocksProtocolName.setTextColor(resources.getColor(R.color.info_tag_color, getActivity()?.theme))
        }
        // Refreshing is blocked while Application.isStart is true, and the end-connection dialog
        // is shown instead. The refresh icon's visibility doubles as the in-progress flag: hiding
        // it starts the looper, and a second tap while it is hidden only shows a toast. The
        // callback reloads the list only if the fragment is still added.
        v.llRefreshList.setOnClickListener {
            if (!Application.isStart) {
                if (v.refreshLogo.visibility == View.VISIBLE) {
                    v.refreshLogo.visibility = View.GONE
                    v.progressList.visibility = View.VISIBLE
                    GetUserData(requireContext(), v.progressList,v.refreshLogo) { if (isAdded) loadServersData() }.startLooper()
                } else {
                    showSnackbar("Refreshing list in progress ...")
                }
            } else {
                showEndConnectionDialog(it)
            }
        }
        // Switching protocol saves the choice in the session and reads it back, so
        // currentAppStatus always matches what is stored. The list is refiltered from `items`
        // without reloading. While Application.isStart is true, the end-connection dialog is shown
        // instead.
        v.wireguardProtocols.setOnClickListener {
            if (!Application.isStart) {
                v.wireguardProtocolName.setTextColor(resources.getColor(R.color.info_tag_color, getActivity()?.theme))
                v.shadowsocksProtocolName.setTextColor(resources.getColor(R.color.white, getActivity()?.theme))
                session.changeAppProtocol("Wireguard")
                currentAppStatus = session.userDetails["app_protocol"].toString()
                filterData(currentAppStatus)
            } else {
                showEndConnectionDialog(it)
            }
        }
        // Mirror of the Wireguard handler: the Shadowsocks label is highlighted, "Shadowsocks" is
        // saved, and the list is refiltered.
        v.shadowsocksProtocols.setOnClickListener {
            if (!Application.isStart) {
                v.shadowsocksProtocolName.setTextColor(resources.getColor(R.color.info_tag_color, getActivity()?.theme))
                v.wireguardProtocolName.setTextColor(resources.getColor(R.color.white, getActivity()?.theme))
                session.changeAppProtocol("Shadowsocks")
                currentAppStatus = session.userDetails["app_protocol"].toString()
                filterData(currentAppStatus)
            } else {
                showEndConnectionDialog(it)
            }
        }
        // The RecyclerView is assigned before the first load, because loadRecyclerView writes to
        // it whenever a filter runs.
        listViewLight = v.serversListCatesRecyclerView
        loadServersData()
    }

    /**
     * Starts from an empty list, so repeated loads never duplicate entries. The string stored
     * under "app_details" (default "0") is decrypted and parsed in a coroutine on the activity's
     * lifecycleScope, whose main dispatcher keeps the parsing on the main thread. Every field is
     * read with getString, so a missing key throws JSONException before that entry is added.
     * Example: with three servers whose second lacks "signal", only the first ends up in items.
     * The error is logged, and filterLoadedServers still runs afterwards.
     */
    private fun loadServersData() {
        items = ArrayList()
        val mPrefs = requireActivity().getSharedPreferences("app_values", 0)
        AppDetails = En.decrypt(mPrefs.getString("app_details", "0"))
        requireActivity().lifecycleScope.launch {
            try {
                // "servers" must be an array of objects. Each object becomes one Server holding
                // every value as a string.
                val mainObject = JSONObject(AppDetails!!)
                val allServers = mainObject.getJSONArray("servers")
                for (i in 0 until allServers.length()) {
                    val single = allServers.getJSONObject(i)
                    val server = Server()
                    server.SetID(single.getString("id"))
                    server.SetFileID(single.getString("file"))
                    server.SetCity(single.getString("city"))
                    server.SetCountry(single.getString("country"))
                    server.SetImage(single.getString("image"))
                    server.SetIP(single.getString("ip"))
                    server.SetActive(single.getString("active"))
                    server.SetSignal(single.getString("signal"))
                    server.Setpaidstatus(single.getString("status_paid"))
                    server.SetMaxUsers(single.getString("max_users"))
                    server.SetMaxTraffics(single.getString("max_traffic"))
                    server.SetMaxFreeConnectionTime(single.getString("max_free_server_connection_time"))
                    server.SetMaxProConnectionTime(single.getString("max_pro_server_connection_time"))
                    server.SetSecID(single.getString("server_sec"))
                    items.add(server)
                }
            } catch (e: JSONException) {
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "SA4$e")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
            // This step sits outside the try, so the list is refiltered even when parsing stopped
            // early.
            withContext(Dispatchers.Main.immediate) {
                filterLoadedServers()
            }
        }
    }

    /**
     * Mutable holder of one server's values, all as nullable strings. Each getter returns null
     * until its setter has been called. As an inner class, every instance keeps a reference to the
     * fragment.
     */
    inner class Server {
        private var Active: String? = null
        private var Ads: String? = null
        private var City: String? = null
        private var Country: String? = null
        private var FileID: String? = null
        private var ID: String? = null
        private var IP: String? = null
        private var Image: String? = null
        private var MaxFreeTraffics: String? = null
        private var MaxProTraffics: String? = null
        private var MaxTraffics: String? = null
        private var MaxUsers: String? = null
        private var PaidStatus: String? = null
        private var SecID: String? = null
        private var Signal: String? = null

        fun GetActive(): String? {
            return Active
        }

        fun GetCity(): String? {
            return City
        }

        fun GetCountry(): String? {
            return Country
        }

        fun GetFileID(): String? {
            return FileID
        }

        fun GetID(): String? {
            return ID
        }

        fun GetIP(): String? {
            return IP
        }

        fun GetImage(): String? {
            return Image
        }

        /**
         * The connection-time values are stored in fields named MaxFreeTraffics and
         * MaxProTraffics. This getter and its pair below return them.
         */
        fun GetMaxFreeConnectionTime(): String? {
            return MaxFreeTraffics
        }

        fun GetMaxProConnectionTime(): String? {
            return MaxProTraffics
        }

        fun GetMaxTraffics(): String? {
            return MaxTraffics
        }

        fun GetMaxUsers(): String? {
            return MaxUsers
        }

        fun GetSecID(): String? {
            return SecID
        }

        fun GetSignal(): String? {
            return Signal
        }

        /**
         * Setads is the only writer of this value. loadServersData and startFiltering never call
         * it.
         */
        fun Getads(): String? {
            return Ads
        }

        fun Getpaidstatus(): String? {
            return PaidStatus
        }

        fun SetActive(Active: String) {
            this.Active = Active
        }

        fun SetCity(City: String) {
            this.City = City
        }

        fun SetCountry(Country: String) {
            this.Country = Country
        }

        fun SetFileID(FileID: String) {
            this.FileID = FileID
        }

        fun SetID(ID: String) {
            this.ID = ID
        }

        fun SetIP(IP: String) {
            this.IP = IP
        }

        fun SetImage(Image: String) {
            this.Image = Image
        }

        /**
         * Stores into MaxFreeTraffics, which GetMaxFreeConnectionTime reads back.
         */
        fun SetMaxFreeConnectionTime(maxFreeUsers: String) {
            MaxFreeTraffics = maxFreeUsers
        }

        fun SetMaxProConnectionTime(maxProTraffices: String) {
            MaxProTraffics = maxProTraffices
        }

        fun SetMaxTraffics(maxTraffices: String) {
            MaxTraffics = maxTraffices
        }

        fun SetMaxUsers(maxUsers: String) {
            MaxUsers = maxUsers
        }

        fun SetSecID(SecID: String) {
            this.SecID = SecID
        }

        fun SetSignal(Signal: String) {
            this.Signal = Signal
        }

        fun Setads(ads: String) {
            Ads = ads
        }

        fun Setpaidstatus(paidStatus: String) {
            PaidStatus = paidStatus
        }
    }

    /**
     * Binds the filtered servers to rows. The "connection_data" preferences are opened once, when
     * the adapter is built, and requireActivity means the fragment must be attached at that
     * moment.
     */
    inner class ServersListAdapter(private var itemsList: List<Server>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val connectionDetails: SharedPreferences =
            requireActivity().getSharedPreferences("connection_data", 0)

        /**
         * Inflates one server_list_item row per holder. The RecyclerView reuses these holders
         * across positions.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.server_list_item, parent, false)

            return MyViewHolder(view)
        }

        /**
         * Binds one row. The font is loaded from assets on every bind. The click handler checks
         * three things in order: session.checkLogin() returning true sends the user to login, an
         * active connection opens the end-connection dialog, and otherwise the server's "active"
         * value decides between starting the download and showing the out-of-service dialog.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val mList = itemsList[position]
            val typefaceRegular = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/Roboto-Regular.ttf"
            )
            val myViewHolder = holder as MyViewHolder
            myViewHolder.tv_country.text = mList.GetCountry()
            myViewHolder.tv_country.typeface = typefaceRegular
            myViewHolder.viewWinSevers.visibility = View.VISIBLE
            myViewHolder.ll_item.setOnClickListener {
                if (!session.checkLogin()) {
                    if (!Application.isStart) {
                        // Only the exact string "true" counts as active. The row is highlighted
                        // before startServerDownload runs in the holder's applicationScope with
                        // this adapter.
                        if (mList.GetActive() == "true") {
                            myViewHolder.ll_item.setBackgroundColor(resources.getColor(R.color.colorSelectItem, getActivity()?.theme))
                            myViewHolder.tv_country.setTextColor(
                                resources.getColor(
                                    R.color.colorDarkText, getActivity()?.theme
                                )
                            )
                            myViewHolder.applicationScope.launch {
                                startServerDownload(this, mList, this@ServersListAdapter)
                            }
                        } else {
                            // Builds the out-of-service dialog with texts from the localized
                            // `res`.
                            val serverUnAvilbleModel = OutOfServiceDialogBinding.inflate(this@ServerFragment.layoutInflater)
                            serverUnAvilbleModel.outOfServiceTextTitle.text =
                                this@ServerFragment.res.getText(R.string.server_un_avilble_model_title)
                            serverUnAvilbleModel.outOfServiceTextContanet.text =
                                this@ServerFragment.res.getText(R.string.server_un_avilble_model_contanet)
                            serverUnAvilbleModel.closeBtn.text =
                                this@ServerFragment.res.getText(R.string.close_text_button)
                            // The listener reads the `d` field when it is clicked, and by then the
                            // field holds the dialog assigned just below.
                            serverUnAvilbleModel.closeBtn.setOnClickListener {
                                this@ServerFragment.d.dismiss()
                            }
                            // Each tap on an unavailable server replaces `d` with a new dialog
                            // that cannot be dismissed by touching outside it.
                            this@ServerFragment.d = AlertDialog.Builder(requireContext())
                                .setView(serverUnAvilbleModel.root)
                                .create()
                            this@ServerFragment.d.setCanceledOnTouchOutside(false)
                            val lp = WindowManager.LayoutParams()
                            // The current window attributes are copied first, so only the width
                            // and height change. The width fills the screen.
                            lp.copyFrom(this@ServerFragment.d.window!!.attributes)
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                            this@ServerFragment.d.window!!.attributes = lp
                            this@ServerFragment.d.show()
                        }
                    } else {
                        showEndConnectionDialog(it)
                    }
                } else {
                    try {
                        // The class name set next names the same LoginActivity component as the
                        // constructor does.
                        val intent = Intent(this@ServerFragment.context, LoginActivity::class.java)
                        intent.setClassName(
                            "com.webapp.myvpn", "com.webapp.myvpn.activity.LoginActivity"
                        )
                        this@ServerFragment.startActivity(intent)
                        // On API 34 and later, overrideActivityTransition replaces
                        // overridePendingTransition for the slide animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            this@ServerFragment.requireActivity().overrideActivityTransition(
                                Activity.OVERRIDE_TRANSITION_OPEN,
                                R.anim.anim_slide_in_right,
                                R.anim.anim_slide_out_left
                            )
                        } else {
                            this@ServerFragment.requireActivity().overridePendingTransition(
                                R.anim.anim_slide_in_right,
                                R.anim.anim_slide_out_left
                            )
                        }
                        // A toast failure is printed so it cannot cancel the login navigation that
                        // has already started.
                        try {
                            Toast.makeText(
                                requireContext(),
                                this@ServerFragment.res.getText(R.string.please_login_text),
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }catch (e: RuntimeException) {
                            e.printStackTrace()
                        }
                    }catch (e: IllegalStateException){
                        e.printStackTrace()
                    }
                }
            }
            // Maps the server's "image" key to a flag drawable. An unknown or null key falls back
            // to the bolivia drawable. Two flags load through AppCompatResources.getDrawable
            // instead of setImageResource.
            when (mList.GetImage()) {
                "unitedarabemirat" -> myViewHolder.iv_flag.setImageResource(R.drawable.unitedarabemirat)
                "luxemburg" -> myViewHolder.iv_flag.setImageResource(R.drawable.luxembourg)
                "singapore" -> myViewHolder.iv_flag.setImageResource(R.drawable.singapore)
                "brazil" -> myViewHolder.iv_flag.setImageResource(R.drawable.brazil)
                "canada" -> myViewHolder.iv_flag.setImageResource(R.drawable.canada)
                "bulgaria" -> myViewHolder.iv_flag.setImageResource(R.drawable.bulgaria)
                "france" -> myViewHolder.iv_flag.setImageResource(R.drawable.france)
                "jordan" -> myViewHolder.iv_flag.setImageResource(R.drawable.jordan)
                "kuwait" -> myViewHolder.iv_flag.setImageResource(R.drawable.kuwait)
                "poland" -> myViewHolder.iv_flag.setImageResource(R.drawable.poland)
                "swaziland" -> myViewHolder.iv_flag.setImageResource(R.drawable.swaziland)
                "tunisia" -> myViewHolder.iv_flag.setImageResource(R.drawable.tunisia)
                "russia" -> myViewHolder.iv_flag.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.russia
                    )
                )

                "algeria" -> myViewHolder.iv_flag.setImageResource(R.drawable.algeria)
                "sweden" -> myViewHolder.iv_flag.setImageResource(R.drawable.sweden)
                "taiwan" -> myViewHolder.iv_flag.setImageResource(R.drawable.taiwan)
                "turkey" -> myViewHolder.iv_flag.setImageResource(R.drawable.turkey)
                "finland" -> myViewHolder.iv_flag.setImageResource(R.drawable.finland)
                "indonesia" -> myViewHolder.iv_flag.setImageResource(R.drawable.indonesia)
                "belgium" -> myViewHolder.iv_flag.setImageResource(R.drawable.belgium)
                "germany" -> myViewHolder.iv_flag.setImageResource(R.drawable.germany)
                "unitedkingdom" -> myViewHolder.iv_flag.setImageResource(R.drawable.unitedkingdom)
                "iran" -> myViewHolder.iv_flag.setImageResource(R.drawable.iran)
                "iraq" -> myViewHolder.iv_flag.setImageResource(R.drawable.iraq)
                "chile" -> myViewHolder.iv_flag.setImageResource(R.drawable.chile)
                "china" -> myViewHolder.iv_flag.setImageResource(R.drawable.china)
                "egypt" -> myViewHolder.iv_flag.setImageResource(R.drawable.egypt)
                "india" -> myViewHolder.iv_flag.setImageResource(R.drawable.india)
                "italy" -> myViewHolder.iv_flag.setImageResource(R.drawable.italy)
                "japan" -> myViewHolder.iv_flag.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.japan
                    )
                )

                "nepal" -> myViewHolder.iv_flag.setImageResource(R.drawable.nepal)
                "qatar" -> myViewHolder.iv_flag.setImageResource(R.drawable.qatar)
                "spain" -> myViewHolder.iv_flag.setImageResource(R.drawable.spain)
                "vietnam" -> myViewHolder.iv_flag.setImageResource(R.drawable.vietnam)
                "saudiarabia" -> myViewHolder.iv_flag.setImageResource(R.drawable.saudiarabia)
                "southkorea" -> myViewHolder.iv_flag.setImageResource(R.drawable.southkorea)
                "australia" -> myViewHolder.iv_flag.setImageResource(R.drawable.australia)
                "thailand" -> myViewHolder.iv_flag.setImageResource(R.drawable.thailand)
                "switzerland" -> myViewHolder.iv_flag.setImageResource(R.drawable.switzerland)
                "unitedstates" -> myViewHolder.iv_flag.setImageResource(R.drawable.unitedstates)
                "netherlands" -> myViewHolder.iv_flag.setImageResource(R.drawable.ic_flag_netherlands)
                "ireland" -> myViewHolder.iv_flag.setImageResource(R.drawable.ireland)
                else -> myViewHolder.iv_flag.setImageResource(R.drawable.bolivia)
            }
            // The signal icon depends on "active" first. "false" shows no_signal. "true" maps
            // signal "a", "b" and "c" to full, normal and medium, and any other value to low. Any
            // other active value sets nothing, so a recycled holder keeps its previous row's icon.
            val signal = mList.GetActive()
            if (signal == "false") {
                myViewHolder.iv_signal_strength.setBackgroundResource(R.drawable.no_signal)
            } else if (signal == "true") {
                when (mList.GetSignal()) {
                    "a" -> myViewHolder.iv_signal_strength.setBackgroundResource(R.drawable.ic_signal_full)
                    "b" -> myViewHolder.iv_signal_strength.setBackgroundResource(R.drawable.ic_signal_normal)
                    "c" -> myViewHolder.iv_signal_strength.setBackgroundResource(R.drawable.ic_signal_medium)
                    else -> myViewHolder.iv_signal_strength.setBackgroundResource(R.drawable.ic_signal_low)
                }
            }
            // The badge shows Free for "0" and Pro for "1". Any other value makes it INVISIBLE, so
            // it keeps its space in the layout.
            val paid = mList.Getpaidstatus()
            if (paid == "0") {
                myViewHolder.iv_pro.setBackgroundResource(R.drawable.green_back)
                myViewHolder.iv_pro.text = res.getText(R.string.free_txt)
                myViewHolder.iv_pro.visibility = View.VISIBLE
            } else if (paid == "1") {
                myViewHolder.iv_pro.setBackgroundResource(R.drawable.yallow_back)
                myViewHolder.iv_pro.text = res.getText(R.string.pro_txt)
                myViewHolder.iv_pro.visibility = View.VISIBLE
            } else {
                myViewHolder.iv_pro.visibility = View.INVISIBLE
            }
        }

        /**
         * Returns the list size. The zero branch gives the same result as size would for an empty
         * list.
         */
        override fun getItemCount(): Int {
            return if (itemsList.size > 0) {
                itemsList.size
            } else {
                0
            }
        }

        /**
         * Looks up the row's views once per holder, so binds reuse them.
         */
        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var tv_country: TextView = view.findViewById(R.id.tv_country)
            var iv_flag: ImageView = view.findViewById(R.id.iv_flag)
            var iv_signal_strength: ImageView = view.findViewById(R.id.iv_signal_strength)
            var iv_pro: TextView = view.findViewById(R.id.pro)
            var ll_item: LinearLayout = view.findViewById(R.id.ll_item)
            var viewWinSevers: LinearLayout = view.findViewById(R.id.servers)

        }
    }

    /**
     * Maps the protocol to a server_sec value: Wireguard gives "1" and Shadowsocks gives "4". Any
     * other status, including null, filters nothing and leaves the list on screen unchanged.
     */
    fun filterData(status: String?) {
        if (status == "Wireguard") {
            startFiltering("1")
        } else if (status == "Shadowsocks") {
            startFiltering("4")
        }
    }

    /**
     * Copies every server whose server_sec equals secType into a new Server, field by field.
     * Example: with server_sec values "1", "4", "1" and secType "1", two copies are shown. Each
     * getter uses !!, so the copy relies on loadServersData having filled every field. The ads
     * value is not copied.
     */
    private fun startFiltering(secType: String?) {
        val itemsFilter: MutableList<Server> = ArrayList()
        for (serverItem in items) if (serverItem.GetSecID() == secType) {
            val server = Server()
            server.SetID(serverItem.GetID()!!)
            server.SetFileID(serverItem.GetFileID()!!)
            server.SetCity(serverItem.GetCity()!!)
            server.SetCountry(serverItem.GetCountry()!!)
            server.SetImage(serverItem.GetImage()!!)
            server.SetIP(serverItem.GetIP()!!)
            server.SetActive(serverItem.GetActive()!!)
            server.SetSignal(serverItem.GetSignal()!!)
            server.Setpaidstatus(serverItem.Getpaidstatus()!!)
            server.SetMaxUsers(serverItem.GetMaxUsers()!!)
            server.SetMaxTraffics(serverItem.GetMaxTraffics()!!)
            server.SetMaxFreeConnectionTime(serverItem.GetMaxFreeConnectionTime()!!)
            server.SetMaxProConnectionTime(serverItem.GetMaxProConnectionTime()!!)
            server.SetSecID(serverItem.GetSecID()!!)
            itemsFilter.add(server)
        }
        loadRecyclerView(requireContext(), itemsFilter)
    }

    /**
     * Creates the binding, the session and analytics before onViewCreated reads them.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        v = ServerFragmentBinding.inflate(inflater, container, false)
        session = UserSessionManager(requireContext())
        mFirebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
        return v.root
    }

    /**
     * A non-empty list gets a fresh layout animation, a fresh layout manager and a new adapter,
     * then is shown. An empty list only hides the view, leaving the previous adapter attached but
     * invisible.
     */
    private fun loadRecyclerView(context: Context, itemsFilter: List<Server>) {
        if (itemsFilter.isNotEmpty()) {
            val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_anim)
            listViewLight.layoutAnimation = controller
            val layoutManager = LinearLayoutManager(context)
            listViewLight.setHasFixedSize(false)
            listViewLight.layoutManager = layoutManager
            customAdapter = ServersListAdapter(itemsFilter)
            listViewLight.adapter = customAdapter
            listViewLight.visibility = View.VISIBLE
            customAdapter.notifyDataSetChanged()

        } else {
            listViewLight.visibility = View.GONE
        }
    }

    /**
     * Shows the tunnel dialog and waits for its "request_selection" result, tied to the view
     * lifecycle. If "request_method" is "request_create", the original view is clicked again, so
     * its handler runs from the start and rechecks Application.isStart. Registering again under
     * the same key replaces the earlier listener. An IllegalStateException, for example after the
     * state was saved, is only printed.
     */
    private fun showEndConnectionDialog(clicked: View) {
        try {
            val newFragment: DialogFragment = DisplayTunnelModel.newInstance("")
            newFragment.show(parentFragmentManager, null)
            parentFragmentManager.setFragmentResultListener("request_selection",
                viewLifecycleOwner,
                { _: String?, bundle: Bundle ->
                    when (bundle.getString("request_method")) {
                        "request_create" -> clicked.performClick()

                    }
                })
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Obtains a profile download URL for `city`, then downloads it. The POST carries the session's
     * jtiToken as a bearer header, plus the server and protocol as form parameters. The response
     * listener, the error listener and the queue event listener all share profileUrl. It starts
     * empty, so if no callback fills it, no download begins.
     */
    fun getSelectURLAction(city: String, server: Server, preferences: SharedPreferences) {

        try {
            val profileUrl = Ref.ObjectRef<String>()
            profileUrl.element = ""
            val url = Application.userDataDownload
            val mListener: Response.Listener<String?> =
                Response.Listener { response: String? ->
                    try {
                        val jo = JSONObject(response)
                        profileUrl.element = if (jo.getBoolean("success")) {
                            jo.getString("url")
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Without a download URL no download starts, so the user is told as on a network error
                    if (!profileUrl.element!!.startsWith("https://") && activity != null) {
                        d.dismiss()
                        Toast.makeText(requireContext(), "Error: Cannot Create Download URL", Toast.LENGTH_SHORT).show()
                    }
                }
            // Network failures clear the URL, close `d` and show a toast, but only while the
            // fragment has an activity.
            val errorListener: ErrorListener = ErrorListener { _ ->
                if (activity != null) {
                    profileUrl.element = ""
                    d.dismiss()
                    try {
                        Toast.makeText(
                            requireContext(),
                            "Error: Cannot Create Download URL",
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    }
                }
            }
            // The anonymous StringRequest overrides getHeaders and getParams so the token and form
            // fields are attached to every attempt, including the retry.
            val jsonObjectRequest: StringRequest =
                object : StringRequest(Method.POST, url, mListener, errorListener) {
                    @Throws(AuthFailureError::class)
                    override fun getHeaders(): Map<String, String> {
                        val headers: MutableMap<String, String> = HashMap()
                        headers["X-Authorization"] =
                            "Bearer " + session.userDetails["jtiToken"].toString()
                        return headers
                    }

                    override fun getParams(): Map<String, String> {
                        val params: MutableMap<String, String> = HashMap()
                        params["server"] = city
                        params["protocolType"] = currentAppStatus
                        return params
                    }
                }
            // A new queue is created for each call and its cache is cleared before the request is
            // added.
            val requestQueue: RequestQueue = Volley.newRequestQueue(requireContext())
            requestQueue.cache.clear()
            // Timeout 50000 ms, one retry, backoff 1.0. The retry's timeout grows by 50000 × 1.0,
            // so the attempts wait up to 50 s and then 100 s.
            jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1.0f))
            requestQueue.add(jsonObjectRequest)
            // Only once the request has finished is the download URL known
            requestQueue.addRequestEventListener(RequestQueue.RequestEventListener { request: Request<*>?, event: Int ->
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop()
                // The queue is stopped on REQUEST_FINISHED, so it serves just this request. The
                // download starts only for an https URL and an attached fragment.
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && profileUrl.element!!.startsWith("https://")) {
                    if (activity != null) {
                        val downloadUri = Uri.parse(profileUrl.element)
                        // The download is titled with the device id plus ".zip" and may use Wi-Fi
                        // or mobile data, including metered and roaming connections.
                        val request2 = DownloadManager.Request(downloadUri)
                            .setTitle("${Application.device_id}.zip").setAllowedOverMetered(true)
                            .setAllowedOverRoaming(true).setAllowedNetworkTypes(
                                DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
                            )
                        managerd!!.enqueue(request2)
                        // The receiver gets the fragment, the URL holder, the server and the
                        // preferences, so that it can import once the download completes.
                        onComplete = DownloadCompleteReceiver(this, profileUrl, server, preferences)
                        val filter = IntentFilter()
                        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE")
                        // API 33 and later require an explicit export flag when registering a
                        // runtime receiver. This code passes RECEIVER_EXPORTED.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requireActivity().registerReceiver(
                                onComplete,
                                filter,
                                Context.RECEIVER_EXPORTED
                            )
                        } else {
                            requireActivity().registerReceiver(onComplete, filter)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // Only errors thrown while building and queueing the request reach this block. Errors
            // inside the callbacks happen later and are not caught here.
            if (activity != null) {
                Toast.makeText(context, "Download Error , Please try Again", Toast.LENGTH_SHORT)
                    .show()
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "MAd17$e")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
        }
    }

    /**
     * Looks up one download by id. It returns its local URI only if the first row's status is
     * STATUS_SUCCESSFUL. A missing row, any other status or a null cursor is logged and gives
     * null. A null context fails at the cast to DownloadManager.
     */
    fun getDownloadedFileUri(context: Context?, downloadId: Long): Uri? {
        val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val query = DownloadManager.Query().setFilterById(downloadId)

        val cursor: Cursor? = downloadManager.query(query)

        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(DownloadManager.COLUMN_STATUS)
                if (DownloadManager.STATUS_SUCCESSFUL == it.getInt(columnIndex)) {
                    val uriColumnIndex = it.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                    val localUri = it.getString(uriColumnIndex)
                    return Uri.parse(localUri)
                }
            }
        }
        Timber.tag("DownloadCompleteReceiver").e("Failed to retrieve file URI")
        return null
    }
    

    /**
     * The fragment does not react to tunnel changes.
     */
    override fun onSelectedTunnelChanged(
        oldTunnel: ObservableTunnel?, newTunnel: ObservableTunnel?
    ) {
    }

    /**
     * Despite its name, shows a short Toast on the activity.
     */
    fun showSnackbar(message: CharSequence) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }


    /**
     * Imports the downloaded profile file and then always cleans up. getUriForDownloadedFile gives
     * null for an unsuccessful download, and that null is passed on in the list. Each URI is
     * opened through ImportStreamOpener, null streams are dropped, and ProfileManager creates
     * profiles from the JSON, replacing existing ones when `replace` is true. On failure, the
     * readable message is shown and `imported` stays false.
     */
    fun importOrReplaceProfiles(
        server: Server,
        ctxt: Context,
        mPrefs: SharedPreferences,
        downloadId: Long,
        replace: Boolean
    ) {
        val uris = listOf(managerd!!.getUriForDownloadedFile(downloadId))
        val activity = requireActivity()
        var imported = false
        try {
            ProfileManager.createProfilesFromJson(
                uris
                    .asSequence()
                    .map(ImportStreamOpener(activity))
                    .filterNotNull(), replace
            )
            imported = true
        } catch (e: Exception) {
            showSnackbar(e.readableMessage)
        } finally {
            // Unregistering throws if the receiver is not registered. In that case the download is
            // removed here as well, and then again below.
            try {
                requireContext().unregisterReceiver(onComplete)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                managerd!!.remove(downloadId)
            }
            // Deletes the entire cache directory of ctxt, not just the downloaded file.
            val cache = ctxt.cacheDir
            cache.deleteRecursively()
            managerd!!.remove(downloadId)
            // The chosen server is saved only once its profile was imported
            if (imported) try {
                // Saves the server under the same key names as the "servers" JSON, plus "ads".
                // Then it sets the Application and ConnectFragment flags that mark a chosen server
                // with a file. Failures are reported to analytics with a fixed tag.
                val editor = mPrefs.edit()
                editor.putString("id", server.GetID())
                editor.putString("file_id", server.GetFileID())
                editor.putString("city", server.GetCity())
                editor.putString("country", server.GetCountry())
                editor.putString("image", server.GetImage())
                editor.putString("ip", server.GetIP())
                editor.putString("active", server.GetActive())
                editor.putString("signal", server.GetSignal())
                editor.putString("ads", server.Getads())
                editor.putString("status_paid", server.Getpaidstatus())
                editor.putString("max_users", server.GetMaxUsers())
                editor.putString("max_traffic", server.GetMaxTraffics())
                editor.putString(
                    "max_free_server_connection_time", server.GetMaxFreeConnectionTime()
                )
                editor.putString(
                    "max_pro_server_connection_time", server.GetMaxProConnectionTime()
                )
                editor.putString("server_sec", server.GetSecID())
                editor.apply()
                Application.hasFile = true
                Application.adsProAllowed = false
                Application.isSelectedServer = true
                ConnectFragment.isChoseServers = true
            } catch (e: Exception) {
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "SA6$e")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
            // The dialog is closed and the activity finished whether or not the import succeeded,
            // as long as the fragment is still attached.
            if (getActivity() != null) {
                d.dismiss()
                requireActivity().finish()
            }
        }
    }

    /**
     * Resolves the downloaded file's URI and imports it through importServerConfig in a coroutine
     * on the activity's lifecycleScope. The import runs only when a content resolver is available.
     * The null branch tries to persist read permission on the URI and returns without importing.
     */
    fun importWireguardConfig(
        downloadId: Long, server: Server, mPrefs: SharedPreferences, ctxt: Context
    ) {
        val uri = managerd!!.getUriForDownloadedFile(downloadId)
        var cr = requireActivity().contentResolver
        cr ?: kotlin.run {
            cr = requireActivity().contentResolver
            cr?.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
            )!!
            return
        }
        requireActivity().lifecycleScope.launch {
            importServerConfig(cr, uri, downloadId, ctxt, mPrefs, server)

        }
    }
}
