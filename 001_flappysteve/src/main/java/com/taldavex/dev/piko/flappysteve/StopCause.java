/*
 * Reasons passed when a game is stopped, such as END, TIMEOUT or FORCED.
 */
package com.taldavex.dev.piko.flappysteve;

public enum StopCause {
	RELOAD, END, FORCED, NOTENOUGHPLAYERSLOBBY, NOTENOUGHPLAYERSGAME, TIMEOUT, CONSOLE;
}
