/*
 * Stand-in for the S32 Debugger core's launch delegate: checks the settings, stores the secure
 * debugging entry of the configuration, and starts an S32DSGdbLaunch with the session stand-in and its GDB server.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.core;

import com.ralvelor.s32ds.cle.runtime.storage.sensitive.info.StorageDispatchers;
import com.ralvelor.s32ds.debug.ide.core.S32DSGdbLaunch;
import com.ralvelor.s32ds.debug.ide.s32debugger.validation.S32DebuggerAttributesValidator;
import com.ralvelor.s32ds.debug.ide.s32debugger.validation.S32DebuggerParams;

import java.util.Optional;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

public class S32DebuggerLaunchDelegate extends LaunchConfigurationDelegate {

	@Override
	public ILaunch getLaunch(ILaunchConfiguration configuration, String mode) {
		return new S32DSGdbLaunch(configuration, mode, null);
	}

	@Override
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
		S32DebuggerParams params = S32DebuggerParams.getParams(configuration);
		Optional<IStatus> error = new S32DebuggerAttributesValidator().validateDebuggerParameters(params, true).stream()
				.filter(status -> status.getSeverity() == IStatus.ERROR).findFirst();
		if (error.isPresent()) {
			throw new CoreException(error.get());
		}
		if (params.isUseSecureDebugging()) {
			StorageDispatchers.getStorageDispatcher().putProtectedSettings(configuration.getName(), params.getSecureDebuggingType());
		}
		S32DebugTarget target = new S32DebugTarget((S32DSGdbLaunch) launch);
		launch.addProcess(target.getProcess());
		launch.addDebugTarget(target);
		target.fireCreationEvent();
	}
}
