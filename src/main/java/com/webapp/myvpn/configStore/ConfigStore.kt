package com.webapp.myvpn.configStore

import com.wireguard.config.Config

/**
 * Where tunnel configurations are kept, each under its tunnel name.
 */
interface ConfigStore {
    /**
     * Stores a new configuration. Fails if one with this name already exists.
     */
    fun create(name: String, config: Config): Config

    fun delete(name: String)

    /**
     * The names of all stored configurations.
     */
    fun enumerate(): Set<String>

    fun load(name: String): Config

    /**
     * Replaces an existing configuration. Fails if none with this name exists.
     */
    fun save(name: String, config: Config): Config
}
