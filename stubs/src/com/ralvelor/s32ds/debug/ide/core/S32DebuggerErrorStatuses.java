/*
 * Stand-in for the maker's debugger error statuses.
 */
package com.ralvelor.s32ds.debug.ide.core;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;

public class S32DebuggerErrorStatuses {

	public static IStatus getAttributesReadingFailedStatus(List<IStatus> readErrors) {
		return new MultiStatus(S32DebuggerErrorStatuses.class, 0, readErrors.toArray(new IStatus[0]),
				"Some attributes of the launch configuration could not be read.", null); //$NON-NLS-1$
	}
}
