/*
 * Lets a screen edit a configuration's application lists without touching the configuration, since
 * the proxy works on copies of those lists. resolve builds a new interface from the original's
 * fields plus the edited lists, and pairs it with the original peers. As a Parcelable, the proxy
 * writes the configuration as wg-quick text followed by the two lists, and CREATOR reads them back
 * in the same order.
 */
package com.webapp.myvpn.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.wireguard.config.Config
import com.wireguard.config.Interface
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets

/**
 * An editable copy of a configuration's per-app lists: the included and excluded applications
 * of its interface can be changed in place, and resolve() builds the configuration with them.
 */
class ConfigProxy private constructor(
    private val config: Config,
    excludedApplications: Collection<String>,
    includedApplications: Collection<String>
) : Parcelable {

    /**
     * The public constructor fills these from the configuration's own lists, and the parcel path
     * fills them with the restored lists.
     */
    val `interface` = InterfaceProxy(excludedApplications, includedApplications)

    constructor(config: Config) : this(
        config,
        config.`interface`.excludedApplications,
        config.`interface`.includedApplications
    )

    class InterfaceProxy(excludedApplications: Collection<String>, includedApplications: Collection<String>) {
        // The ArrayList constructor copies the collection, so edits here do not reach the
        // configuration's lists.
        val excludedApplications: MutableList<String> = ArrayList(excludedApplications)
        val includedApplications: MutableList<String> = ArrayList(includedApplications)
    }

    /**
     * The original configuration with the edited application lists. Throws BadConfigException
     * if both lists are non-empty.
     */
    fun resolve(): Config {
        val original = config.`interface`
        val builder = Interface.Builder()
            .addAddresses(original.addresses)
            .addDnsServers(original.dnsServers)
            .addDnsSearchDomains(original.dnsSearchDomains)
            .excludeApplications(`interface`.excludedApplications)
            .includeApplications(`interface`.includedApplications)
            .setKeyPair(original.keyPair)
        // The port and MTU are set only when the original has them, so an absent value stays
        // absent.
        original.listenPort.ifPresent { builder.setListenPort(it) }
        original.mtu.ifPresent { builder.setMtu(it) }
        return Config.Builder()
            .setInterface(builder.build())
            .addPeers(config.peers)
            .build()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads these in the same order: the text, then the excluded list, then
        // the included list.
        dest.writeString(config.toWgQuickString())
        dest.writeStringList(`interface`.excludedApplications)
        dest.writeStringList(`interface`.includedApplications)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigProxy> {
            override fun createFromParcel(source: Parcel): ConfigProxy {
                // The configuration is parsed again from the written text, and parsing throws if
                // that text is not a valid configuration.
                val text = source.readString()!!
                val config = Config.parse(ByteArrayInputStream(text.toByteArray(StandardCharsets.UTF_8)))
                val excluded = ArrayList<String>().also { source.readStringList(it) }
                val included = ArrayList<String>().also { source.readStringList(it) }
                return ConfigProxy(config, excluded, included)
            }

            override fun newArray(size: Int): Array<ConfigProxy?> = arrayOfNulls(size)
        }
    }
}
