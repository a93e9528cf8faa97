/*
 * Lifecycle states an arena moves through, set with Arena.setStatus.
 */
package com.taldavex.dev.piko.flappysteve;

public enum ArenaStatus { 
	STARTING, LOBBY, INGAME, CLOSED, VIP;
}
