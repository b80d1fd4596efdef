/*
 * Stand-in for the S32 Debugger core's launch settings: each setting is one launch configuration
 * attribute "com.ralvelor.s32ds.debug.ide.s32debugger.core.<name>" with a default.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

@SuppressWarnings("nls")
public class S32DebuggerParams {

	private static final String PREFIX = "com.ralvelor.s32ds.debug.ide.s32debugger.core.";

	private static final Map<String, Object> DEFAULTS = new LinkedHashMap<>();

	static {
		DEFAULTS.put("deviceCoreId", "");
		DEFAULTS.put("deviceRevision", "");
		DEFAULTS.put("initializationScript", "");
		DEFAULTS.put("initialCore", true);
		DEFAULTS.put("devicePort", "");
		DEFAULTS.put("jtagSpeedKHz", "16000");
		DEFAULTS.put("remoteTimeoutInSeconds", "30");
		DEFAULTS.put("doResetAndDelay", true);
		DEFAULTS.put("delayInMSeconds", "200");
		DEFAULTS.put("doLaunchServer", true);
		DEFAULTS.put("serverPort", "45000");
		DEFAULTS.put("logEnabled", false);
		DEFAULTS.put("clientExecutable", "");
		DEFAULTS.put("clientCommands", "");
		DEFAULTS.put("forceThreadListUpdateOnSuspend", false);
		DEFAULTS.put("semihostingEnabled", true);
		DEFAULTS.put("semihostingPort", "45001");
		DEFAULTS.put("commandConnectionServerIp", "127.0.0.1");
		DEFAULTS.put("commandConnectionServerPort", "41475");
		DEFAULTS.put("useSecureDebugging", false);
		DEFAULTS.put("secureDebuggingType", "");
	}

	private final Map<String, Object> values = new HashMap<>(DEFAULTS);

	private final ArrayList<IStatus> readErrors = new ArrayList<>();

	public static S32DebuggerParams getParams(ILaunchConfiguration configuration) {
		S32DebuggerParams params = new S32DebuggerParams();
		DEFAULTS.forEach((name, value) -> {
			try {
				params.values.put(name, value instanceof Boolean
						? (Object) configuration.getAttribute(PREFIX + name, (Boolean) value)
						: configuration.getAttribute(PREFIX + name, (String) value));
			} catch (CoreException e) {
				params.readErrors.add(e.getStatus());
			}
		});
		return params;
	}

	public static void applyDefaults(ILaunchConfigurationWorkingCopy configuration) {
		new S32DebuggerParams().applyParams(configuration);
	}

	public void applyParams(ILaunchConfigurationWorkingCopy configuration) {
		values.forEach((name, value) -> {
			if (value instanceof Boolean) {
				configuration.setAttribute(PREFIX + name, (boolean) value);
			} else {
				configuration.setAttribute(PREFIX + name, (String) value);
			}
		});
	}

	public ArrayList<IStatus> getReadErrors() {
		return readErrors;
	}

	private String text(String name) {
		return (String) values.get(name);
	}

	private boolean flag(String name) {
		return (Boolean) values.get(name);
	}

	public String getDeviceCoreId() { return text("deviceCoreId"); }
	public void setDeviceCoreId(String value) { values.put("deviceCoreId", value); }
	public String getDeviceRevision() { return text("deviceRevision"); }
	public void setDeviceRevision(String value) { values.put("deviceRevision", value); }
	public String getInitializationScript() { return text("initializationScript"); }
	public void setInitializationScript(String value) { values.put("initializationScript", value); }
	public boolean isInitialCore() { return flag("initialCore"); }
	public void setInitialCore(boolean value) { values.put("initialCore", value); }
	public String getDevicePort() { return text("devicePort"); }
	public void setDevicePort(String value) { values.put("devicePort", value); }
	public String getJtagSpeedKHz() { return text("jtagSpeedKHz"); }
	public void setJtagSpeedKHz(String value) { values.put("jtagSpeedKHz", value); }
	public String getRemoteTimeoutInSeconds() { return text("remoteTimeoutInSeconds"); }
	public void setRemoteTimeoutInSeconds(String value) { values.put("remoteTimeoutInSeconds", value); }
	public boolean isDoResetAndDelay() { return flag("doResetAndDelay"); }
	public void setDoResetAndDelay(boolean value) { values.put("doResetAndDelay", value); }
	public String getDelayInMSeconds() { return text("delayInMSeconds"); }
	public void setDelayInMSeconds(String value) { values.put("delayInMSeconds", value); }
	public boolean isDoLaunchServer() { return flag("doLaunchServer"); }
	public void setDoLaunchServer(boolean value) { values.put("doLaunchServer", value); }
	public String getServerPort() { return text("serverPort"); }
	public void setServerPort(String value) { values.put("serverPort", value); }
	public boolean isLogEnabled() { return flag("logEnabled"); }
	public void setLogEnabled(boolean value) { values.put("logEnabled", value); }
	public String getClientExecutable() { return text("clientExecutable"); }
	public void setClientExecutable(String value) { values.put("clientExecutable", value); }
	public String getClientCommands() { return text("clientCommands"); }
	public void setClientCommands(String value) { values.put("clientCommands", value); }
	public boolean isForceThreadListUpdateOnSuspend() { return flag("forceThreadListUpdateOnSuspend"); }
	public void setForceThreadListUpdateOnSuspend(boolean value) { values.put("forceThreadListUpdateOnSuspend", value); }
	public boolean isSemihostingEnabled() { return flag("semihostingEnabled"); }
	public void setSemihostingEnabled(boolean value) { values.put("semihostingEnabled", value); }
	public String getSemihostingPort() { return text("semihostingPort"); }
	public void setSemihostingPort(String value) { values.put("semihostingPort", value); }
	public String getCommandConnectionServerIp() { return text("commandConnectionServerIp"); }
	public void setCommandConnectionServerIp(String value) { values.put("commandConnectionServerIp", value); }
	public String getCommandConnectionServerPort() { return text("commandConnectionServerPort"); }
	public void setCommandConnectionServerPort(String value) { values.put("commandConnectionServerPort", value); }
	public boolean isUseSecureDebugging() { return flag("useSecureDebugging"); }
	public void setUseSecureDebugging(boolean value) { values.put("useSecureDebugging", value); }
	public String getSecureDebuggingType() { return text("secureDebuggingType"); }
	public void setSecureDebuggingType(String value) { values.put("secureDebuggingType", value); }
}
