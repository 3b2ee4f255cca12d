package app.tv.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velsafen.player.R

/** Holder of one row of the TV guide's channel column (R.layout.epg_channel_row): name and logo. */
class ChannelHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * requireViewById throws when the holder is created if the layout lacks a view, instead of
     * leaving a null field.
     */
    val name: TextView = view.requireViewById(R.id.epg_channel_name)
    val logo: ImageView = view.requireViewById(R.id.epg_channel_logo)
}
