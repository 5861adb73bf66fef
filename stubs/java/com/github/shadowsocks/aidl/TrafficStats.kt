// Stand-in for the shadowsocks core library (com.github.shadowsocks.aidl, not served): the byte totals of the
// running service since it started.
package com.github.shadowsocks.aidl

class TrafficStats(val txTotal: Long, val rxTotal: Long)
