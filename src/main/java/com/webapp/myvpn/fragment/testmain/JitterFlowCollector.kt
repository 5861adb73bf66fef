/*
 * Flow collector that shows each emitted jitter value in txtNumberJitter and stores it in mJitter.
 */
package com.webapp.myvpn.fragment.testmain

import kotlinx.coroutines.flow.FlowCollector

class JitterFlowCollector(val testmainfragment: TestmainFragment): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        testmainfragment.binding.txtNumberJitter.setText(value.toString())
        testmainfragment.mJitter = value
    }
}
