/*
 * Runs a 32-second countdown that ticks each second on the connect screen. Every tick lowers the
 * shared Application.countDown, even while the fragment is detached. While the fragment is added,
 * each tick also redraws the progress ring and number, alternates the animation index held in ic,
 * and launches onCountdownTick whenever connection_status is 2. Once countDown is 20 or less the
 * connect button is enabled. At 1 or less the timer tears the session down: exit animations,
 * stop_vpn, and isStart cleared.
 */
package com.webapp.myvpn.fragment

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer

import androidx.lifecycle.lifecycleScope

import com.webapp.myvpn.Application
import com.webapp.myvpn.ProtocolsMenger
import com.webapp.myvpn.R

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

/**
 * ic is a shared mutable reference, so the animation index survives across ticks and is seen by
 * whoever created the timer.
 */
class ConnectCountdownTimer(
    private val fragment: ConnectFragment, private val ic: Ref.IntRef
) : CountDownTimer(32000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        Application.countDown = Application.countDown - 1
        if (fragment.isAdded) {
            // The fraction of time left drives the ring, so 16000 ms left gives 0.5.
            fragment.progress = millisUntilFinished / 32000f
            fragment.tv_main_count_down!!.text = Application.countDown.toString()
            fragment.countdownView!!.progress = fragment.progress!!
            fragment.startAnimation1(ic.element)
            // This flips the index between 0 and 1: a 1 becomes -1 and then 0 after the increment,
            // and a 0 becomes 1.
            if (ic.element == 1) ic.element = -1
            ic.element++
            if (Application.connection_status == 2) {
                // The handler runs on the activity's lifecycle scope because onCountdownTick
                // suspends.
                fragment.requireActivity().lifecycleScope.launch {
                    fragment.onCountdownTick()
                }
            }
            if (Application.countDown <= 20) fragment.EnableConnectButton = true
            if (Application.countDown <= 1) {
                // ConnectionTimer is cancelled before teardown so no later tick can run this block
                // again.
                fragment.ConnectionTimer!!.cancel()
                try {
                    fragment.startAnimation(
                        fragment.context as Context?,
                        fragment.v.tvMainCountDown,
                        R.anim.fade_out_500,
                        false,
                        false
                    )
                    fragment.startAnimation(
                        fragment.context as Context?, fragment.v.container, R.anim.slide_down_800, false, true
                    )
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                    val b = Bundle()
                    b.putString("device_id", Application.device_id)
                    b.putString("exception", "MA390$e")
                    fragment.mFirebaseAnalytics?.logEvent("app_param_error", b)
                }
                try {
                    fragment.stop_vpn()
                    // showDailyUsage is set only when stop_vpn returns without throwing.
                    Application.showDailyUsage = true
                } catch (e: Exception) {
                    val b = Bundle()
                    b.putString("device_id", Application.device_id)
                    b.putString("exception", "MA19$e")
                    fragment.mFirebaseAnalytics?.logEvent("app_param_error", b)
                }
                // isStart is cleared even if the stop attempt failed.
                Application.isStart = false
            }
        }
    }

    /**
     * The stop logic runs in onTick once countDown reaches 1, which cancels the timer. This runs
     * only when the fragment was detached by then: a session still connecting is stopped without
     * the screen, as a limit stops one, and isStart is cleared.
     */
    override fun onFinish() {
        if (Application.connection_status == 2) return
        ProtocolsMenger().stopVpn(Application.get(), fragment.currentAppProtocol)
        Application.isStart = false
    }
}
