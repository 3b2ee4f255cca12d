package com.velsafen.player.data

import android.content.Context

/** Db is a process-wide singleton; each test starts from a new one on its own application. */
fun freshDb(context: Context): Db {
    // The private static field "instance" holds the singleton. The old Db is closed and the field
    // cleared, so Db.get builds a new one.
    val field = Db::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as Db?)?.close()
    field.set(null, null)
    return Db.get(context)
}
