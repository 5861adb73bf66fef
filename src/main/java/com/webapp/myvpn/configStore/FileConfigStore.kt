/*
 * Stores configurations as plain files. fileFor maps a tunnel name to "<name>.conf" in the app's
 * files directory, and every other method goes through it, so enumerate's suffix stripping is its
 * inverse. create and save both write the config's wg-quick text as UTF-8, but they guard in
 * opposite ways: create needs the file to be absent and save needs it to exist.
 */
package com.webapp.myvpn.configStore

import android.content.Context
import com.webapp.myvpn.R
import com.wireguard.config.Config
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.StandardCharsets

/**
 * Keeps each configuration in wg-quick format as "<name>.conf" in the app's files directory.
 */
class FileConfigStore(private val context: Context) : ConfigStore {

    override fun create(name: String, config: Config): Config {
        val file = fileFor(name)
        // createNewFile checks and creates in one step and returns false if the file exists, so a
        // second create of "home" throws instead of overwriting home.conf.
        if (!file.createNewFile())
            throw IOException(context.getString(R.string.config_file_exists_error, file.name))
        file.writeText(config.toWgQuickString(), StandardCharsets.UTF_8)
        return config
    }

    override fun delete(name: String) {
        val file = fileFor(name)
        // delete returns false both when the file is missing and when it cannot be removed, and
        // both cases throw.
        if (!file.delete())
            throw IOException(context.getString(R.string.config_delete_error, file.name))
    }

    override fun enumerate(): Set<String> {
        // fileList names the files in the same directory that fileFor uses. For example
        // "home.conf" becomes "home", and names without the suffix are skipped.
        return context.fileList()
            .filter { it.endsWith(".conf") }
            .map { it.substring(0, it.length - ".conf".length) }
            .toSet()
    }

    override fun load(name: String): Config {
        // use closes the stream even when parse throws. A missing file fails in the
        // FileInputStream constructor with FileNotFoundException.
        FileInputStream(fileFor(name)).use { return Config.parse(it) }
    }

    override fun save(name: String, config: Config): Config {
        val file = fileFor(name)
        // isFile is false for a missing path and also for a directory with that name.
        if (!file.isFile)
            throw FileNotFoundException(context.getString(R.string.config_not_found_error, file.name))
        file.writeText(config.toWgQuickString(), StandardCharsets.UTF_8)
        return config
    }

    private fun fileFor(name: String): File {
        return File(context.filesDir, "$name.conf")
    }
}
