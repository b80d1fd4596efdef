/*
 * Stand-in for the maker's probe firmware updater. The probe is a device that is not here, so there is
 * no firmware to update.
 */
package com.ralvelor.s32ds.debug.ide.ui;

public class S32DebugProbeFirmwareUpdater {

	public static void updateFW106IfNeeded() {
		// No probe firmware to check.
	}
}
