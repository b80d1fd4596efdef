/*
 * Stand-in for the maker's status handler interface: a handler registered by id on the status-handler
 * extension point.
 */
package com.ralvelor.s32ds.ext.rcp.statushandlers;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

public interface RcpStatusHandler {

	Object handleStatus(IStatus status, Object source) throws CoreException;
}
