/*
 * Runs the cross-trigger commands against two live debug sessions of one device started by a
 * launch group, checking which commands are enabled and which GDB commands they send. The tests
 * share static state: the sessions launched in the first test stay up for the later ones, which is
 * why the methods are ordered. System.out is redirected into a buffer, and gdbCommands picks from
 * it the lines starting "[GDB session". Each saved configuration is recorded, and the class
 * cleanup terminates all launches, deletes the configurations and restores the console.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests;

import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.click;
import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.find;
import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelor.s32ds.debug.ide.core.S32DSGdbLaunch;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.CrossTriggeringMessages;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.CrossTriggeringSelectionDialog;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.CrossTriggeringState;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.memento.CrossTriggeringContextMemento;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.internal.core.groups.GroupLaunchConfigurationDelegate;
import org.eclipse.debug.internal.core.groups.GroupLaunchElement;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * A launch group of two S32 Debugger configurations on the two cross-trigger cores of one device, driven
 * through the four commands as the Debug view's buttons run them; each test is one job, in order.
 */
@SuppressWarnings({ "nls", "restriction" })
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CrossTriggeringTest {

	// Prefix joined to field names such as deviceCoreId and devicePort.
	private static final String CORE_ATTRIBUTE = "com.ralvelor.s32ds.debug.ide.s32debugger.core.";
	private static final String GROUP_TYPE = "com.ralvelor.s32ds.debug.ide.s32debugger.group.launch.s32DebuggerGroupLaunchConfigurationType";
	// The command ids come from the messages class, so they match the ids that the handlers and
	// buttons use.
	private static final String SETUP = CrossTriggeringMessages.CrossTriggerSetupId;
	private static final String RUN = CrossTriggeringMessages.CrossTriggerRunId;
	private static final String ENABLE_DISABLE = CrossTriggeringMessages.CrossTriggerEnableDiasableId;
	private static final String STOP = CrossTriggeringMessages.CrossTriggerEraseId;

	private static final ILaunchManager MANAGER = DebugPlugin.getDefault().getLaunchManager();
	// Kept so terminateAndDelete can put the console back.
	private static final PrintStream STDOUT = System.out;
	// Receives all console output after launchGroupOfTwoCores. Tests reset it so that each one
	// only sees its own GDB commands.
	private static final ByteArrayOutputStream GDB = new ByteArrayOutputStream();
	// Configurations in creation order, deleted at the end; right after setup the group is the
	// last entry.
	private static final List<ILaunchConfiguration> CONFIGS = new ArrayList<>();

	// Saves a S32 Debugger configuration for one core with a USB probe port written as
	// connection#probe#display name, and records it for deletion.
	private static ILaunchConfiguration coreConfiguration(String name, String deviceCoreId) throws Exception {
		ILaunchConfigurationWorkingCopy config = MANAGER.getLaunchConfigurationType(TabGroupFixture.TYPE).newInstance(null, name);
		config.setAttribute(CORE_ATTRIBUTE + "deviceCoreId", deviceCoreId);
		config.setAttribute(CORE_ATTRIBUTE + "devicePort", "USB#PRB-1#Debug probe PRB-1");
		ILaunchConfiguration saved = config.doSave();
		CONFIGS.add(saved);
		return saved;
	}

	@BeforeAll
	static void launchGroupOfTwoCores() throws Exception {
		// Set before anything launches, since the configurations name probe PRB-1 in devicePort.
		System.setProperty("s32debugger.probes", "PRB-1@SoC-X4");
		// Debugging in the Debug perspective, where the Debug view holds the buttons; no prompt to switch.
		PlatformUI.getWorkbench().showPerspective("org.eclipse.debug.ui.DebugPerspective", PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		// Autoflush is on so each printed line reaches GDB at once, before a test reads it.
		System.setOut(new PrintStream(GDB, true));
		ILaunchConfigurationWorkingCopy group = MANAGER.getLaunchConfigurationType(GROUP_TYPE).newInstance(null, "xt_group");
		List<GroupLaunchElement> members = new ArrayList<>();
		// Member indexes come from the list size, so the two cores get 0 and 1.
		for (String core : List.of("socx4_a53_0", "socx4_a53_1")) {
			GroupLaunchElement member = new GroupLaunchElement();
			member.index = members.size();
			member.name = coreConfiguration("xt_" + core, core).getName();
			// MODE_INHERIT launches each member in the group's own mode, debug here.
			member.mode = GroupLaunchElement.MODE_INHERIT;
			member.enabled = true;
			member.action = GroupLaunchElement.GroupElementPostLaunchAction.NONE;
			members.add(member);
		}
		// Writes the member list into the group's working copy, so it is stored by the save that
		// follows.
		GroupLaunchConfigurationDelegate.storeLaunchElements(group, members);
		CONFIGS.add(group.doSave());
	}

	@AfterAll
	static void terminateAndDelete() throws Exception {
		// Each launch is terminated and removed, so no session outlives this class.
		for (ILaunch launch : MANAGER.getLaunches()) {
			launch.terminate();
			MANAGER.removeLaunch(launch);
		}
		for (ILaunchConfiguration config : CONFIGS) {
			config.delete();
		}
		System.setOut(STDOUT);
	}

	// Reads enablement the way the Debug view's buttons do, from the command service.
	private static boolean enabled(String commandId) {
		return PlatformUI.getWorkbench().getService(ICommandService.class).getCommand(commandId).isEnabled();
	}

	private static void execute(String commandId) throws Exception {
		// A null event runs the command as a button press with no extra context would.
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(commandId, null);
	}

	private static List<String> gdbCommands() {
		// For example "[GDB session 1] xt_run" yields "xt_run": the text after the first "] ", at
		// indexOf plus 2.
		return GDB.toString().lines().filter(line -> line.startsWith("[GDB session")).map(line -> line.substring(line.indexOf("] ") + 2))
				.collect(Collectors.toList());
	}

	private static List<S32DSGdbLaunch> sessions() {
		// Keeps only running S32DSGdbLaunch instances, so terminated ones do not count.
		return Arrays.stream(MANAGER.getLaunches()).filter(l -> l instanceof S32DSGdbLaunch && !l.isTerminated()).map(S32DSGdbLaunch.class::cast)
				.collect(Collectors.toList());
	}

	@Test
	@Order(1)
	void setupIsEnabledOnlyWithGroupAndTwoLiveCrossTriggerSessions() throws Exception {
		// Setup stays off before the group has launched.
		assertFalse(enabled(SETUP));
		// The group is the last configuration here; launching it starts both core sessions.
		CONFIGS.get(CONFIGS.size() - 1).launch(ILaunchManager.DEBUG_MODE, new NullProgressMonitor());
		waitUntil(() -> sessions().size() == 2 && enabled(SETUP));

		// A third session on a non-cross-trigger core turns Setup off, and ending that session
		// turns it on again.
		ILaunch other = coreConfiguration("xt_z4", "socz2_z4_0").launch(ILaunchManager.DEBUG_MODE, new NullProgressMonitor());
		waitUntil(() -> !enabled(SETUP));
		other.terminate();
		MANAGER.removeLaunch(other);
		waitUntil(() -> enabled(SETUP));
	}

	@Test
	@Order(2)
	void setupErasesThenSendsSelectionSavesMementoAndTurnsButtonsOn() throws Exception {
		List<String> rows = new ArrayList<>();
		List<Boolean> okEnabled = new ArrayList<>();
		// The action is registered before execute, because the modal dialog runs its own event
		// loop and the timer fires inside it. The lists are filled there and checked after execute
		// returns.
		TabGroupFixture.onDialog(CrossTriggeringSelectionDialog.class, shell -> {
			Arrays.stream(find(shell, Table.class, null).getItems()).map(TableItem::getText).forEach(rows::add);
			Button ok = find(shell, Button.class, "OK");
			Button sources = find(shell, Button.class, "Select/Deselect All Sources");
			// OK goes false with nothing ticked, stays false with sources only, turns true once
			// destinations are added and goes false again when sources are cleared. The last click
			// re-ticks sources, so both cores are source and destination.
			okEnabled.add(ok.isEnabled());
			click(sources);
			okEnabled.add(ok.isEnabled());
			click(find(shell, Button.class, "Select/Deselect All Destinations"));
			okEnabled.add(ok.isEnabled());
			click(sources);
			okEnabled.add(ok.isEnabled());
			click(sources);
			click(ok);
		});
		// Blocks until the dialog closes.
		execute(SETUP);
		waitUntil(() -> enabled(RUN) && enabled(ENABLE_DISABLE) && enabled(STOP));

		assertEquals(List.of("Cortex-A53 #0 Cluster 0", "Cortex-A53 #1 Cluster 0"), rows);
		assertEquals(List.of(false, false, true, false), okEnabled);
		// Setup first clears any earlier setup with xt_remove, then sends the ticked sources and
		// destinations.
		assertEquals(List.of("xt_remove", "xt_set sources A53_0 A53_1 destinations A53_0 A53_1"), gdbCommands());
		// Reading the memento for device socx4 shows the selection was stored for each core.
		List<CrossTriggeringState> saved = new ArrayList<>(new CrossTriggeringContextMemento("socx4").restoreFromMemento(new ArrayList<>()));
		assertEquals(List.of("socx4_a53_0", "socx4_a53_1"), saved.stream().map(CrossTriggeringState::getDeviceCoreId).collect(Collectors.toList()));
		assertTrue(saved.stream().allMatch(state -> state.isSource() && state.isDestination()));
	}

	@Test
	@Order(3)
	void runSendsXtRunThenContinuesEverySuspendedSession() throws Exception {
		GDB.reset();
		execute(RUN);
		waitUntil(() -> sessions().stream().noneMatch(S32DSGdbLaunch::isSuspended));
		// One xt_run, then one -exec-continue for each of the two suspended sessions.
		assertEquals(List.of("xt_run", "-exec-continue", "-exec-continue"), gdbCommands());
	}

	@Test
	@Order(4)
	void withNoSuspendedSessionEveryButtonIsOffUntilOneIsSuspendedAgain() throws Exception {
		waitUntil(() -> !enabled(SETUP) && !enabled(RUN) && !enabled(ENABLE_DISABLE) && !enabled(STOP));
		// Suspending a single session is enough to bring every button back.
		sessions().get(0).getDebugTarget().suspend();
		waitUntil(() -> enabled(SETUP) && enabled(RUN) && enabled(ENABLE_DISABLE) && enabled(STOP));
	}

	@Test
	@Order(5)
	void enableDisableTogglesCrossTriggeringAndRun() throws Exception {
		GDB.reset();
		// The first toggle sends xt_enable false and turns Run off; the second sends true and
		// turns it on again.
		execute(ENABLE_DISABLE);
		waitUntil(() -> !enabled(RUN));
		execute(ENABLE_DISABLE);
		waitUntil(() -> enabled(RUN));
		assertEquals(List.of("xt_enable false", "xt_enable true"), gdbCommands());
	}

	@Test
	@Order(6)
	void stopRemovesSetupAndTurnsButtonsOff() throws Exception {
		GDB.reset();
		// Stop sends xt_remove and turns off Run, Enable/Disable and Stop; the state of Setup is
		// not checked here.
		execute(STOP);
		waitUntil(() -> !enabled(RUN) && !enabled(ENABLE_DISABLE) && !enabled(STOP));
		assertEquals(List.of("xt_remove"), gdbCommands());
	}

	@Test
	@Order(7)
	void endOfGdbServerReturnsToIdle() throws Exception {
		// The boxes come back from the memento, so OK is enabled at once.
		TabGroupFixture.onDialog(CrossTriggeringSelectionDialog.class, shell -> click(find(shell, Button.class, "OK")));
		execute(SETUP);
		waitUntil(() -> enabled(RUN));
		// Ending one core's session is enough to turn Run, Enable/Disable and Stop off.
		sessions().get(1).terminate();
		waitUntil(() -> !enabled(RUN) && !enabled(ENABLE_DISABLE) && !enabled(STOP));
	}
}
