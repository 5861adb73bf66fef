/*
 * Handles a connection that reports status 2 during the countdown. It saves the remaining count as
 * connection_time, stops ConnectionTimer, preloads an ad for non-subscribers and may show a
 * traffic-limit notice. It can open the statistics screen, then plays the exit animations. Each
 * step has its own try block, so a failure in one step does not skip the later ones. In those
 * blocks an IllegalStateException is only printed, while any other RuntimeException is also logged
 * as app_param_error.
 */
package com.webapp.myvpn.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.edit

import com.webapp.myvpn.Application
import com.webapp.myvpn.R
import com.webapp.myvpn.activity.staticsActivity
import com.webapp.myvpn.util.GetUserData

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun ConnectFragment.onCountdownTick() {
    try {
        // The remaining count is stored as a string. A null SettingsDetails throws here, and that
        // is logged as a RuntimeException.
        SettingsDetails!!.edit { putString("connection_time", Application.countDown.toString()) }
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    } catch (e: RuntimeException) {
        e.printStackTrace()
        val b = Bundle()
        b.putString("device_id", Application.device_id)
        b.putString("exception", "MA390$e")
        mFirebaseAnalytics?.logEvent("app_param_error", b)
    }
    // Cancelling stops the remaining ticks, so the countdown's own teardown at 1 does not run for
    // a connected session.
    ConnectionTimer!!.cancel()
    try {
        // Ad preloading and the traffic notice apply only to users with subsDetails equal to 0.
        if (Application.subsDetails == 0) {
            if (Application.adsProAllowed) {
                // Rewarded or interstitial loading starts only when no ad of that kind is already
                // held.
                if (Application.mRewardedAd == null) {
                    GetUserData(requireContext()).startLoadRewardedAd()
                }
            } else {
                if (Application.mInterstitialAd == null) {
                    GetUserData(requireContext()).startLoadInterstitialAd()
                }
                // A value of 0 shows no notice. A value of 500 shows the max_trafic_text string,
                // then 500, then the mb_text string, in the error colour.
                if (Application.maxServerConnectionTraffics != 0L) {
                    pro_time_message_top_text?.setVisibility(View.VISIBLE)
                    pro_time_message_top_text!!.text =
                        res.getText(R.string.max_trafic_text).toString() + " " + Application.maxServerConnectionTraffics + " " + res.getText(
                            R.string.mb_text
                        )
                    pro_time_message_top_text?.setTextColor(
                        resources.getColor(
                            R.color.error_tag_color, activity!!.theme
                        )
                    )
                }
            }
        }
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    } catch (e: RuntimeException) {
        e.printStackTrace()
        val b = Bundle()
        b.putString("device_id", Application.device_id)
        b.putString("exception", "MA390$e")
        mFirebaseAnalytics?.logEvent("app_param_error", b)
    }
    // The statistics screen is offered only when the connection arrived with at least 20 counts
    // left and the "rate" setting is "false" or unset.
    if (Application.countDown >= 20) {
        try {
            if (SettingsDetails?.getString("rate", "false")!! == "false") {
                val intent =
                    Intent(this@onCountdownTick.activity as Context?, staticsActivity::class.java)
                // This sets the target component by explicit package and class names.
                intent.setClassName(
                    "com.webapp.myvpn", "com.webapp.myvpn.activity.staticsActivity"
                )
                startActivity(intent)
                // On Android 14 and later the newer transition call is used, and the deprecated
                // one covers older versions.
                @Suppress("DEPRECATION") if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    requireActivity().overrideActivityTransition(
                        Activity.OVERRIDE_TRANSITION_OPEN, R.anim.scale_up, R.anim.scale_down
                    )
                } else {
                    requireActivity().overridePendingTransition(R.anim.scale_up, R.anim.scale_down)
                }
                // This pauses one second after launching the screen, before the exit animations
                // run.
                delay(1000)
            }
        } catch (e: CancellationException) {
            // kotlinx CancellationException extends IllegalStateException, so it has to be caught
            // and rethrown first, or the next branch would swallow coroutine cancellation.
            throw e
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
            val b = Bundle()
            b.putString("device_id", Application.device_id)
            b.putString("exception", "MA390$e")
            mFirebaseAnalytics?.logEvent("app_param_error", b)
        }
    }
    try {
        startAnimation(
            context as Context?, v.tvMainCountDown, R.anim.fade_out_1000, false, false
        )
        startAnimation(
            context as Context?, v.container, R.anim.slide_down_800, false, true
        )
        // isUIRefresh is raised only when both animations started without throwing.
        ConnectFragment.isUIRefresh = true
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    } catch (e: RuntimeException) {
        e.printStackTrace()
        val b = Bundle()
        b.putString("device_id", Application.device_id)
        b.putString("exception", "MA390$e")
        mFirebaseAnalytics?.logEvent("app_param_error", b)
    }
}
