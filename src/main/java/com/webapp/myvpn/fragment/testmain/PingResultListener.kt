/*
 * Ping callbacks that publish the average round trip into mPingFlow and the final jitter into
 * mJitterFlow, while start and instant readings are ignored and errors are only logged.
 */
package com.webapp.myvpn.fragment.testmain

import pk.farimarwat.speedtest.Ping
import timber.log.Timber

class PingResultListener(testmainfragment: TestmainFragment) : Ping.PingListener{
    val mFragment = testmainfragment
    override fun onStarted() {

    }

    override fun onInstantRtt(instantRtt: Double) {

    }

    override fun onAvgRtt(avgRtt: Double) {
        // toInt() truncates, so 23.9 becomes 23.
        mFragment.mPingFlow.value = avgRtt.toInt()
    }

    override fun onFinished(jitter: Int) {
        mFragment.mJitterFlow.value = jitter
    }

    override fun onError(error: String) {
        Timber.e("PingError: ${error}")
    }
}
