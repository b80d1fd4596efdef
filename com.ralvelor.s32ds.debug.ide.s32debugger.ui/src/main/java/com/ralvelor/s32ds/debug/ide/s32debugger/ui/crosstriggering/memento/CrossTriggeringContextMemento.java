/*
 * Stores a collection of cross-triggering states in an Eclipse IMemento and rebuilds them from it.
 * Each state becomes one child that holds a device core id and its source and destination flags.
 * The constructor passes the class's simple name and the given memento id to RcpMementos, whose
 * saveToMemento and restoreFromMemento hooks this class overrides.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.memento;

import com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.S32DebuggerUIActivator;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.CrossTriggeringState;
import com.ralvelor.s32ds.ext.rcp.runtime.ui.memento.RcpMementos;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IMemento;

/**
 * The cross triggering memento.
 *
 */
public class CrossTriggeringContextMemento extends RcpMementos<Collection<CrossTriggeringState>> {

	/**
	 * Child names are this prefix plus a running counter, so three states give state_0, state_1
	 * and state_2.
	 */
	private static final String	STATE_CHILD							= "state_";

	private static final String	CROSSTRIGGER_DEVICECOREID			= "device_core_id";

	private static final String	CROSSTRIGGER_SOURCE					= "source";

	private static final String	CROSSTRIGGER_DESTINATION			= "destination";


	/**
	 * Constructor.
	 * @param mementoId {@link String}, the memento id.
	 */
	public CrossTriggeringContextMemento(String mementoId) {
		super(CrossTriggeringContextMemento.class.getSimpleName(), mementoId);
	}

	@Override
	protected void saveToMemento(IMemento memento, Collection<CrossTriggeringState> statesList) {
		int number = 0;

		for(CrossTriggeringState state : statesList) {
			// The post-increment uses the current value first, so numbering starts at 0.
			final IMemento memSpaceChild = memento.createChild(STATE_CHILD + String.valueOf(number++));
			memSpaceChild.putString(CROSSTRIGGER_DEVICECOREID, state.getDeviceCoreId());
			memSpaceChild.putBoolean(CROSSTRIGGER_SOURCE, state.isSource());
			memSpaceChild.putBoolean(CROSSTRIGGER_DESTINATION, state.isDestination());
		}
	}

	@Override
	protected Collection<CrossTriggeringState> restoreFromMemento(IMemento memento, Collection<CrossTriggeringState> statesList) {
		// Restoring reads every child whatever its name, in the memento's order.
		final IMemento[] states = memento.getChildren();

		// With no children, an immutable empty list is returned and the caller's collection is
		// left untouched.
		if (states.length==0) {
			return Collections.emptyList();
		}


		Arrays.stream(states).forEach(child -> {
			final CrossTriggeringState state = new CrossTriggeringState(child.getString(CROSSTRIGGER_DEVICECOREID));
			state.setSource(child.getBoolean(CROSSTRIGGER_SOURCE));
			state.setDestination(child.getBoolean(CROSSTRIGGER_DESTINATION));
			// States are appended to the caller's collection, so entries already in it remain, and
			// that same collection is returned.
			statesList.add(state);
		});

		return statesList;
	}

	protected IPreferenceStore getPreferenceStore() {
		return S32DebuggerUIActivator.getInstance().getPreferenceStore();
	}
}
