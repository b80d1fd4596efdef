/*
 * Stand-in for an S32 Debugger session: GDB, the GDB server, the probe and the board are not here. The
 * target starts suspended and can be suspended, resumed and terminated. Its GDB takes queued commands
 * one at a time, prints each with its session on standard output, resumes the target on -exec-continue
 * and then calls the command's monitor done(). Its run control is registered for its DSF session. When
 * the target terminates, its GDB server process ends.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.core;

import com.ralvelor.s32ds.debug.ide.core.S32DSGdbLaunch;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.service.DsfServicesTracker;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.DebugElement;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IThread;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceRegistration;

public class S32DebugTarget extends DebugElement implements IDebugTarget, IRunControl {

	private final S32DSGdbLaunch launch;
	private final ExecutorService gdb = Executors.newSingleThreadExecutor();
	private final ServiceRegistration<IRunControl> runControl;
	private final S32GdbServerProcess server = new S32GdbServerProcess(this);
	private volatile boolean suspended = true;
	private volatile boolean terminated;

	public S32DebugTarget(S32DSGdbLaunch launch) {
		super(null);
		this.launch = launch;
		runControl = FrameworkUtil.getBundle(getClass()).getBundleContext().registerService(IRunControl.class, this,
				FrameworkUtil.asDictionary(Map.of(DsfServicesTracker.PROP_SESSION_ID, launch.getSession().getId())));
	}

	public void queueCommand(String command, IProgressMonitor monitor) {
		if (terminated) {
			return;
		}
		gdb.execute(() -> {
			System.out.println("[GDB session " + launch.getSession().getId() + "] " + command); //$NON-NLS-1$ //$NON-NLS-2$
			if ("-exec-continue".equals(command)) { //$NON-NLS-1$
				resume();
			}
			monitor.done();
		});
	}

	/**
	 * The context argument is ignored and the state of the whole target is returned, whereas a DSF
	 * run control service answers for the execution context it is given.
	 */
	@Override
	public boolean isSuspended(IExecutionDMContext context) {
		return isSuspended();
	}

	@Override
	public String getModelIdentifier() {
		return "com.ralvelor.s32ds.debug.ide.s32debugger.core"; //$NON-NLS-1$
	}

	@Override
	public IDebugTarget getDebugTarget() {
		return this;
	}

	@Override
	public ILaunch getLaunch() {
		return launch;
	}

	@Override
	public String getName() {
		return "S32 Debugger session " + launch.getSession().getId(); //$NON-NLS-1$
	}

	@Override
	public IProcess getProcess() {
		return server;
	}

	@Override
	public IThread[] getThreads() {
		return new IThread[0];
	}

	@Override
	public boolean hasThreads() {
		return false;
	}

	@Override
	public boolean supportsBreakpoint(IBreakpoint breakpoint) {
		return false;
	}

	@Override
	public void breakpointAdded(IBreakpoint breakpoint) {
	}

	@Override
	public void breakpointRemoved(IBreakpoint breakpoint, IMarkerDelta delta) {
	}

	@Override
	public void breakpointChanged(IBreakpoint breakpoint, IMarkerDelta delta) {
	}

	@Override
	public boolean canResume() {
		return suspended && !terminated;
	}

	@Override
	public boolean canSuspend() {
		return !suspended && !terminated;
	}

	@Override
	public boolean isSuspended() {
		return suspended;
	}

	@Override
	public void resume() {
		suspended = false;
		fireResumeEvent(DebugEvent.CLIENT_REQUEST);
	}

	@Override
	public void suspend() {
		suspended = true;
		fireSuspendEvent(DebugEvent.CLIENT_REQUEST);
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
		suspended = false;
		gdb.shutdown();
		runControl.unregister();
		fireTerminateEvent();
		server.terminate();
	}

	@Override
	public boolean canDisconnect() {
		return false;
	}

	@Override
	public void disconnect() {
	}

	@Override
	public boolean isDisconnected() {
		return false;
	}

	@Override
	public boolean supportsStorageRetrieval() {
		return false;
	}

	@Override
	public IMemoryBlock getMemoryBlock(long startAddress, long length) throws DebugException {
		throw new DebugException(Status.error("The S32 Debugger stand-in has no memory to read.")); //$NON-NLS-1$
	}
}
