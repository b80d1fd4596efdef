/*
 * Stand-in for the maker's hardware registry: a device.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.registry;

import com.ralvelor.s32ds.ext.rcp.registry.EntityDescriptor;

public class DeviceDescriptor extends EntityDescriptor {

	public DeviceDescriptor(String id, String name) {
		super(id, name);
	}
}
