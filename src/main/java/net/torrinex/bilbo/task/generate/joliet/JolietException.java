/*
 * Raised when the Joliet formatter runs out of versioned names to try, carrying a message and an
 * optional cause.
 */
package net.torrinex.bilbo.task.generate.joliet;

import net.torrinex.bilbo.task.generate.FormatException;

public class JolietException extends FormatException {

    public JolietException(String message) {
        super(message);
    }

    public JolietException(String message, Throwable e) {
        super(message, e);
    }
}
