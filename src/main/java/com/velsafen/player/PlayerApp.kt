package com.velsafen.player

import android.app.Application
import com.velsafen.player.data.Prefs

/** Initialises the settings store, which every Prefs accessor needs, before any screen runs. */
class PlayerApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity, so Prefs is ready for every screen.
        Prefs.INSTANCE.init(this)
    }
}
