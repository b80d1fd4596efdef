/*
 * Stand-in for the maker's launch state listener: keeps the list of suspended, live S32 launches and
 * tells its listeners, with that list as the event source, whenever it changes.
 */
package com.ralvelor.s32ds.debug.ide.core;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;

public class S32DSGdbLaunchStateListener {

	/** The list is changed only under this class's lock, from any thread. */
	private static final Realm ANY_THREAD = new Realm() {
		@Override
		public boolean isCurrent() {
			return true;
		}
	};

	/** Replaces its whole content at once, so each change fires one event. */
	private static class LaunchList extends WritableList<ILaunch> {
		LaunchList() {
			super(ANY_THREAD);
		}

		void replace(List<ILaunch> launches) {
			updateWrappedList(launches);
		}
	}

	private static final LaunchList SUSPENDED = new LaunchList();

	static {
		DebugPlugin.getDefault().addDebugEventListener(events -> update());
	}

	public static void addSuspendedListListener(IChangeListener listener) {
		SUSPENDED.addChangeListener(listener);
	}

	private static synchronized void update() {
		List<ILaunch> suspended = Arrays.stream(DebugPlugin.getDefault().getLaunchManager().getLaunches())
				.filter(launch -> launch instanceof S32DSGdbLaunch && !S32DSGdbLaunch.isShutdowned(launch) && ((S32DSGdbLaunch) launch).isSuspended())
				.collect(Collectors.toList());
		if (!suspended.equals(SUSPENDED)) {
			SUSPENDED.replace(suspended);
		}
	}
}
