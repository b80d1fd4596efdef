/*
 * Stand-in for the maker's device descriptor lookups over the device registry.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.registry.core;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.ClusterDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceRegistry;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceDescriptors {

	private static final DeviceRegistry REGISTRY = new DeviceRegistry();

	public static DeviceRegistry getDeviceRegistry() {
		return REGISTRY;
	}

	public static DeviceCoreDescriptor getDeviceCoreDescriptor(String deviceCoreId) {
		return REGISTRY.getDeviceCoreDescriptors().stream().filter(c -> c.getId().equals(deviceCoreId)).findFirst().orElse(null);
	}

	public static List<DeviceCoreDescriptor> getDeviceCoreDescriptors(String deviceId) {
		return REGISTRY.getDeviceCoreDescriptors().stream().filter(c -> c.getDeviceId().equals(deviceId)).collect(Collectors.toList());
	}

	public static DeviceDescriptor getDeviceDescriptor(String deviceId) {
		return REGISTRY.getDeviceDescriptors().stream().filter(d -> d.getId().equals(deviceId)).findFirst().orElse(null);
	}

	public static List<ClusterDescriptor> getClusterDescriptorsByDeviceId(String deviceId) {
		return REGISTRY.getClusterDescriptors(deviceId);
	}
}
