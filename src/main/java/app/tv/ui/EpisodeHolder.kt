package app.tv.ui

import androidx.recyclerview.widget.RecyclerView
import com.velsafen.player.databinding.EpisodeBinding

/** Holder of one episode row on the series detail screen. */
class EpisodeHolder(val binding: EpisodeBinding) : RecyclerView.ViewHolder(binding.root)
