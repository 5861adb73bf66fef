/*
 * Shows speed-test servers in a RecyclerView, one row per STServer with its sponsor and name, and
 * hands a tapped server to the listener given at construction. Rows come from ListAdapter's
 * current list, and STServerDiff decides which rows changed between lists.
 */
package com.webapp.myvpn.fragment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.webapp.myvpn.databinding.ItemServerBinding
import pk.farimarwat.speedtest.models.STServer

/**
 * Rows of the speed-test server sheet (item_server): sponsor and name; a tap reports the server.
 */
class STServerAdapter(val listener: StServerClickListener) :
    ListAdapter<STServer, STServerAdapter.ViewHolder>(STServerDiff()) {

    interface StServerClickListener {
        fun onStServerClicked(server: STServer)
    }

    class ViewHolder(val binding: ItemServerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemServerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val server = getItem(position)
        holder.binding.txtSponcer.text = server.sponsor
        holder.binding.txtName.text = server.name
        // The stand-in server list carries no distance.
        holder.binding.txtDistance.visibility = View.GONE
        // The click listener is set again on each bind, so a recycled row reports the server it
        // shows now, not the one it was first bound to.
        holder.binding.container.setOnClickListener {
            listener.onStServerClicked(server)
        }
    }

    class STServerDiff : DiffUtil.ItemCallback<STServer>() {
        /**
         * Rows are matched by url, so a server with the same url but a new name is updated in
         * place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: STServer, newItem: STServer): Boolean =
            oldItem.url == newItem.url

        override fun areContentsTheSame(oldItem: STServer, newItem: STServer): Boolean =
            oldItem == newItem
    }
}
