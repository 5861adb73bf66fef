/*
 * Brings the connect screen in line with the shared state in Application and TimerReceiver, in a
 * fixed order on each call of the suspend function. It first consumes a pending abort. On the
 * accepted path it then runs a one-time entry sequence of animations, messages, update banner,
 * startup dialog and ad notice; otherwise it shows the connecting error. Next it sets the server
 * flag from Image, restyles the screen by connection_status when the companion isUIRefresh flag is
 * set, and writes status messages when hasFile is true. While the status is 2, a single caller at
 * a time stays suspended in a once-a-second loop that redraws the traffic counters, guarded by the
 * redrawingConnected field, and the two caller-owned Ref flags are cleared here when consumed.
 */
package com.webapp.myvpn.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.webapp.myvpn.Application
import com.webapp.myvpn.R
import com.webapp.myvpn.TimerReceiver
import com.webapp.myvpn.util.QuantityFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

// Refreshes the connect screen: pending abort, messages, ad notice, server flag, state colors and traffic counters
internal suspend fun ConnectFragment.uiRefreshBlock(startDownloadUserProfile: Ref.BooleanRef,showAnimation:Ref.BooleanRef) {

    // The abort request is consumed once: the flag is cleared before acting, so a later call does
    // nothing more unless something sets it again.
    if (Application.abortConnection) {
        Application.abortConnection = false

        // When not connected there is no session to stop, so only countDown is set to 1; the stop
        // and timer steps below run only for status 2.
        if (Application.connection_status != 2) Application.countDown = 1
        if (Application.connection_status == 2) {
            // Stopping and cancelling sit in separate try blocks, so a throwing stop_vpn still
            // lets the timer be cancelled.
            try {
                stop_vpn()
                // The countdown is hidden only if stop_vpn returned without throwing.
                tv_main_count_down!!.visibility = View.INVISIBLE
            } catch (exception: Exception) {
                // Each failure is logged as an app_param_error analytics event with the device id
                // and the exception text behind a tag that tells the call sites apart.
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "MA29$exception")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
            try {
                ConnectionTimer!!.cancel()
            } catch (exception: Exception) {
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "MA28$exception")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
            // isStart is cleared only on the connected path, even if both steps above failed.
            Application.isStart = false
        }
    }
    // Without acceptance, each call falls to the else branch and shows the connecting and error
    // messages with the progress bar visible.
    if (Application.accepted) {
        if (startDownloadUserProfile.element) {
            // The Ref is shared with the caller, so clearing it here makes the entry sequence run
            // once per time the caller sets it to true.
            startDownloadUserProfile.element = false
            try {
                // All four animations share one try, so if one throws, the ones after it are
                // skipped while the message text below is still set.
                startAnimation(
                    activity as Context?,
                    v.linearLayoutTitleBar as View,
                    R.anim.anim_slide_down,
                    true,
                    false
                )
                startAnimation(
                    activity as Context?,
                    v.laAnimationConnect as View,
                    R.anim.fade_in_1000,
                    true,
                    false
                )
                // For current_lang "ar" the server list slides in from the right; any other
                // language gets the left-hand slide.
                if (Data.current_lang == "ar") {
                    startAnimation(
                        activity as Context?,
                        v.servers as View,
                        R.anim.anim_slide_in_right,
                        true,
                        false
                    )
                } else {
                    startAnimation(
                        activity as Context?,
                        v.servers as View,
                        R.anim.anim_slide_in_left,
                        true,
                        false
                    )
                }
                startAnimation(
                    activity as Context?,
                    v.usegLine as View,
                    R.anim.slide_up_800,
                    true,
                    false
                )
            } catch (exception: Exception) {
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "MA27$exception")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
            // The default messages are written and the progress bar hidden after the animations
            // start, whether or not they failed.
            tv_message_top_text!!.text = res.getText(R.string.topmessg)
            tv_message_bottom_text!!.text = res.getText(R.string.bottommessg)
            progressConnectBar?.visibility = View.INVISIBLE
            // A newer version on the server: the update banner slides in over the messages and
            // the counters' labels, which its Later and Download buttons show again.
            if (Application.updateReq) {
                // The banner's size and version fields are filled from Data before the banner
                // starts sliding up.
                v.tvWelcomeSize.text = Data.welcome_size
                v.tvWelcomeVersion.text = Data.welcome_version
                for (hidden in listOf(tv_message_top_text, tv_message_bottom_text, v.downloadTextView8, v.uploadTextView8))
                    hidden?.visibility = View.INVISIBLE
                startAnimation(activity, v.llUpdateDetails, R.anim.slide_up_800, true, false)
            }

            // A missing start_up key reads as "false", so with subsDetails 0 the startup dialog is
            // shown; any other value or a nonzero subsDetails takes the waiting branch instead.
            val start_up: String = SettingsDetails?.getString("start_up", "false")!!

            if (start_up == "false" && Application.subsDetails == 0) {
                try {

                    NewStartUpDialog.newInstance("").show(parentFragmentManager, null)

                } catch (e: IllegalStateException) {
                    // IllegalStateException is a RuntimeException, so this first catch takes it
                    // and only the other runtime failures reach the logging catch below.
                    e.printStackTrace()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                    val bundle = Bundle()
                    bundle.putString("device_id", Application.device_id)
                    bundle.putString("exception", "MA390$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                }


            } else {

                try {
                    // The tunnel lookup sits in finally, so it still runs if the coroutine is
                    // cancelled during the two-second wait, and the cancellation then carries on
                    // out of the function.
                    delay(2000)
                } finally {
                    val servers = Maneger.getTunnels()

                    if (servers.isNotEmpty()) {

                        val cp_serverPupNom = SettingsDetails?.getString(
                            "cp_serverPupNom",
                            "0"
                        )
                        if (Application.serverPupNom != cp_serverPupNom) {
                        }
                    }
                }
            }

            val ad_serverPupNom =
                SettingsDetails?.getString("ad_serverPupNom", "0")
            // The notice is shown only when the server's notice number differs from the last
            // dismissed one, stored with a default of "0"; for example, server "5" against stored
            // "0" shows it, and after a dismissal stores "5" the next call skips it.
            if (Application.serverAdPupNom != ad_serverPupNom) {
                val btn_dismiss = v.textViewAd
                val ll_admain = v.llAdMsg

                try {

                    startAnimation(
                        context,
                        v.llAdMsg as View,
                        R.anim.anim_slide_in_left,
                        true,
                        false
                    )
                    // The notice text comes from serverAdPupMsg and is set right after the
                    // slide-in animation starts.
                    btn_dismiss.text = Application.serverAdPupMsg

                    // A cancellation during this delay ends the block before the click listener
                    // is attached.
                    delay(1500)

                } catch (e: CancellationException) {
                    // CancellationException extends IllegalStateException, so it has to be caught
                    // and rethrown first or the catch below would swallow the coroutine's
                    // cancellation.
                    throw e
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }


                // setOnClickListener replaces any listener the view already had, so repeated runs
                // of this branch leave a single handler.
                ll_admain.setOnClickListener(View.OnClickListener {


                    // Remember the dismissed ad notice and slide it out
                    try {

                        // With SettingsDetails null the editor is null and nothing is stored, so
                        // the same notice number would still differ on the next call.
                        val editor: SharedPreferences.Editor? =
                            SettingsDetails?.edit()
                        editor?.putString(
                            "ad_serverPupNom",
                            Application.serverAdPupNom
                        )
                        // apply writes the preference asynchronously; the in-memory value is
                        // visible to the next getString at once.
                        editor?.apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {

                        startAnimation(
                            context,
                            v.llAdMsg as View,
                            R.anim.anim_slide_out_right,
                            false,
                            false
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }

                })

            }
        }
    } else {
        // These strings are rewritten on every call while not accepted, so the error text stays
        // until acceptance.
        tv_message_top_text!!.text = res.getText(R.string.connectingtop)
        tv_message_bottom_text!!.text = res.getText(R.string.connection_error)
        progressConnectBar?.visibility = View.VISIBLE
    }
    // Image is matched against fixed names; any name not listed, or null, falls through to the
    // bolivia drawable.
    if (Image == "unitedarabemirat") {
        iv_servers?.setImageResource(R.drawable.unitedarabemirat)
    } else if (Image == "luxemburg") {
        // The key is spelled luxemburg while the drawable is named luxembourg; both spellings must
        // stay as they are for the match to work.
        iv_servers?.setImageResource(R.drawable.luxembourg)
    } else if (Image == "singapore") {
        iv_servers?.setImageResource(R.drawable.singapore)
    } else if (Image == "brazil") {
        iv_servers?.setImageResource(R.drawable.brazil)
    } else if (Image == "canada") {
        iv_servers?.setImageResource(R.drawable.canada)
    } else if (Image == "bulgaria") {
        iv_servers?.setImageResource(R.drawable.bulgaria)
    } else if (Image == "france") {
        iv_servers?.setImageResource(R.drawable.france)
    } else if (Image == "jordan") {
        iv_servers?.setImageResource(R.drawable.jordan)
    } else if (Image == "kuwait") {
        iv_servers?.setImageResource(R.drawable.kuwait)
    } else if (Image == "poland") {
        iv_servers?.setImageResource(R.drawable.poland)
    } else if (Image == "swaziland") {
        iv_servers?.setImageResource(R.drawable.swaziland)
    } else if (Image == "tunisia") {
        iv_servers?.setImageResource(R.drawable.tunisia)
    } else if (Image == "russia") {
        // This branch and the japan branch load through requireContext(), which throws
        // IllegalStateException when the fragment has no context; the other branches do not need a
        // context.
        iv_servers?.setImageDrawable(
                AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.russia
                )
        )
    } else if (Image == "algeria") {
        iv_servers?.setImageResource(R.drawable.algeria)
    } else if (Image == "sweden") {
        iv_servers?.setImageResource(R.drawable.sweden)
    } else if (Image == "taiwan") {
        iv_servers?.setImageResource(R.drawable.taiwan)
    } else if (Image == "turkey") {
        iv_servers?.setImageResource(R.drawable.turkey)
    } else if (Image == "finland") {
        iv_servers?.setImageResource(R.drawable.finland)
    } else if (Image == "indonesia") {
        iv_servers?.setImageResource(R.drawable.indonesia)
    } else if (Image == "belgium") {
        iv_servers?.setImageResource(R.drawable.belgium)
    } else if (Image == "germany") {
        iv_servers?.setImageResource(R.drawable.germany)
    } else if (Image == "unitedkingdom") {
        iv_servers?.setImageResource(R.drawable.unitedkingdom)
    } else if (Image == "iran") {
        iv_servers?.setImageResource(R.drawable.iran)
    } else if (Image == "iraq") {
        iv_servers?.setImageResource(R.drawable.iraq)
    } else if (Image == "chile") {
        iv_servers?.setImageResource(R.drawable.chile)
    } else if (Image == "china") {
        iv_servers?.setImageResource(R.drawable.china)
    } else if (Image == "egypt") {
        iv_servers?.setImageResource(R.drawable.egypt)
    } else if (Image == "india") {
        iv_servers?.setImageResource(R.drawable.india)
    } else if (Image == "italy") {
        iv_servers?.setImageResource(R.drawable.italy)
    } else if (Image == "japan") {
        iv_servers?.setImageDrawable(
                AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.japan
                )
        )
    } else if (Image == "nepal") {
        iv_servers?.setImageResource(R.drawable.nepal)
    } else if (Image == "qatar") {
        iv_servers?.setImageResource(R.drawable.qatar)
    } else if (Image == "spain") {
        iv_servers?.setImageResource(R.drawable.spain)
    } else if (Image == "vietnam") {
        iv_servers?.setImageResource(R.drawable.vietnam)
    } else if (Image == "saudiarabia") {
        iv_servers?.setImageResource(R.drawable.saudiarabia)
    } else if (Image == "southkorea") {
        iv_servers?.setImageResource(R.drawable.southkorea)
    } else if (Image == "australia") {
        iv_servers?.setImageResource(R.drawable.australia)
    } else if (Image == "thailand") {
        iv_servers?.setImageResource(R.drawable.thailand)
    } else if (Image == "switzerland") {
        iv_servers?.setImageResource(R.drawable.switzerland)
    } else if (Image == "unitedstates") {
        iv_servers?.setImageResource(R.drawable.unitedstates)
    } else if (Image == "netherlands") {
        // The netherlands key maps to a differently named drawable, ic_flag_netherlands.
        iv_servers?.setImageResource(R.drawable.ic_flag_netherlands)
    } else if (Image == "ireland") {
        iv_servers?.setImageResource(R.drawable.ireland)
    } else {
        iv_servers?.setImageResource(R.drawable.bolivia)
    }
    // The companion flag is consumed before restyling, so one request gives one restyle even if a
    // step below throws.
    if (ConnectFragment.isUIRefresh == true) {
        ConnectFragment.isUIRefresh = false
        try {
            // Status 0 shows both message rows in link color with the plain power icon, wavy
            // background and connect button; 1 and 2 also write the server IP below, in connecting
            // and green colors with matching drawables.
            if (Application.connection_status == 0) {
                conect_top_msg?.visibility = View.VISIBLE
                conect_botom_msg?.visibility = View.VISIBLE
                animateBackgroundColorChange(
                    view = conect_botom_msg!!,
                    colorRes = R.color.textLink
                )
                connect_eva_power!!.setImageResource(R.drawable.evapower)
                try {
                    // requireActivity() throws IllegalStateException when the fragment is
                    // detached; this inner catch confines that to the background and button steps
                    // after the icon is already set.
                    animateBackgroundDrawableChange(
                        view = v.constraintLayoutMain1 as View,
                        newDrawableId = R.drawable.back_wavy,
                        activity = requireActivity() as Activity
                    );
                    view_connect_btn!!.setBackground(
                        ContextCompat.getDrawable(
                            requireActivity() as Context,
                            R.drawable.connectbackground
                        )
                    )
                } catch (e: IllegalStateException) {
                }
            } else if (Application.connection_status == 1) {
                conect_top_msg?.visibility = View.VISIBLE
                conect_botom_msg?.visibility = View.VISIBLE
                // The IP line is written only for statuses 1 and 2; status 0 keeps whatever text
                // the row last had.
                conect_botom_msg?.text = "IP : $server_IP"
                animateBackgroundColorChange(
                    view = conect_botom_msg!!,
                    colorRes = R.color.connecting
                )
                connect_eva_power!!.setImageResource(R.drawable.evapowerornge)
                try {
                    animateBackgroundDrawableChange(
                        view = v.constraintLayoutMain1 as View,
                        newDrawableId = R.drawable.connecting_back_wavy,
                        activity = requireActivity() as Activity
                    );
                    view_connect_btn!!.setBackground(
                        ContextCompat.getDrawable(
                            requireActivity() as Context,
                            R.drawable.connecting_button
                        )
                    )
                } catch (e: IllegalStateException) {
                }
            } else if (Application.connection_status == 2) {
                conect_top_msg?.visibility = View.VISIBLE
                conect_botom_msg?.visibility = View.VISIBLE
                conect_botom_msg?.text = "IP : $server_IP"
                animateBackgroundColorChange(
                    view = conect_botom_msg!!,
                    colorRes = R.color.colorSampleGreen2
                )
                connect_eva_power!!.setImageResource(R.drawable.evapowergreen)
                try {
                    animateBackgroundDrawableChange(
                        view = v.constraintLayoutMain1 as View,
                        newDrawableId = R.drawable.connected_back_wavy,
                        activity = requireActivity() as Activity
                    );
                    view_connect_btn!!.setBackground(
                        ContextCompat.getDrawable(
                            requireActivity() as Context,
                            R.drawable.connected
                        )
                    )
                } catch (e: IllegalStateException) {
                }
            } else if (Application.connection_status == 3) {
                // Status 3 resets only the icon, background and button, leaving the message rows'
                // visibility, text and color as they were; values other than 0 to 3 change nothing
                // here.
                connect_eva_power!!.setImageResource(R.drawable.evapower)
                try {
                    animateBackgroundDrawableChange(
                        view = v.constraintLayoutMain1 as View,
                        newDrawableId = R.drawable.back_wavy,
                        activity = requireActivity() as Activity
                    );
                    view_connect_btn!!.setBackground(
                        ContextCompat.getDrawable(
                            requireActivity() as Context,
                            R.drawable.connectbackground
                        )
                    )
                } catch (e: IllegalStateException) {
                }
            }

        } catch (exception: Exception) {
            val bundle = Bundle()
            bundle.putString("device_id", Application.device_id)
            bundle.putString("exception", "MA390$exception")
            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
        }
    }
    // hasFile gates the status messages, the daily usage read and the final button step below.
    if (hasFile) {

        // With no internet connection the message rows are left untouched on this pass.
        if (hasInternetConnection()) {
            if (Application.connection_status == 0) {
                tv_message_top_text!!.text = res.getText(R.string.topmessg)
                tv_message_bottom_text!!.text = res.getText(R.string.bottommessg)
            } else if (Application.connection_status == 1) {
                // Statuses 1 and 2 append the country name to the top line; for connected the
                // bottom line shows the countdown text from TimerReceiver.
                tv_message_top_text!!.text =
                        res.getText(R.string.connectingtop).toString() + " " + country
                tv_message_bottom_text!!.text = ""
            } else if (Application.connection_status == 2) {
                tv_message_top_text!!.text =
                        res.getText(R.string.connectedtop).toString() + " " + country
                tv_message_bottom_text!!.text = TimerReceiver.stringCountDown
            } else if (Application.connection_status == 3) {
                // Status 3 gets the fixed warning about other VPN apps, and any value outside 0 to
                // 3 gets the connection-unavailable text.
                tv_message_top_text!!.text = "Dangerous VPN apps found"
                tv_message_bottom_text!!.text =
                        "Your device at a risk, remove other VPN apps! potential dangerous VPN apps keep blocking internet connection"
            } else {
                tv_message_top_text!!.text = "Connection is not available"
                tv_message_bottom_text!!.text = "Check your internet connection to continue"
            }
        }

        // Find today usage
        if (Application.connection_status == 0 && Application.showDailyUsage) {
            // The flag is cleared before the read, so it is consumed even if reading the
            // preference throws.
            Application.showDailyUsage = false
            try {

                var usage: Long? = SettingsDetails?.getLong(TODAY, 0)

                if (usage != null && usage >= 1000 && usage <= 1000000) usage /= 1000

            } catch (exception: Exception) {
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "MA390$exception")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }


        }
    }

    // This loop keeps the function suspended for as long as the status stays 2, redrawing once a
    // second. It ends only when the status changes, which the else branch below does itself when
    // rx is 100 or less. One posted block at a time keeps it; the blocks posted meanwhile redraw
    // once and end, so they do not pile up while a session lasts.
    val redraws = !redrawingConnected
    // redraws is captured before the field is set, so only the call that found the field false
    // owns the loop.
    redrawingConnected = true
    while (Application.connection_status == 2) {
        try {

            // The received byte count decides the state on each pass; for example rx 5000 keeps
            // status 2 and the countdown text, while rx 80 drops the status to 1, which ends the
            // loop after this pass.
            if (TimerReceiver.rx > 100) {
                // Each connected pass also clears abortConnection and sets isStart to true.
                Application.connection_status = 2
                tv_message_top_text!!.text =
                        res.getText(R.string.connectedtop).toString() + " " + country
                tv_message_bottom_text!!.text = TimerReceiver.stringCountDown
                Application.abortConnection = false
                Application.isStart = true
            } else {
                tv_message_top_text!!.text =
                        res.getText(R.string.connectingtop).toString() + " " + country
                tv_message_bottom_text!!.text = ""
                Application.connection_status = 1
            }

            // Both counters are reformatted from TimerReceiver's rx and tx and made visible on
            // every pass, connected or not.
            tv_data_text_r?.text = QuantityFormatter.formatBytes(TimerReceiver.rx)
            tv_data_text_s?.text = QuantityFormatter.formatBytes(TimerReceiver.tx)
            tv_data_text_r?.visibility = View.VISIBLE
            tv_data_text_s?.visibility = View.VISIBLE
        } catch (ex: Throwable) {
        }
        // A non-owning call breaks before the delay, so it returns at once after its single
        // redraw.
        if (!redraws) break
        // The delay sits outside the try, so a cancellation while waiting leaves the function
        // rather than being caught by the Throwable handler.
        delay(1000)
    }
    // Only the owning call clears the field, so a non-owner's exit cannot release the owner's
    // claim.
    if (redraws) redrawingConnected = false
    if (hasFile) {
        try {
            // The flag is consumed once. The button is shown only if the status is 1 at that
            // moment.
            if (showAnimation.element) {
                // This runs after the loop, so it sees the status the loop left; if the loop ended
                // because rx was 100 or less, the status is 1 and the button appears.
                showAnimation.element = false
                if (Application.connection_status == 1) {
                    btn_connection!!.visibility = View.VISIBLE
                }
            }
        } catch (exception: Exception) {
            val bundle = Bundle()
            bundle.putString("device_id", Application.device_id)
            bundle.putString("exception", "MA391$exception")
            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
        }
    }
}
