package com.velsafen.player.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stream.Portal
import app.tv.ui.TextViewHolder
import app.tv.ui.runFinder
import com.velsafen.player.R
import kotlinx.coroutines.launch
import com.velsafen.player.databinding.ActivityFinderBinding
/**
 * Portal finder, opened from the sign-in screen: runs the portal scan and shows its progress, its
 * status and the working portals found (SeasonListUpdate kind 4 applies each scan report).
 */
class FinderActivity : FragmentActivity() {
    @JvmField
    var binding: ActivityFinderBinding? = null

    /** The scan reported its end; later reports are ignored. */
    @JvmField
    var scanDone = false

    /** No report has arrived since the list was last shown. */
    @JvmField
    var awaitingResults = true

    @JvmField
    val results = ArrayList<Portal>()

    @JvmField
    val adapter: RecyclerView.Adapter<TextViewHolder> = object : RecyclerView.Adapter<TextViewHolder>() {
        override fun getItemCount(): Int = results.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder =
            TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_result_item, parent, false) as TextView)

        override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
            val portal = results[position]
            holder.textView.text = "${portal.url}  ·  ${portal.latencyMs} ms"
            holder.itemView.setOnClickListener(app.stream.RowClickListener(this@FinderActivity, 6, portal))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ActivityFinderBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        b.list.layoutManager = LinearLayoutManager(this)
        b.list.adapter = adapter
        (b.secondary as TextView).text = "Looking for portals…"
        lifecycleScope.launch { runFinder(this@FinderActivity) }
    }

    /** Shows the list once it has portals; the first ones found take focus. */
    fun showResults(hadResults: Boolean) {
        val b = binding ?: return
        b.list.visibility = if (results.isEmpty()) View.GONE else View.VISIBLE
        if (!hadResults && results.isNotEmpty()) b.list.post { b.list.getChildAt(0)?.requestFocus() }
    }

    /** The chosen portal's address, to type into the sign-in form. */
    fun showPortalDialog(portal: Portal) {
        AlertDialog.Builder(this)
            .setTitle("Portal")
            .setMessage("${portal.url}\n\nEnter this address as the server on the sign-in screen.")
            .setPositiveButton("OK", null)
            .show()
    }
}
