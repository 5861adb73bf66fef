/*
 * Shows the signed-in user's account screen: labels come from a Resources object built for the
 * current language setting, values come from the session store, and buttons lead to recharge,
 * password, checkout, register or logout flows. onCreateView inflates the binding, sets the fixed
 * labels, wires most click handlers and starts the profile photo load. onResume then refreshes
 * email, balance and plan and rewires the edit button, since session data may change while the
 * screen is hidden. Logout runs at once only when Application.isStart is false; otherwise it waits
 * for a confirmation sheet's fragment result.
 */
package com.webapp.myvpn.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.TimerReceiver
import com.webapp.myvpn.UserSessionManager
import com.webapp.myvpn.activity.CheckoutActivity_v2
import com.webapp.myvpn.activity.CompleteRegisterActivity
import com.webapp.myvpn.databinding.AccountActivityBinding
import com.webapp.myvpn.model.ObservableTunnel

class AccountFragment : BaseFragment() {
    /**
     * Both sheets are built once per fragment and reused; the isAdded checks before showNow stop a
     * repeated tap from adding the same instance twice.
     */
    private val rechargeSheet = RechargeBottomSheet()
    private val changePassSheet = ChangePasswordBottomSheet()
    private lateinit var binding: AccountActivityBinding
    private lateinit var session:UserSessionManager
    private lateinit var resourcesLoginSet: Resources
    private lateinit var accountEmail:TextView
    private lateinit var accountBalance: TextView
    private lateinit var accountSubscribeType: TextView
    private lateinit var userPhoto:ImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AccountActivityBinding.inflate(inflater, container, false)
        // Labels are read from this localized Resources rather than the fragment's own, so they
        // follow the chosen language; the !! throws if setLocale returns null.
        resourcesLoginSet = ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!.resources
        session = UserSessionManager(requireContext())

        binding.llAccountForward.setOnClickListener {
            requireActivity().finish()
        }
        accountEmail = binding.accountEmailTextSet
        accountBalance = binding.accountBalanceTextSet
        accountSubscribeType = binding.subscribeTypeTextSet
        userPhoto = binding.userPhoto

        binding.accountBalanceTextView.text = resourcesLoginSet.getText(R.string.account_balance_text)
        binding.accountEmailTextView.text = resourcesLoginSet.getText(R.string.email)
        binding.subscribeTypeTextView.text = resourcesLoginSet.getText(R.string.subscribe)
        binding.tvAccountTitle.text = resourcesLoginSet.getText(R.string.account_title)

        binding.rechargeButton.setOnClickListener {
            if (!rechargeSheet.isAdded) rechargeSheet.showNow(childFragmentManager, "Bottom Sheet")
        }
        binding.rechargeText.text = resourcesLoginSet.getText(R.string.recharge_text)

        binding.subscribeButton.setOnClickListener {
            val intent = Intent(requireContext(), CheckoutActivity_v2::class.java)
                .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.CheckoutActivity_v2")
            startActivity(intent)
            // API 34 and later use overrideActivityTransition; older versions fall back to the
            // deprecated overridePendingTransition with the same slide animations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                requireActivity().overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
            } else {
                @Suppress("deprecation")
                requireActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
            }
        }
        binding.subscribeText.text = resourcesLoginSet.getText(R.string.subscribe)

        binding.logoutButton.setOnClickListener {
            // When Application.isStart is true, logout is routed through showEndConnectionDialog
            // so the user confirms first.
            if(!Application.isStart) {
                UserSessionManager(requireContext(), requireActivity() as AppCompatActivity).logoutUser()
            } else {
                showEndConnectionDialog()
            }
        }
        binding.logoutText.text = resourcesLoginSet.getText(R.string.logout_account_text)
        val photo = session.userDetails["KEY_profile_photo"]
        // Only an exact empty string skips the load; a missing key yields null, which is not equal
        // to "" and still starts a Glide request.
        if (photo != "") {
            Glide.with(userPhoto.context)
                .load(photo)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions().override(userPhoto.width, userPhoto.height).circleCrop()
                    .error(R.drawable.baseline_account_circle_24).timeout(20000)).into(userPhoto)
        }

        return binding.root
    }

    /**
     * Tunnel selection changes do not affect this screen.
     */
    override fun onSelectedTunnelChanged(oldTunnel: ObservableTunnel?, newTunnel: ObservableTunnel?) {

    }

    override fun onResume() {
        super.onResume()

        // Values are re-read on every resume so changes made in other screens show up when the
        // user returns.
        accountEmail.text = session.userDetails["email"]
        accountBalance.text = session.userDetails["user_balance"]
        accountSubscribeType.text = session.userDetails["sub_plan"]
        // Read once per resume and shared by the click handler and the label below. parseBoolean
        // is true only for "true" in any case; null or any other text gives false, so the
        // change-password sheet is the default.
        val isSetNewPass = session.userDetails["is_set_new_pass"]
        binding.editAccountButton.setOnClickListener {
            if(java.lang.Boolean.parseBoolean(isSetNewPass)) {
                startActivity(Intent(requireActivity(), CompleteRegisterActivity::class.java)
                    .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.CompleteRegisterActivity"))
            } else {
                if (!changePassSheet.isAdded) changePassSheet.showNow(childFragmentManager, "Bottom Sheet")
            }
        }
        binding.editAccountText.text = resourcesLoginSet.getText(if(java.lang.Boolean.parseBoolean(isSetNewPass))
            R.string.complete_register_text_second_title else R.string.edit_account_text)

        // Any nonzero subsDetails switches to the pro look: badge shown, subscribe area hidden,
        // pro background and text colour.
        if(Application.subsDetails != 0) {
            binding.proBudge.visibility = View.VISIBLE
            binding.supBtnHandler.visibility = View.GONE
            binding.profilePicHandler.setBackgroundResource(R.drawable.profile_pro_back)
            binding.subscribeTypeTextSet.setTextColor(resources.getColor(R.color.text_ek1_color, resources.newTheme()))
        }
    }

    /**
     * Back closes the hosting activity, like the forward arrow wired in onCreateView.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    // Asks the user to end the active connection before logging out.
    private fun showEndConnectionDialog() {
        try {
            val bottomSheetDialog = DisplayTunnelModel.newInstance("")
            bottomSheetDialog.show(parentFragmentManager, null)
            // The listener is tied to viewLifecycleOwner, so it is dropped with the view; only a
            // "request_create" value under "request_method" logs out, and any other value is
            // ignored.
            parentFragmentManager.setFragmentResultListener(
                "request_selection", viewLifecycleOwner
            ) { _, bundle ->
                when (bundle.getString("request_method")) {
                    "request_create" -> {
                        UserSessionManager(requireContext(), requireActivity() as AppCompatActivity).logoutUser()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException, which showing a dialog can raise after state is saved, is
            // only printed, so no sheet appears and no logout happens.
            e.printStackTrace()
        }
    }
}
