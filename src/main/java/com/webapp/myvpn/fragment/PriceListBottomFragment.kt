/*
 * Shows a bottom sheet that lists subscription plans from the API and lets the user buy one from
 * the balance stored in the session. When the sheet's first layout pass runs, the fragment binds
 * its views, shows or hides the ad row depending on Application.subsDetails, and starts the GET
 * for the price list. When that request finishes, loadRecyclerView either fills the list or keeps
 * it hidden. Tapping a row in PlansListAdapter stores the chosen plan's ID and price in the
 * fragment, and the pay button checks that price against the session balance before
 * startChargingAccount posts the purchase. A successful purchase updates the session and
 * Application.subsDetails, dismisses the sheet and publishes a fragment result under the companion
 * keys.
 */
package com.webapp.myvpn.fragment

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.Message
import com.webapp.myvpn.R
import com.webapp.myvpn.UserSessionManager
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Holds the selection state that the adapter and the pay button share. Views are found only after
 * layout, so listItems and payBtn stay unset until the layout callback has run.
 */
class PriceListBottomFragment: BottomSheetDialogFragment() {
    /**
     * Set only when the price list response reports success. loadRecyclerView checks isInitialized
     * before reading it, so a failed load leaves it unset.
     */
    private lateinit var items: MutableList<Plans>
    private var customAdapter: PlansListAdapter? = null
    /**
     * Assigned inside the layout callback. loadRecyclerView reads it, so it must run after that
     * callback.
     */
    lateinit var listItems: RecyclerView
    var message = Message()
    /**
     * ID of the tapped plan as text, and empty until the user picks one. The pay button treats an
     * empty value as no choice made.
     */
    var currentUserPlan = ""
    /**
     * Whole-number price of the picked plan, compared with the session balance before charging.
     */
    var currentPlanPrice = 0
    /**
     * Resources from the context that ChangeLangBase().setLocale returns for Data.current_lang.
     * Every visible string in this sheet is read from it, not from the fragment's own resources.
     */
    lateinit var res: Resources
    /**
     * Kept so that startChargingAccount and its listeners can disable the button during a purchase
     * and enable it again on failure.
     */
    lateinit var payBtn: Button
    var session: UserSessionManager? = null

    /**
     * Taken from the dialog in the layout callback. dismiss uses it to unregister the sheet
     * callback.
     */
    var behavior: BottomSheetBehavior<FrameLayout>? = null
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (savedInstanceState != null) {
            // Dismiss when recreated from a saved state
            dismiss()
        }
        return inflater.inflate(R.layout.price_list_bottom_sheet, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if setLocale returns null, so the sheet cannot open without these
        // resources.
        res = ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!
            .resources

        session = UserSessionManager(requireContext())

        // The dialog's views and behaviour are looked up after the first layout pass. The listener
        // removes itself first, so this setup and the price request run only once.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Leaves the setup undone if the fragment has no dialog at that moment.
                val dialog = dialog as BottomSheetDialog? ?: return
                behavior = dialog.behavior
                // The sheet opens fully with a peek height of 0. Dragging it down therefore
                // collapses it, and the callback dismisses it instead of leaving a stub visible.
                behavior?.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    peekHeight = 0
                    addBottomSheetCallback(bottomSheetCallback)
                }

                val text_bottom_sheet: TextView =
                    dialog.findViewById(R.id.price_title_text)!!
                text_bottom_sheet.text = res.getString(R.string.price_title)

                // Ads load only when subsDetails is 0. Any other value, such as a plan ID stored
                // after a purchase, hides the ad row.
                if (Application.subsDetails === 0){
                    val mAdView: AdView = dialog.findViewById(R.id.adView)!!
                    val adRequest = AdRequest.Builder().build()
                    mAdView.loadAd(adRequest)
                }else{
                    val adLine: LinearLayout = dialog.findViewById(R.id.adLine)!!
                    adLine.visibility = View.GONE
                }
                // Each findViewById result is asserted with !!, so a layout missing one of these
                // IDs throws here.
                val listItems: RecyclerView = dialog.findViewById(R.id.prices_list_cates_recyclerView)!!
                // The list stays hidden and the spinner shows until loadRecyclerView decides
                // whether there is anything to list.
                listItems.visibility = View.GONE
                this@PriceListBottomFragment.listItems = listItems

