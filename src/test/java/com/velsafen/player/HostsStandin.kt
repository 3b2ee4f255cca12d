package com.velsafen.player

import standin.HostsServer

/** The HTTPS stand-in for the fixed hosts, started once on port 443 for the whole test JVM. */
object HostsStandin {
    val server: HostsServer by lazy { HostsServer.start(443) }
}
