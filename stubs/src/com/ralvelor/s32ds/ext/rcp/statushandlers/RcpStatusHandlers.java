/*
 * Stand-in for the maker's status handler registry: finds the handler registered under an id on the
 * extension point com.ralvelor.s32ds.ext.rcp.statusHandlers and calls it.
 */
package com.ralvelor.s32ds.ext.rcp.statushandlers;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class RcpStatusHandlers {

	private static final String EXTENSION_POINT = "com.ralvelor.s32ds.ext.rcp.statusHandlers"; //$NON-NLS-1$

	public static Object handleStatus(String id, IStatus status, Object source) throws CoreException {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			if (id.equals(element.getAttribute("id"))) { //$NON-NLS-1$
				return ((RcpStatusHandler) element.createExecutableExtension("class")).handleStatus(status, source); //$NON-NLS-1$
			}
		}
		throw new CoreException(Status.error("No status handler is registered under " + id)); //$NON-NLS-1$
	}
}
