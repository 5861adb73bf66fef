package com.webapp.myvpn.fragment.testmain

/**
 * Suspends while mJitter1 emits, passing each value to JitterFlowCollector.
 */
suspend fun collectJitter1(testmainfragment: TestmainFragment) {
    testmainfragment.mJitter1.collect(JitterFlowCollector(testmainfragment))
}
