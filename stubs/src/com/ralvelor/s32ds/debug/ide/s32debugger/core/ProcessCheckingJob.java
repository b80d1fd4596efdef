/*
 * Stand-in for the S32 Debugger core's cancellation flag of a running probe check.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.core;

public class ProcessCheckingJob {

	private final String name;
	private volatile boolean cancelled;

	public ProcessCheckingJob(String name) {
		this.name = name;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean getIsCancelled() {
		return cancelled;
	}

	@Override
	public String toString() {
		return name;
	}
}
