/*
 * Stand-in for the maker's device registry. Its data: device SoC-X4 with two Cortex-A53 cores in a
 * cluster (CCS remote and cross triggering) and a Cortex-M7 core (cross triggering); device SoC-Z2 with
 * two e200 cores, which are not Cortex.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.registry;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceRegistry {

	private final List<DeviceDescriptor> devices = List.of(
			new DeviceDescriptor("socx4", "SoC-X4"), //$NON-NLS-1$ //$NON-NLS-2$
			new DeviceDescriptor("socz2", "SoC-Z2")); //$NON-NLS-1$ //$NON-NLS-2$

	private final List<ClusterDescriptor> clusters = List.of(
			new ClusterDescriptor("socx4_cluster0", "Cluster 0", "socx4")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	private final List<DeviceCoreDescriptor> cores = List.of(
			new DeviceCoreDescriptor("socx4_a53_0", "Cortex-A53 #0", "socx4", "Cortex-A53", "socx4_cluster0", true, true), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			new DeviceCoreDescriptor("socx4_a53_1", "Cortex-A53 #1", "socx4", "Cortex-A53", "socx4_cluster0", true, true), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			new DeviceCoreDescriptor("socx4_m7_0", "Cortex-M7 #0", "socx4", "Cortex-M7", "", false, true), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			new DeviceCoreDescriptor("socz2_z4_0", "e200z4 #0", "socz2", "e200z4", "", false, false), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			new DeviceCoreDescriptor("socz2_z2_0", "e200z2 #0", "socz2", "e200z2", "", false, false)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	public ClusterDescriptor getClusterDescriptor(String clusterId) {
		return clusters.stream().filter(c -> c.getId().equals(clusterId)).findFirst().orElse(null);
	}

	public List<DeviceDescriptor> getDeviceDescriptors() {
		return devices;
	}

	public List<DeviceCoreDescriptor> getDeviceCoreDescriptors() {
		return cores;
	}

	public List<ClusterDescriptor> getClusterDescriptors(String deviceId) {
		return clusters.stream().filter(c -> c.getDeviceId().equals(deviceId)).collect(Collectors.toList());
	}
}
