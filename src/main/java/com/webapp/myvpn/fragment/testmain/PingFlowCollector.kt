package com.webapp.myvpn.fragment.testmain

import kotlinx.coroutines.flow.FlowCollector

class PingFlowCollector(val testmainfragment: TestmainFragment): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Each emitted ping (ms) is shown first, then kept in mPing.
        testmainfragment.binding.txtNumberPing.setText(value.toString())
        testmainfragment.mPing = value
    }
}
