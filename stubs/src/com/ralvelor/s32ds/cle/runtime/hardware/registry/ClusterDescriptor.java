/*
 * Stand-in for the maker's hardware registry: a cluster of cores of one device.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.registry;

import com.ralvelor.s32ds.ext.rcp.registry.EntityDescriptor;

public class ClusterDescriptor extends EntityDescriptor {

	private final String deviceId;

	public ClusterDescriptor(String id, String name, String deviceId) {
		super(id, name);
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