                val progress: ProgressBar =
                    dialog.findViewById(R.id.progress)!!
                progress.visibility = View.VISIBLE

                val progressAction: ProgressBar =
                    dialog.findViewById(R.id.progress_action)!!
                progressAction.visibility = View.INVISIBLE


                val payBtn: Button = dialog.findViewById(R.id.subscribe_btn)!!
                payBtn.visibility = View.VISIBLE
                payBtn.text = res.getString(R.string.subscribe)
                payBtn.setOnClickListener{
                    // Example: with a balance of 15 and a price of 12 the charge starts, while a
                    // price of 20 shows the low-balance message. The balance string from the
                    // session must parse as an integer.
                    if (currentUserPlan != "") {
                        if (session!!.userDetails["user_balance_int"]!!.toInt()  >= currentPlanPrice ){

                            startChargingAccount(
                                currentUserPlan,
                                progressAction
                            )
                        } else
                        {
                            message.message(requireContext(), res.getString(R.string.no_enf_balance_txt))
                        }
                    } else {
                        message.message(requireContext(), res.getString(R.string.enter_charge_value_text))
                    }
                }
                this@PriceListBottomFragment.payBtn = payBtn


                // Started last, so listItems and payBtn are already stored when the request's
                // finish handler runs.
                loadPriceListData(requireContext(), progress)
            }
        })
    }

    /**
     * Closes the fragment once the sheet reaches the collapsed state. With peekHeight 0, that
     * happens when the sheet is dragged down.
     */
    private val bottomSheetCallback: BottomSheetCallback = object : BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }


    /**
     * Fetches the plan list with a GET and fills items on success. When the request ends, it hands
     * off to loadRecyclerView if the fragment is still attached.
     */
    fun loadPriceListData(
        context: Context,
        progress: ProgressBar
    ) {
        // loading data from API
        val url: String = getString(R.string.app_api_url) + "pricelis?is_mobile=true"
        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
                Timber.tag("Response").e("%s%s", response, url)
                // Starts as an empty object so the catch block can still query it. If the response
                // is not JSON, failureMessage is absent and the user is shown an empty message.
                var jsonObject = JSONObject()
                try {
                    jsonObject = JSONObject(response)
                    // A missing success key throws JSONException and lands in the catch block, the
                    // same as malformed JSON.
                    if (jsonObject.getBoolean("success")) {
                        // A fresh list is made per response. A row missing id, plan_name or
                        // plan_price throws, and the rows added before it stay in the list.
                        items = ArrayList()
                        val jsonArray = jsonObject.getJSONArray("body")
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObj = jsonArray.getJSONObject(i)
                            val Plans = Plans()
                            Plans.ID = jsonObj.getInt("id")
                            Plans.planName = jsonObj.getString("plan_name")
                            Plans.planPrice = jsonObj.getString("plan_price")
                            (items as ArrayList<Plans>).add(Plans)
                        }
                    } else {
                        // The activity check keeps requireContext from throwing after the sheet
                        // has been detached.
                        if (activity != null){
                            val errorMessage = jsonObject.getString("error")
                            message.message(requireContext(), errorMessage)
                        }

                    }
                } catch (e: JSONException) {
                    if (activity != null){
                        var errorMessage: String?
                        errorMessage = try {
                            jsonObject.getString("failureMessage")

                        } catch (ex: JSONException) {
                            ""
                        }
                        message.message(context, errorMessage)
                        e.printStackTrace()
                    }


                }
            }, Response.ErrorListener { error ->
                if (activity != null){
                    // Every Volley error, including a timeout after the retry, is reported as a
                    // connection problem.
                    message.message(context, res.getString(R.string.check_internet_connection_text))
                }
            })
            {
                // The request carries the session's jtiToken as a Bearer value in the
                // X-Authorization header.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    val auth = session!!.userDetails["jtiToken"]
                    headers["X-Authorization"] = "Bearer $auth"
                    return headers
                }
            }
        // A new queue is created for each call and stopped once its request finishes.
        val requestQueue = Volley.newRequestQueue(context)
        // Clearing the cache keeps the GET from being answered with a stored copy of an earlier
        // list.
        requestQueue.cache.clear()
        // A 10 s timeout with one retry and a multiplier of 1.0 allows up to two attempts of 10 s
        // each before the error listener runs.
        stringRequest.retryPolicy = DefaultRetryPolicy(10000, 1, 1.0f)

        requestQueue.add(stringRequest)
        // REQUEST_FINISHED is sent after the response or error listener has run. items therefore
        // already reflects the outcome when loadRecyclerView reads it.
        requestQueue.addRequestEventListener(RequestQueue.RequestEventListener { request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                requestQueue.stop()
                if (activity != null){
                    loadRecyclerView(context, progress)
                }
            }
        })
    }

    /**
     * Posts the purchase of planID, shows the action spinner and disables payBtn until a reply
     * arrives. payBtn must already have been set by the layout callback.
     */
    fun startChargingAccount(
        planID: String,
        progress: ProgressBar
    ) {
        val url: String = getString(R.string.app_api_url) + "setNewPlan/" + planID
        progress.visibility = View.VISIBLE
        payBtn.isEnabled = false
        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
                progress.visibility = View.INVISIBLE
                Timber.tag("Response").e("%s%s", response, url)
                var jsonObject = JSONObject()
                try {
                    jsonObject = JSONObject(response)
                    if (jsonObject.getBoolean("success")) {
                        // new_balance and sup_plan are both required. If either is missing, the
                        // code throws before touching the session and handles it as a parse
                        // failure, re-enabling the button.
                        val newBalance = jsonObject.getInt("new_balance")
                        val subscribePlan = jsonObject.getString("sup_plan")
                        // The session and subsDetails are updated even if the fragment has been
                        // detached. Only the UI steps below need the activity.
                        session!!.updateBalance(newBalance)
                        // planID came from Plans.ID, so it parses as an Int. Storing a non-zero ID
                        // here makes later sheets hide the ad row.
                        Application.subsDetails = planID.toInt()
                        session!!.updateSubscribePlan(subscribePlan)

                        if (activity != null){
                            message.message(requireContext(),  res.getString(R.string.charging_sucess))
                            // The button stays disabled because the sheet is closing. The fragment
                            // result is then published for whatever listens on
                            // REQUEST_KEY_NEW_OPTIONS.
                            dismiss()
                            onRequestSendRegisterData()
                        }
                    } else {
                        if (activity != null){
                            // The button is re-enabled on each failure path so the user can try
                            // again.
                            payBtn.isEnabled = true
                            val errorMessage = jsonObject.getString("error")
                            message.message(requireContext(), errorMessage)
                        }

                    }
                } catch (e: JSONException) {
                    if (activity != null){
                        payBtn.isEnabled = true
                        var errorMessage: String?
                        errorMessage = try {
                            jsonObject.getString("failureMessage")

                        } catch (ex: JSONException) {
                            ""
                        }
                        message.message(requireContext(), errorMessage)
                        e.printStackTrace()
                    }

                }
            }, Response.ErrorListener { error ->
                if (activity != null){
                    progress.visibility = View.INVISIBLE
                    payBtn.isEnabled = true
                    message.message(requireContext(), res.getString(R.string.check_internet_connection_text))
                }
            })
            {
                // Same authorization header as the list request.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    val auth = session!!.userDetails["jtiToken"]
                    headers["X-Authorization"] = "Bearer $auth"
                    return headers
                }

                // Sent as the form body of the POST.
                override fun getParams(): MutableMap<String, String> {
                    val params =
                        HashMap<String, String>()
                    params["payment_type"]  = "0"
                    params["is_mobile"]  = "true"

                    return params
                }
            }
        val requestQueue = Volley.newRequestQueue(requireContext())
        requestQueue.cache.clear()
        // A 70 s timeout with one retry of the same length means a reply can take up to about 140
        // s before the error listener runs.
        stringRequest.retryPolicy =
            DefaultRetryPolicy(70000, 1, 1.0f)

        requestQueue.add(stringRequest)
        // Stops this call's queue once the purchase request finishes. Unlike the list request,
        // nothing else is triggered here.
        requestQueue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop() }
    }

    /**
     * Hides the spinner, then either attaches a new adapter over items or keeps the list hidden.
     */
    private fun loadRecyclerView(
        context: Context,
        progress: ProgressBar
    ) {
        progress.visibility = View.GONE
        // The list stays unset when the request failed or returned no success
        if (::items.isInitialized && items.isNotEmpty()) {
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
            listItems.setHasFixedSize(false)
            listItems.layoutManager = layoutManager
            customAdapter = PlansListAdapter(items)
            listItems.adapter = (customAdapter)
            listItems.visibility = View.VISIBLE
            // The adapter is new, so this call only forces a full bind of the fresh list.
            customAdapter!!.notifyDataSetChanged()


        } else {
            listItems.visibility = View.GONE

        }
    }

    /**
     * Unregisters the sheet callback after closing, so later state changes no longer reach this
     * fragment.
     */
    override fun dismiss() {
        super.dismiss()
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
    }
    ////////---------------------inner class-----------------------------

    inner class Plans {
        /**
         * Filled from id, plan_name and plan_price in loadPriceListData. The price stays as text
         * and is parsed only when a row is chosen.
         */
        var ID: Int? = null
        var planName: String? = null
        var planPrice: String? = null
    }

    /**
     * Renders one radio row per plan and writes the tapped plan into the fragment's
     * currentUserPlan and currentPlanPrice.
     */
    inner class PlansListAdapter(private var itemsList: List<Plans>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * A value of -1 means nothing is picked, so no row starts checked.
         */
        private var selectedPosition = -1

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var priceContanet: LinearLayout = view.findViewById(R.id.ll_price_item)
            var checkPlan: RadioButton = view.findViewById(R.id.plan_name)
            var price: TextView = view.findViewById(R.id.price)



        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.price_list_items, parent, false)
            return MyViewHolder(itemView)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val Obj = itemsList[position]
            val myHolder = holder as MyViewHolder
            // The price is shown as stored text with EUR appended, so 12 becomes 12 EUR.
            myHolder.price.text = Obj.planPrice + " EUR"
            myHolder.checkPlan.text = Obj.planName
            // Rows are recycled, so the checked state is reset from selectedPosition on every
            // bind.
            myHolder.checkPlan.isChecked  = position == selectedPosition

            // Both the radio button and the whole row select the plan. Example: tapping row 2 sets
            // selectedPosition to 2, and the full refresh unchecks the previously chosen row.
            // planPrice must be whole-number text for toInt to succeed.
            myHolder.checkPlan.setOnClickListener{
                selectedPosition = myHolder.absoluteAdapterPosition
                currentUserPlan = Obj.ID.toString()
                currentPlanPrice = Obj.planPrice!!.toInt()
                notifyDataSetChanged()
            }
            myHolder.priceContanet.setOnClickListener{
                selectedPosition = myHolder.absoluteAdapterPosition
                currentUserPlan = Obj.ID.toString()
                currentPlanPrice = Obj.planPrice!!.toInt()
                notifyDataSetChanged()
            }

        }

        override fun getItemCount(): Int {
            // Returns 0 for an empty list and its size otherwise.
            return if (itemsList.isNotEmpty()) itemsList.size else 0
        }

    }


    /**
     * Publishes REQUEST_REGISTER under REQUEST_METHOD for a listener on REQUEST_KEY_NEW_OPTIONS in
     * this fragment's parent FragmentManager.
     */
    private fun onRequestSendRegisterData() {
        setFragmentResult(REQUEST_KEY_NEW_OPTIONS, bundleOf(
            REQUEST_METHOD to REQUEST_REGISTER))
    }


    /**
     * Keys shared with the code that listens for this sheet's result.
     */
    companion object {
        const val REQUEST_KEY_NEW_OPTIONS = "request_new_edit_options"
        const val REQUEST_METHOD = "request_method_edit"
        const val REQUEST_REGISTER = "request_register"
    }
}
