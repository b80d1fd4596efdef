/*
 * Stand-in for the S32 Debugger core's source lookup director, which the Source tab of the launch type
 * needs: it looks sources up in the containers of the configuration.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.core;

import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupDirector;

public class S32DebuggerSourceLookupDirector extends AbstractSourceLookupDirector {

	@Override
	public void initializeParticipants() {
		// No debug model of the stand-in has sources to look up.
	}
}
