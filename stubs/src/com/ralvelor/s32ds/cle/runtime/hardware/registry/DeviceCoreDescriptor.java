/*
 * Stand-in for the maker's hardware registry: one core of a device, with its core type (coreId), its
 * cluster (empty for none) and what the debugger supports on it.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.registry;

import com.ralvelor.s32ds.ext.rcp.registry.EntityDescriptor;

public class DeviceCoreDescriptor extends EntityDescriptor {

	private final String deviceId;
	private final String coreId;
	private final String clusterId;
	private final boolean ccsRemoteSupport;
	private final boolean crossTriggerSupport;

	public DeviceCoreDescriptor(String id, String name, String deviceId, String coreId, String clusterId, boolean ccsRemoteSupport, boolean crossTriggerSupport) {
		super(id, name);
		this.deviceId = deviceId;
		this.coreId = coreId;
		this.clusterId = clusterId;
		this.ccsRemoteSupport = ccsRemoteSupport;
		this.crossTriggerSupport = crossTriggerSupport;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getCoreId() {
		return coreId;
	}

	public String getClusterId() {
		return clusterId;
	}

	public boolean getCcsRemoteSupport() {
		return ccsRemoteSupport;
	}

	public boolean getCrossTriggerSupport() {
		return crossTriggerSupport;
	}
}
