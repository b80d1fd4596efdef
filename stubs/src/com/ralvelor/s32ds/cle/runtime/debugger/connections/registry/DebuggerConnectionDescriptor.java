/*
 * Stand-in for the maker's debugger connection registry: a connection type of a debugger.
 */
package com.ralvelor.s32ds.cle.runtime.debugger.connections.registry;

public class DebuggerConnectionDescriptor {

	private final String connectionName;
	private final int priority;
	private final boolean ethernetConnection;

	public DebuggerConnectionDescriptor(String connectionName, int priority, boolean ethernetConnection) {
		this.connectionName = connectionName;
		this.priority = priority;
		this.ethernetConnection = ethernetConnection;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public int getPriority() {
		return priority;
	}

	public boolean isEthernetConnection() {
		return ethernetConnection;
	}
}
