/*
 * Builds a Ping for url with a PingResultListener attached and starts it at once.
 */
package com.webapp.myvpn.fragment.testmain

import pk.farimarwat.speedtest.Ping

fun runPingTask(url: String,testmainfragment: TestmainFragment){
    Ping.Builder(url)
        .setListener(PingResultListener(testmainfragment))
        .build()
        .start()
}
