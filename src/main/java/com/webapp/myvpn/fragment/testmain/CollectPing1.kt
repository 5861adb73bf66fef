package com.webapp.myvpn.fragment.testmain

/**
 * Suspends while mPing1 emits, passing each value to PingFlowCollector.
 */
suspend fun collectPing1(testmainfragment: TestmainFragment) {
    testmainfragment.mPing1.collect(PingFlowCollector(testmainfragment))
}
