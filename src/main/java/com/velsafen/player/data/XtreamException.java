/*
 * Checked exception that carries only a message, with no cause.
 */
package com.velsafen.player.data;

import org.jetbrains.annotations.NotNull;

public final class XtreamException extends Exception {
    public XtreamException(@NotNull String message) {
        super(message);
    }
}
