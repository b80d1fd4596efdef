/*
 * Stand-in for the S32 Debugger core plug-in's activator; it is the activator of the stand-ins bundle.
 * It holds the GDB client commands registered per device core.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.core;

import java.util.Map;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class S32DebuggerCoreActivator extends Plugin {

	private static final Map<String, String> DEVICE_CLIENT_COMMANDS = Map.of(
			"socx4_a53_0", "set architecture aarch64", //$NON-NLS-1$ //$NON-NLS-2$
			"socx4_a53_1", "set architecture aarch64", //$NON-NLS-1$ //$NON-NLS-2$
			"socx4_m7_0", "set architecture armv7e-m"); //$NON-NLS-1$ //$NON-NLS-2$

	private static S32DebuggerCoreActivator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public static S32DebuggerCoreActivator getDefault() {
		return plugin;
	}

	public static Map<String, String> getDeviceClientCommands() {
		return DEVICE_CLIENT_COMMANDS;
	}

	public String getBundleId() {
		return getBundle().getSymbolicName();
	}

	public void logError(String message) {
		getLog().error(message);
	}
}
