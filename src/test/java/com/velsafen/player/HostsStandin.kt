package com.velsafen.player

import app.net.RelayConfig
import standin.HostsServer
import standin.RelayServer

/** The HTTPS stand-in for the fixed hosts, started once on port 443 for the whole test JVM. */
object HostsStandin {
    /**
     * lazy, so the server starts on first use and the same instance serves every test in the JVM.
     * Port 443 can only be bound once.
     */
    val server: HostsServer by lazy { HostsServer.start(443) }
}

/** Runs [block] with RelayConfig pointed at a relay stand-in, then stops the relay and clears RelayConfig. */
fun withRelay(block: (RelayServer) -> Unit) {
    val relay = RelayServer.start(0, "standin-relay-token")
    RelayConfig.url = relay.baseUrl()
    RelayConfig.token = "standin-relay-token"
    try {
        block(relay)
    } finally {
        relay.stop()
        // Reset to empty strings even when [block] throws, so later tests run without a relay.
        RelayConfig.url = ""
        RelayConfig.token = ""
    }
}
