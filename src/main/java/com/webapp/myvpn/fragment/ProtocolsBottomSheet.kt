/*
 * Shows a bottom-sheet list where the user picks a VPN protocol and stores the choice in the user
 * session. onCreateView inflates the sheet. onViewCreated prepares localized resources and the
 * session, then waits for the first layout pass. After that pass it grabs the dialog's behavior,
 * fills the title and the ad row, builds the protocol list and hands it to loadRecyclerView.
 * Tapping a row or its radio button saves the protocol, closes the sheet and posts a fragment
 * result, so the caller can react by reading the session.
 */
package com.webapp.myvpn.fragment

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.UserSessionManager

class ProtocolsBottomSheet : BottomSheetDialogFragment() {

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * Assigned only inside the first-layout listener, so loadRecyclerView must not run before that
     * listener has fired.
     */
    lateinit var listViewLight: RecyclerView

    internal lateinit var items: MutableList<Protocols>
    private lateinit var customAdapter: ProtocolsListAdapter

    /**
     * Plain holder for one list entry; the adapter reads only the name, so the logo field set by
     * SetProtocolLogo is never displayed.
     */
    inner class Protocols {
        private var ID: Int? = null
        private var protocol_logo: String? = null
        private var protocol_name: String? = null

        fun SetID(i: Int) {
            ID = i
        }

        fun GetID(): Int? {
            return ID
        }

        fun GetProtocolLogo(): String? {
            return protocol_logo
        }

        fun GetProtocolName(): String? {
            return protocol_name
        }

        fun SetProtocolLogo(protocolLogo: String) {
            protocol_logo = protocolLogo
        }

        fun setProtocolName(protocolName: String) {
            protocol_name = protocolName
        }
    }

    /**
     * Stays null until the first layout pass; dismiss uses a safe call, so closing earlier just
     * skips removing the callback.
     */
    var behavior: BottomSheetBehavior<FrameLayout>? = null
    lateinit var res: Resources

    private lateinit var session: UserSessionManager


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A sheet recreated from saved state, for example after a configuration change, is closed
        // at once instead of rebuilding its list.
        if (savedInstanceState != null) {
            dismiss()
        }

        return inflater.inflate(R.layout.choose_vpn_protocol_buttom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The locale-adjusted context supplies the resources used for the title string; the !!
        // throws if setLocale returns null.
        val themeOverlayContext: Context =
            ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!
        res = themeOverlayContext.resources
        // The adapter reads this on every bind and click, so it must be set before any row is
        // bound.
        session = UserSessionManager(requireContext())

        //========initialize firebase
        mFirebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }

        // Dialog views and the sheet behavior are read only after layout, when they exist. The
        // listener removes itself first so the list is not rebuilt, and the callback not added
        // again, on later layouts.
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = dialog as BottomSheetDialog?
                if (dialog == null) {
                    return
                }
                behavior = dialog.behavior

                behavior?.let {
                    it.state = BottomSheetBehavior.STATE_EXPANDED
                    // With a peek height of 0, the collapsed state has nothing visible, which is
                    // why bottomSheetCallback treats collapse as a close.
                    it.peekHeight = 0
                    it.addBottomSheetCallback(bottomSheetCallback)
                }


                val row_title = dialog.findViewById<View>(R.id.protocol_title_text) as TextView
                row_title.text =
                    res.getString(R.string.protocols_title)

                //====================AdMob Ads
                val adLine: View =
                    dialog.findViewById<View>(R.id.adLine) as LinearLayout
                // The ad row is shown and an ad is requested only when Application.subsDetails is
                // 0; any other value hides the row and loads nothing.
                adLine.visibility =
                    if (Application.subsDetails == 0) View.VISIBLE else View.GONE

                val adView: AdView =
                    dialog.findViewById<View>(R.id.adView) as AdView
                if (Application.subsDetails == 0) {
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }

                /*CATEGORY LISTS */
                listViewLight =
                    dialog.findViewById<View>(R.id.protocols_list_cates_recyclerView) as RecyclerView
                // The list is rebuilt from scratch each time this listener runs, replacing any
                // earlier entries.
                items = ArrayList()

                // Two passes: i = 0 gives ID 0 "Wireguard", i = 1 gives ID 1 "Shadowsocks". These
                // names must match the strings used in onBindViewHolder and the value stored in
                // the session.
                for (i in 0.until(2)) {

                    val categories_list = if (i == 0) {
                        "Wireguard"
                    } else {
                        "Shadowsocks"
                    }

                    // adding protocols..
                    val fav_item_decs = Protocols()
                    fav_item_decs.SetID(i)
                    fav_item_decs.setProtocolName(categories_list)
                    items.add(fav_item_decs)
                }

