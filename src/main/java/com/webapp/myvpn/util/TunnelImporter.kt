/*
 * Reads WireGuard configurations from a file the user picked and adds each as a tunnel through the
 * TunnelManager. The provider's file name decides whether the content is read as a zip archive or
 * as one configuration, giving a list of name and bytes pairs. Each pair is parsed and created on
 * its own, and one summary message is built from the counts.
 */
package com.webapp.myvpn.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import com.webapp.myvpn.Application
import com.webapp.myvpn.R
import com.wireguard.config.Config
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream

/**
 * Imports tunnels from a content Uri: a single "<name>.conf", or a ".zip" holding such files.
 * Each tunnel is named after its file, without the extension.
 */
object TunnelImporter {

    /**
     * Problems with the file itself (unreadable, wrong extension) are thrown. Problems with
     * single configurations are counted, and the outcome is passed to messageCallback.
     */
    suspend fun importTunnel(resolver: ContentResolver, uri: Uri, messageCallback: (CharSequence) -> Unit) {
        val context = Application.get().applicationContext
        val fileName = displayName(resolver, uri)
        val configs = ArrayList<Pair<String, ByteArray>>()
        when {
            // Extensions are matched case-insensitively, so "Tunnels.ZIP" counts as an archive.
            fileName.lowercase().endsWith(".zip") -> {
                val input = resolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
                ZipInputStream(input).use { zip ->
                    while (true) {
                        val entry = zip.nextEntry ?: break
                        if (entry.isDirectory) continue
                        // Folders inside the archive are dropped from the name: "work/home.conf"
                        // becomes tunnel "home".
                        val entryName = entry.name.substringAfterLast('/')
                        if (!entryName.lowercase().endsWith(".conf")) continue
                        // readBytes stops at the end of the current entry, so each pair holds
                        // exactly one file.
                        configs.add(Pair(entryName.dropLast(".conf".length), zip.readBytes()))
                    }
                }
            }
            fileName.lowercase().endsWith(".conf") -> {
                val input = resolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
                configs.add(Pair(fileName.dropLast(".conf".length), input.use { it.readBytes() }))
            }
            else -> throw IllegalArgumentException(context.getString(R.string.bad_extension_error))
        }
        // An archive without any .conf entry ends here instead of reporting zero imports.
        if (configs.isEmpty())
            throw IllegalArgumentException(context.getString(R.string.no_configs_error))

        val imported = ArrayList<String>()
        val errors = ArrayList<Throwable>()
        // A failure in parsing or in create (invalid or already used name, including a second file
        // of the same name in one archive) is recorded and the loop goes on with the next file.
        for ((name, bytes) in configs) {
            try {
                val config = Config.parse(ByteArrayInputStream(bytes))
                Application.getTunnelManager().create(name, config)
                imported.add(name)
            } catch (e: Throwable) {
                errors.add(e)
            }
        }

        // The first matching case wins: one success names the tunnel, all successes give a count,
        // a lone failure gives its readable cause, and anything else the partial form, e.g. 3
        // files with 2 imported shows 2 and 3.
        val message = when {
            errors.isEmpty() && imported.size == 1 ->
                context.getString(R.string.import_success, imported[0])
            errors.isEmpty() ->
                context.resources.getQuantityString(R.plurals.import_total_success, imported.size, imported.size)
            imported.isEmpty() && errors.size == 1 ->
                context.getString(R.string.import_error, ErrorMessages[errors[0]])
            else ->
                context.resources.getQuantityString(R.plurals.import_partial_success, configs.size, imported.size, configs.size)
        }
        messageCallback(message)
    }

    /**
     * The name the provider gives the file, else the last segment of the Uri.
     */
    private fun displayName(resolver: ContentResolver, uri: Uri): String {
        var name: String? = null
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) name = it.getString(0)
        }
        // Only the part after the last slash is kept, in case the provider or the Uri yields a
        // path.
        return (name ?: uri.lastPathSegment ?: "").substringAfterLast('/')
    }
}
