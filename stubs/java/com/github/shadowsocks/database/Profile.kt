// Stand-in for the shadowsocks core library (com.github.shadowsocks.database, not served): one imported server
// profile. The name is the JSON "remarks".
package com.github.shadowsocks.database

class Profile(
    var id: Long = 0,
    var name: String? = null,
    var host: String = "",
    var remotePort: Int = 0,
    var password: String = "",
    var method: String = "",
)
