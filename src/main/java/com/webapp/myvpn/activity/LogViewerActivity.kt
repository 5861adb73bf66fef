/*
 * Reads the app's log on the IO dispatcher, turns each line into a LogEntry through parseLine, and
 * then, back on the main thread, replaces the contents of entries. The inner adapter and shareLog
 * both read that one list, so they always show and send the same lines.
 */
package com.webapp.myvpn.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.webapp.myvpn.R
import com.webapp.myvpn.databinding.LogViewerActivityBinding
import com.webapp.myvpn.databinding.LogViewerEntryBinding

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the app's log as read from logcat ("logcat -d", which gives an app only its own lines),
 * one entry per line: time and the rest. The share button sends the shown log as text.
 */
class LogViewerActivity : AppCompatActivity() {
    private lateinit var binding: LogViewerActivityBinding
    /**
     * Owned by the activity and changed only in showEntries, on the main thread; the adapter binds
     * rows from it directly.
     */
    private val entries = ArrayList<LogEntry>()
    private val adapter = LogEntryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LogViewerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.shareFab.setOnClickListener { shareLog() }
        // lifecycleScope cancels the load if the activity is destroyed. withContext returns to the
        // main dispatcher, so showEntries can touch the views.
        lifecycleScope.launch {
            val lines = withContext(Dispatchers.IO) { readLog() }
            if (lines == null) {
                Toast.makeText(this@LogViewerActivity, R.string.logcat_error, Toast.LENGTH_LONG).show()
                return@launch
            }
            showEntries(lines)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showEntries(lines: List<LogEntry>) {
        entries.clear()
        entries.addAll(lines)
        adapter.notifyDataSetChanged()
        // Scrolls to the last, newest line; an empty list is skipped because position -1 is
        // invalid.
        if (entries.isNotEmpty()) binding.recyclerView.scrollToPosition(entries.size - 1)
    }

    /** The log's lines, or null when logcat cannot be run. */
    private fun readLog(): List<LogEntry>? {
        return try {
            // -d dumps the buffer and exits, so useLines reaches the end. The threadtime format is
            // the one LINE expects.
            val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-v", "threadtime"))
            process.inputStream.bufferedReader().useLines { lines -> lines.mapNotNull { parseLine(it) }.toList() }
        } catch (e: IOException) {
            null
        }
    }

    private fun shareLog() {
        // Sharing before the log has loaded sends empty text.
        val text = entries.joinToString("\n") { it.date + " " + it.msg }
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, null))
    }

    class LogEntry(val date: String, val msg: String)

    class LogEntryViewHolder(val binding: LogViewerEntryBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class LogEntryAdapter : RecyclerView.Adapter<LogEntryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogEntryViewHolder =
            LogEntryViewHolder(LogViewerEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = entries.size

        override fun onBindViewHolder(holder: LogEntryViewHolder, position: Int) {
            holder.binding.logDate.text = entries[position].date
            holder.binding.logMsg.text = entries[position].msg
        }
    }

    companion object {
        // threadtime lines: "12-16 05:53:39.123  1234  1240 D Tag: message".
        private val LINE = Regex("""^(\d+-\d+ \d+:\d+:\d+\.\d+)\s+(.*)$""")

        /** Splits a threadtime line into time and the rest; other lines (buffer headers) are skipped. */
        internal fun parseLine(line: String): LogEntry? {
            // For example, "12-16 05:53:39.123  1234  1240 D Tag: msg" gives the date "12-16
            // 05:53:39.123" and the message "1234  1240 D Tag: msg". A header such as "---------
            // beginning of main" does not match and returns null.
            val match = LINE.find(line) ?: return null
            return LogEntry(match.groupValues[1], match.groupValues[2])
        }
    }
}
