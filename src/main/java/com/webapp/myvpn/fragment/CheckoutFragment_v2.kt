/*
 * Builds a checkout screen from a view binding, sets its labels from a Resources object made for
 * the language in Data.current_lang, and shows either a subscribed status or three purchase
 * options. onCreateView inflates the binding, builds res and calls initViews, which stores the
 * views in the nullable fields and sets their text. onResume then calls loadData, so every field
 * it uses is already set. loadData reads Application.subsDetails: values 1 to 5 hide the option
 * rows, and any other value shows them and wires their buttons. The promo and price sheets report
 * back through a child fragment result that reruns loadData.
 */
package com.webapp.myvpn.fragment

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.activity.StoreActivity
import com.webapp.myvpn.databinding.ActivityCheckoutV2Binding
import com.webapp.myvpn.model.ObservableTunnel

class CheckoutFragment_v2 : BaseFragment(){

    var constLayoutMain: ConstraintLayout? = null
    var iv_contact_1: TextView? = null
    var iv_contact_2: TextView? = null
    var iv_contact_3: TextView? = null
    var iv_contact_4: TextView? = null
    var tv_usage_title: TextView? = null
    var textView: TextView? = null
    var textView2: TextView? = null
    var iv_Back: ImageView? = null
    var btn_promo: LinearLayout? = null
    var btn_balance: LinearLayout? = null
    var btn_subscribe: LinearLayout? = null
    var promoHander: LinearLayout? = null
    var balanceHander: LinearLayout? = null
    var subHander: LinearLayout? = null
    var txt_subscribed: TextView? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var v: ActivityCheckoutV2Binding
    /**
     * Every label is read from these locale-specific resources rather than the fragment's own, so
     * the text follows Data.current_lang.
     */
    private lateinit var res: Resources
    /**
     * Each sheet instance is created once with the fragment and reused on every button tap.
     */
    private var promoSheet = PromoCodeFragment()
    private var pricesSheet = PriceListBottomFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        v = ActivityCheckoutV2Binding.inflate(inflater, container, false)

