package com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering;

/**
 * Cross triggering role of one device core: a source, a destination, both or none.
 */
public class CrossTriggeringState {

	private final String deviceCoreId;

	private boolean source;

	private boolean destination;

	public CrossTriggeringState(String deviceCoreId) {
		this.deviceCoreId = deviceCoreId;
	}

	public String getDeviceCoreId() {
		return deviceCoreId;
	}

	public boolean isSource() {
		return source;
	}

	public void setSource(boolean source) {
		this.source = source;
	}

	public boolean isDestination() {
		return destination;
	}

	public void setDestination(boolean destination) {
		this.destination = destination;
	}
}
