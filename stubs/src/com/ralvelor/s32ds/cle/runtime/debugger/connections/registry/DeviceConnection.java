/*
 * Stand-in for the maker's device connection: a connection type, its data (a probe serial or a host)
 * and a name to show, kept as the full connection string "type#data#name".
 */
package com.ralvelor.s32ds.cle.runtime.debugger.connections.registry;

public class DeviceConnection {

	private static final String SEPARATOR = "#"; //$NON-NLS-1$

	private final String deviceConnectionId;
	private final boolean ethernet;
	private String deviceConnectionData = ""; //$NON-NLS-1$
	private String deviceUiFriendlyName = ""; //$NON-NLS-1$

	public DeviceConnection(String deviceConnectionId, boolean ethernet) {
		this.deviceConnectionId = deviceConnectionId;
		this.ethernet = ethernet;
	}

	/**
	 * @return the connection, or null when the string names no known connection type
	 */
	public static DeviceConnection createFromFullConnectionString(String connectionString) {
		String[] parts = connectionString.split(SEPARATOR, -1);
		DebuggerConnectionDescriptor descriptor = DebuggerConnections.getDebuggerConnectionDescriptorByConnectionName(parts[0]);
		if (descriptor == null || parts.length != 3) {
			return null;
		}
		DeviceConnection connection = new DeviceConnection(parts[0], descriptor.isEthernetConnection());
		connection.setDeviceConnectionData(parts[1]);
		connection.setDeviceUiFriendlyName(parts[2]);
		return connection;
	}

	public String getFullConnectionString() {
		return String.join(SEPARATOR, deviceConnectionId, deviceConnectionData, deviceUiFriendlyName);
	}

	public String getDeviceConnectionId() {
		return deviceConnectionId;
	}

	public boolean isUsbConnection() {
		return !ethernet;
	}

	public String getDeviceConnectionData() {
		return deviceConnectionData;
	}

	public void setDeviceConnectionData(String deviceConnectionData) {
		this.deviceConnectionData = deviceConnectionData;
	}

	public String getDeviceUiFriendlyName() {
		return deviceUiFriendlyName;
	}

	public void setDeviceUiFriendlyName(String deviceUiFriendlyName) {
		this.deviceUiFriendlyName = deviceUiFriendlyName;
	}
}
