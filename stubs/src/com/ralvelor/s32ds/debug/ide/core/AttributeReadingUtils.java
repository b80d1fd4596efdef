/*
 * Stand-in for the maker's handling of launch attributes that could not be read: they are logged.
 */
package com.ralvelor.s32ds.debug.ide.core;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;

public class AttributeReadingUtils {

	public static void handleAttributeReadingFailure(IStatus status) {
		ILog.of(AttributeReadingUtils.class).log(status);
	}
}
