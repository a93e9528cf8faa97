// Stand-in for the Bukkit server API: thrown when a disabled plugin tries to use the server.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IllegalPluginAccessException(String message) {
		super(message);
	}
}
