/*
 * Stand-in for the GDB server process of an S32 Debugger session (a program that is not here). When it
 * ends, its session ends too and the server termination status handler is called.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.core;

import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandlers;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IStreamsProxy;

public class S32GdbServerProcess extends PlatformObject implements IProcess {

	private static final String SERVER_TERMINATION_HANDLER = "com.ralvelor.s32ds.debug.ide.s32debugger.ui.serverTerminationStatusHandler"; //$NON-NLS-1$

	private final S32DebugTarget session;
	private final Map<String, String> attributes = new HashMap<>();
	private volatile boolean terminated;

	public S32GdbServerProcess(S32DebugTarget session) {
		this.session = session;
	}

	@Override
	public String getLabel() {
		return "GDB server of " + session.getName(); //$NON-NLS-1$
	}

	@Override
	public ILaunch getLaunch() {
		return session.getLaunch();
	}

	@Override
	public IStreamsProxy getStreamsProxy() {
		return null;
	}

	@Override
	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	@Override
	public String getAttribute(String key) {
		return attributes.get(key);
	}

	/**
	 * This gives 0 even while the process is still running, whereas the Eclipse IProcess contract
	 * has this method throw a DebugException until the process has terminated.
	 */
	@Override
	public int getExitValue() {
		return 0;
	}

	@Override
	public boolean canTerminate() {
		return !terminated;
	}

	@Override
	public boolean isTerminated() {
		return terminated;
	}

	@Override
	public void terminate() {
		if (terminated) {
			return;
		}
		terminated = true;
		DebugPlugin.getDefault().fireDebugEventSet(new DebugEvent[] { new DebugEvent(this, DebugEvent.TERMINATE) });
		session.terminate();
		try {
			RcpStatusHandlers.handleStatus(SERVER_TERMINATION_HANDLER, Status.info("The GDB server has ended."), getLaunch()); //$NON-NLS-1$
		} catch (CoreException e) {
			S32DebuggerCoreActivator.getDefault().getLog().log(e.getStatus());
		}
	}
}
