package com.webapp.myvpn.fragment.testmain

/**
 * Suspends while mJitterFlow emits, passing each value to JitterFlowCollector.
 */
suspend fun collectJitter(testmainfragment: TestmainFragment) {
    testmainfragment.mJitterFlow.collect(JitterFlowCollector(testmainfragment))
}
