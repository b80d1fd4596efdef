/*
 * Stand-in for the maker's debugger connection registry: the connection types of the S32 Debugger,
 * USB (priority 1) and Ethernet (priority 2), and their probe accessors.
 */
package com.ralvelor.s32ds.cle.runtime.debugger.connections.registry;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DebuggerConnections {

	private static final List<DebuggerConnectionDescriptor> S32DEBUGGER_CONNECTIONS = List.of(
			new DebuggerConnectionDescriptor("Ethernet", 2, true), //$NON-NLS-1$
			new DebuggerConnectionDescriptor("USB", 1, false)); //$NON-NLS-1$

	private static final Map<String, DebuggerConnectionAccessor> ACCESSORS = Map.of(
			"Ethernet", new DebuggerConnectionAccessor("10000"), //$NON-NLS-1$ //$NON-NLS-2$
			"USB", new DebuggerConnectionAccessor("16000")); //$NON-NLS-1$ //$NON-NLS-2$

	public static Collection<DebuggerConnectionDescriptor> getDebuggerConnectionDeviceDescriptors(String debuggerId) {
		return "s32debugger".equals(debuggerId) ? S32DEBUGGER_CONNECTIONS : List.of(); //$NON-NLS-1$
	}

	public static DebuggerConnectionDescriptor getDebuggerConnectionDescriptorByConnectionName(String connectionName) {
		return S32DEBUGGER_CONNECTIONS.stream().filter(d -> d.getConnectionName().equals(connectionName)).findFirst().orElse(null);
	}

	public static DebuggerConnectionAccessor getDebuggerConnectionAccessorByConnectionName(String connectionName) {
		return ACCESSORS.get(connectionName);
	}
}
