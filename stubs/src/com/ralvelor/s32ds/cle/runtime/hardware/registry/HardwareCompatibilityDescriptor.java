/*
 * Stand-in for the maker's hardware compatibility registry: the name under which a component (a
 * debugger) knows a piece of hardware.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.registry;

public class HardwareCompatibilityDescriptor {

	private final String hardwareTarget;

	public HardwareCompatibilityDescriptor(String hardwareTarget) {
		this.hardwareTarget = hardwareTarget;
	}

	public String getHardwareTarget() {
		return hardwareTarget;
	}
}
