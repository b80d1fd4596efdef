/*
 * Stand-in for CDT's DSF run control service: whether the session's target is suspended.
 */
package org.eclipse.cdt.dsf.debug.service;

public interface IRunControl {

	interface IExecutionDMContext {
	}

	boolean isSuspended(IExecutionDMContext context);
}