                loadRecyclerView(requireContext())
            }
        })
    }

    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    fun loadRecyclerView(context: Context) {
        // An empty list hides the RecyclerView instead of attaching an adapter.
        if (items.isNotEmpty()) {
            val listLayoutAnimation = AnimationUtils.loadLayoutAnimation(
                context,
                R.anim.layout_anim
            )

            // The layout animation plays as the rows are first laid out after the adapter is
            // attached.
            listViewLight.layoutAnimation = listLayoutAnimation

            val layoutManager: LinearLayoutManager = LinearLayoutManager(context)

            listViewLight.setHasFixedSize(false)
            listViewLight.layoutManager = layoutManager
            customAdapter = ProtocolsListAdapter(items)
            listViewLight.adapter = customAdapter

            listViewLight.visibility = View.VISIBLE
            customAdapter.notifyDataSetChanged()

        } else {
            listViewLight.visibility = View.GONE
        }
    }

    /**
     * Shows the text as a short Toast despite the method's name.
     */
    private fun showSnackbar(text: CharSequence) {
        Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
    }


    /**
     * Called by row clicks and by the collapse callback; the callback is detached so a closed
     * sheet no longer reacts to state changes.
     */
    override fun dismiss() {
        super.dismiss()
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Peek height is 0, so a collapsed sheet is closed
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }


    /**
     * Inner class so bindings can reach the fragment's session, activity assets, dismiss and
     * result helper.
     */
    inner class ProtocolsListAdapter(private val itemsList: List<Protocols>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Inflating the layout for each item of the recycler view
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.protocols_itms_list,
                    parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val currentItem = itemsList[position]

            // The font file is loaded from assets again on every bind.
            val tf: Typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/Roboto-Regular.ttf")


            holder as MyViewHolder

            holder.iv_prototocol_name.text = currentItem.GetProtocolName()
            holder.iv_prototocol_name.typeface = tf
            holder.viewWinProtocol.visibility = View.VISIBLE
            // The radio is checked only when the row name equals the stored "app_protocol" value
            // as a string; if the value matches neither name, no row is checked.
            holder.protocolCheckRadio.isChecked =
                currentItem.GetProtocolName() == session.userDetails.get("app_protocol").toString()

            // Order matters: the session is updated before the result is posted, so a listener
            // reading the session sees the new protocol. The radio button below repeats the same
            // steps.
            holder.ll_item.setOnClickListener {
                session.changeAppProtocol(currentItem.GetProtocolName().toString())
                notifyDataSetChanged()

                dismiss()

                onRequestSendRegisterData()

            }

            holder.protocolCheckRadio.setOnClickListener {
                session.changeAppProtocol(currentItem.GetProtocolName().toString())
                notifyDataSetChanged()

                dismiss()

                onRequestSendRegisterData()

            }

            // Logo for the protocol
            val protocolIconColorID = when (currentItem.GetProtocolName()) {
                "Wireguard" -> {
                    R.drawable.wireguard_logo
                }
                "Shadowsocks" -> {
                    R.drawable.shadowsocks_logo
                }
                else -> {
                    R.drawable.wireguard_logo
                }
            }


            holder.iv_prototocol_logo.setImageResource(protocolIconColorID)
        }

        // return the number of the items in the list
        override fun getItemCount(): Int {
            // Same as returning itemsList.size, which is 0 for an empty list.
            return if (itemsList.isNotEmpty()) {
                itemsList.size
            } else {
                0
            }

        }

        /**
         * Each ID must exist in protocols_itms_list with the cast type, or creating a holder
         * throws.
         */
        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var iv_prototocol_logo: ImageView = view.findViewById<View>(R.id.iv_protocol_logo) as ImageView
            var iv_prototocol_name: TextView = view.findViewById<View>(R.id.protocol_name) as TextView
            var ll_item: LinearLayout = view.findViewById<View>(R.id.ll_protocol_item) as LinearLayout
            var viewWinProtocol: LinearLayout = view.findViewById<View>(R.id.protocols) as LinearLayout
            var protocolCheckRadio: RadioButton = view.findViewById<View>(R.id.protocol_check) as RadioButton
        }
    }



    /**
     * The caller listens under REQUEST_KEY_NEW_OPTIONS and tells actions apart by the
     * REQUEST_METHOD entry.
     */
    companion object {
        //=========Sending Data ================
        const val REQUEST_KEY_NEW_OPTIONS = "request_new_edit_options"
        const val REQUEST_METHOD = "request_method_edit"
        const val REQUEST_REGIST_PROTOCOL = "request_regist_protocol"

    }

    /**
     * The bundle names only the action, not the chosen protocol; the receiver must read that from
     * the session, which is already updated when this runs.
     */
    private fun onRequestSendRegisterData() {

        val result = bundleOf(
            REQUEST_METHOD to REQUEST_REGIST_PROTOCOL
        )

        // The AndroidX helper posts the result through the parent fragment manager, and a listener
        // registered with the same key receives it.
        setFragmentResult(REQUEST_KEY_NEW_OPTIONS, result)

    }

    }
