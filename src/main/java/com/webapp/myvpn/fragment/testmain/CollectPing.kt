package com.webapp.myvpn.fragment.testmain

/**
 * Suspends while mPingFlow emits, passing each value to PingFlowCollector.
 */
suspend fun collectPing(testmainfragment: TestmainFragment) {
    testmainfragment.mPingFlow.collect(PingFlowCollector(testmainfragment))
}