        // The !! throws if setLocale returns null, and res must be assigned before initViews,
        // which reads all its text from it.
        res = ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!.resources
        initViews()
        return v.root
    }

    override fun onResume() {
        super.onResume()
        constLayoutMain = v.constLayoutContactMainpro

        // Running on each resume lets the status refresh against the current subsDetails, for
        // example after returning from StoreActivity.
        loadData()

    }

    private fun loadData() {
        // Cases 1 through 5 run the same steps; for example 3 gives the subscribed text with all
        // rows hidden, while 0 or 6 falls to else.
        when(Application.subsDetails){
            1->{
                txt_subscribed!!.text = res.getText(R.string.sups_7fd_status_text)
                // INVISIBLE keeps the rows' layout space, unlike GONE.
                subHander!!.visibility = View.INVISIBLE
                promoHander!!.visibility = View.INVISIBLE
                balanceHander!!.visibility = View.INVISIBLE

            }
            2->{
                txt_subscribed!!.text = res.getText(R.string.sups_7fd_status_text)
                subHander!!.visibility = View.INVISIBLE
                promoHander!!.visibility = View.INVISIBLE
                balanceHander!!.visibility = View.INVISIBLE

            }
            3->{
                txt_subscribed!!.text = res.getText(R.string.sups_7fd_status_text)
                subHander!!.visibility = View.INVISIBLE
                promoHander!!.visibility = View.INVISIBLE
                balanceHander!!.visibility = View.INVISIBLE

            }
            4->{
                txt_subscribed!!.text = res.getText(R.string.sups_7fd_status_text)
                subHander!!.visibility = View.INVISIBLE
                promoHander!!.visibility = View.INVISIBLE
                balanceHander!!.visibility = View.INVISIBLE

            }
            5->{
                txt_subscribed!!.text = res.getText(R.string.sups_7fd_status_text)
                subHander!!.visibility = View.INVISIBLE
                promoHander!!.visibility = View.INVISIBLE
                balanceHander!!.visibility = View.INVISIBLE

            }
            else->{
                // not subscribed: offer the purchase options
                txt_subscribed!!.text = res.getText(R.string.unsups_status_text)
                promoHander!!.visibility = View.VISIBLE
                balanceHander!!.visibility = View.VISIBLE
                subHander!!.visibility = View.VISIBLE
                // Listeners are attached only in this branch; a later call taking a numbered
                // branch hides the rows without removing them.
                btn_subscribe!!.setOnClickListener {
                    // The intent targets StoreActivity by class, and setClassName then sets the
                    // component by package and class name strings.
                    startActivity(
                        Intent(requireContext(), StoreActivity::class.java)
                            .setClassName(
                                "com.webapp.myvpn",
                                "com.webapp.myvpn.activity.StoreActivity"
                            ))
                }
                btn_promo!!.setOnClickListener {
                    // Bound to viewLifecycleOwner, so results are delivered only while the view is
                    // started and the listener is cleared when the view is destroyed; registering
                    // again under the same key replaces the earlier listener.
                    childFragmentManager.setFragmentResultListener(
                        "request_new_edit_options",
                        viewLifecycleOwner
                    ) { _, result ->

                        when (result.getString("request_method_edit")) {
                            "request_register" -> {
                                loadData()
                            }
                        }

                    }
                    // The listener is registered before the sheet opens, so it is in place when
                    // the sheet sets its result.
                    promoSheet.show(childFragmentManager, "Bottom Sheet")
                }

                btn_balance!!.setOnClickListener {

                    // Same key as the promo listener, so the button tapped last owns the single
                    // listener; both sheets trigger the same reload.
                    childFragmentManager.setFragmentResultListener(
                        "request_new_edit_options",
                        viewLifecycleOwner
                    ) { _, result ->

                        when (result.getString("request_method_edit")) {
                            "request_register" -> {
                                loadData()
                            }
                        }

                    }
                    pricesSheet.show(childFragmentManager, "Bottom Sheet")
                }
            }
        }



    }

    /**
     * Empty override: a change of selected tunnel has no effect on this screen.
     */
    override fun onSelectedTunnelChanged(oldTunnel: ObservableTunnel?, newTunnel: ObservableTunnel?) {

    }


    /**
     * loadData depends on the buttons, row containers and txt_subscribed assigned here.
     */
    private fun initViews() {
        tv_usage_title = v.tvUsageTitle
        tv_usage_title!!.text = res.getText(R.string.protitle)

        textView = v.textView
        textView!!.text = res.getText(R.string.getpro)

        textView2 = v.textView2
        textView2!!.text = res.getText(R.string.getpro2)

        iv_contact_1 = v.txtUnLockLocation
        iv_contact_1!!.text = res.getText(R.string.un_luck_all_location_text)

        iv_contact_2 = v.txtFreeAndRemoveAd
        iv_contact_2!!.text = res.getText(R.string.free_and_remove_ads_text)

        iv_contact_3 = v.txtPrivateConnection
        iv_contact_3!!.text = res.getText(R.string.private_connections_text)

        iv_contact_4 = v.txtFastAndMoreSecure
        iv_contact_4!!.text = res.getText(R.string.fast_and_more_secure_text)

        // No listener is attached to this view here; leaving the screen is wired on llAboutForward
        // below.
        iv_Back = v.ivGoForward

        btn_subscribe = v.btnSubscribe
        btn_promo = v.btnPromo
        btn_balance = v.btnBalance
        txt_subscribed = v.txtSubscribed

        subHander = v.subHander
        promoHander = v.promoHander
        balanceHander = v.accountBalanceHander

        v.subscribeText.text = res.getText(R.string.subscribe)
        v.promoText.text = res.getText(R.string.promo_butn_text)
        v.balanceText.text = res.getText(R.string.subscribe_by_account_balance_txt)

        // Listeners
        v.llAboutForward.setOnClickListener {
            // Finishing the host activity closes the whole screen rather than only removing this
            // fragment.
            requireActivity().finish()
        }


    }


    override fun onBackPressed() {
        // Back does the same as tapping llAboutForward.
        requireActivity().finish()
    }
}
