/*
 * Stand-in for the maker's hardware compatibility registry: the names under which the S32 Debugger
 * knows the cross-trigger cores of the device registry.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.registry.core;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.HardwareCompatibilityDescriptor;

import java.util.Map;

public class HardwareCompatibilityDescriptors {

	private static final Map<String, String> S32DEBUGGER_TARGETS = Map.of(
			"socx4_a53_0", "A53_0", //$NON-NLS-1$ //$NON-NLS-2$
			"socx4_a53_1", "A53_1", //$NON-NLS-1$ //$NON-NLS-2$
			"socx4_m7_0", "M7_0"); //$NON-NLS-1$ //$NON-NLS-2$

	public static HardwareCompatibilityDescriptor getCompatibleHardwareByComponent(String component, String hardwareId) {
		String target = "s32debugger".equals(component) ? S32DEBUGGER_TARGETS.get(hardwareId) : null; //$NON-NLS-1$
		return target == null ? null : new HardwareCompatibilityDescriptor(target);
	}
}
