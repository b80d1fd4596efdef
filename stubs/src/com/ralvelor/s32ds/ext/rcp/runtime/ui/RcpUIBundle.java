/*
 * Stand-in for the maker's RCP UI bundle base class: an AbstractUIPlugin that logs under its bundle id.
 */
package com.ralvelor.s32ds.ext.rcp.runtime.ui;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public abstract class RcpUIBundle extends AbstractUIPlugin {

	protected abstract String getBundleId();

	public void log(IStatus status) {
		getLog().log(status);
	}

	public void logError(String message, Throwable exception) {
		log(new Status(IStatus.ERROR, getBundleId(), message, exception));
	}
}
