/*
 * Stand-in for the S32 Debugger core's settings check. Errors: no or an unknown device core, a speed,
 * time or port that is not a whole number in range, a server IP that is not an IP or host. Warnings:
 * no debug probe for the initial core (an error when launching), no GDB client.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.validation;

import com.ralvelor.s32ds.cle.runtime.debugger.connections.registry.DeviceConnection;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;
import com.ralvelor.s32ds.debug.ide.core.DebuggerUtils;

import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

@SuppressWarnings("nls")
public class S32DebuggerAttributesValidator {

	public ArrayList<IStatus> validateDebuggerParameters(S32DebuggerParams params, boolean launching) {
		ArrayList<IStatus> statuses = new ArrayList<>();
		if (params.getDeviceCoreId().isEmpty()) {
			statuses.add(Status.error("No device and core are selected."));
		} else if (DeviceDescriptors.getDeviceCoreDescriptor(params.getDeviceCoreId()) == null) {
			statuses.add(Status.error("Unknown device core: " + params.getDeviceCoreId()));
		}
		if (params.isInitialCore()) {
			checkRange(statuses, "JTAG speed", params.getJtagSpeedKHz(), 1, 100000);
			checkRange(statuses, "Timeout", params.getRemoteTimeoutInSeconds(), 1, 3600);
			if (params.isDoResetAndDelay()) {
				checkRange(statuses, "Delay", params.getDelayInMSeconds(), 0, 600000);
			}
			DeviceConnection probe = DeviceConnection.createFromFullConnectionString(params.getDevicePort());
			if (probe == null || probe.getDeviceConnectionData().isEmpty()) {
				String message = "No debug probe is selected.";
				statuses.add(launching ? Status.error(message) : Status.warning(message));
			}
		}
		checkRange(statuses, "GDB server port", params.getServerPort(), 1, 65535);
		if (params.isSemihostingEnabled()) {
			checkRange(statuses, "Semihosting port", params.getSemihostingPort(), 1, 65535);
		}
		if (!DebuggerUtils.validateIpOrHost(params.getCommandConnectionServerIp())) {
			statuses.add(Status.error("The command connection server IP is not valid: " + params.getCommandConnectionServerIp()));
		}
		checkRange(statuses, "Command connection server port", params.getCommandConnectionServerPort(), 1, 65535);
		if (params.getClientExecutable().isEmpty()) {
			statuses.add(Status.warning("No GDB client is set."));
		}
		return statuses;
	}

	private static void checkRange(ArrayList<IStatus> statuses, String name, String value, int min, int max) {
		try {
			int number = Integer.parseInt(value);
			if (number >= min && number <= max) {
				return;
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		statuses.add(Status.error(String.format("%s must be a whole number from %d to %d: '%s'", name, min, max, value)));
	}
}
