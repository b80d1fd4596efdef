/*
 * Stand-in for the maker's probe access of one connection type. The probes are devices: the ones
 * attached now are read from the system property s32debugger.probes, a comma-separated list of
 * "serial" or "serial@board" (the board connected to that probe), which the start command and the
 * tests set.
 */
package com.ralvelor.s32ds.cle.runtime.debugger.connections.registry;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DebuggerConnectionAccessor {

	public static final String PROBES_PROPERTY = "s32debugger.probes"; //$NON-NLS-1$

	private final String baseSpeed;

	public DebuggerConnectionAccessor(String baseSpeed) {
		this.baseSpeed = baseSpeed;
	}

	public String getBaseSpeed() {
		return baseSpeed;
	}

	/**
	 * @return the serial of each probe attached now and the board connected to it ("" for none)
	 */
	public static Map<String, String> getAttachedProbes() {
		Map<String, String> probes = new LinkedHashMap<>();
		for (String entry : System.getProperty(PROBES_PROPERTY, "").split(",")) { //$NON-NLS-1$ //$NON-NLS-2$
			String[] probe = entry.trim().split("@", 2); //$NON-NLS-1$
			if (!probe[0].isEmpty()) {
				probes.put(probe[0], probe.length > 1 ? probe[1] : ""); //$NON-NLS-1$
			}
		}
		return probes;
	}

	public Collection<DeviceConnection> getActiveDeviceConnections(DebuggerConnectionDescriptor descriptor) {
		if (descriptor.isEthernetConnection()) {
			return List.of();
		}
		return getAttachedProbes().keySet().stream().map(serial -> {
			DeviceConnection connection = new DeviceConnection(descriptor.getConnectionName(), false);
			connection.setDeviceConnectionData(serial);
			connection.setDeviceUiFriendlyName("Debug probe " + serial); //$NON-NLS-1$
			return connection;
		}).collect(Collectors.toList());
	}
}
