/*
 * Builds and drives the Debugger launch-configuration tab. createControl lays out seven widget
 * groups: hardware, probe connection, communication speed, GDB server, GDB client, semihosting and
 * secure debugging. initializeFrom loads an S32DebuggerParams read from the configuration into
 * those widgets, and performApply copies the widgets into a fresh S32DebuggerParams and writes it
 * to the working copy. Most widget listeners call scheduleUpdateJob or
 * updateLaunchConfigurationDialog, so the dialog re-runs isValid, which delegates to
 * S32DebuggerAttributesValidator. deviceCoreId, deviceRevision and activeConnections carry state
 * between the handlers, and three remembered booleans keep checkbox choices while the initial-core
 * box is cleared. createControl must run first, because every other method assumes its widgets
 * exist.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui;

import static com.ralvelor.s32ds.debug.ide.ui.SWTUtils.*;

import com.ralvelor.s32ds.cle.runtime.debugger.connections.registry.DebuggerConnectionAccessor;
import com.ralvelor.s32ds.cle.runtime.debugger.connections.registry.DebuggerConnectionDescriptor;
import com.ralvelor.s32ds.cle.runtime.debugger.connections.registry.DebuggerConnections;
import com.ralvelor.s32ds.cle.runtime.debugger.connections.registry.DeviceConnection;
import com.ralvelor.s32ds.cle.runtime.debugger.registry.core.DebuggerDescriptors;
import com.ralvelor.s32ds.cle.runtime.hardware.debugger.core.CoreDebuggerDescriptors;
import com.ralvelor.s32ds.cle.runtime.hardware.debugger.core.DeviceCoreDebuggerDescriptors;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;
import com.ralvelor.s32ds.cle.runtime.storage.sensitive.info.StorageDispatcher;
import com.ralvelor.s32ds.cle.runtime.storage.sensitive.info.StorageDispatchers;
import com.ralvelor.s32ds.debug.ide.core.AttributeReadingUtils;
import com.ralvelor.s32ds.debug.ide.core.DebuggerCoreActivator;
import com.ralvelor.s32ds.debug.ide.core.DebuggerUtils;
import com.ralvelor.s32ds.debug.ide.core.S32DebuggerErrorStatuses;
import com.ralvelor.s32ds.debug.ide.core.connection.Messages;
import com.ralvelor.s32ds.debug.ide.s32debugger.core.S32DebuggerCoreActivator;
import com.ralvelor.s32ds.debug.ide.s32debugger.core.S32DebuggerErrorMessages;
import com.ralvelor.s32ds.debug.ide.s32debugger.validation.S32DebuggerAttributesValidator;
import com.ralvelor.s32ds.debug.ide.s32debugger.validation.S32DebuggerParams;
import com.ralvelor.s32ds.debug.ide.ui.DebuggerTabMessages;
import com.ralvelor.s32ds.debug.ide.ui.ErrorMessages;
import com.ralvelor.s32ds.debug.ide.ui.S32DebugProbeFirmwareUpdater;
import com.ralvelor.s32ds.debug.ide.ui.S32DebuggerHardwareDialog;
import com.ralvelor.s32ds.ext.jfx.ui.FxFileDialog;
import com.ralvelor.s32ds.ext.rcp.registry.EntityDescriptor;
import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandlers;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.cdt.debug.gdbjtag.ui.GDBJtagImages;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.debug.ui.StringVariableSelectionDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;

/**
 * GDB Debugger tab of a launch configuration.
 */
@SuppressWarnings("restriction")
public class S32DebuggerTab extends AbstractLaunchConfigurationTab {
	/**
	 * Compared against deviceCoreId to tell whether a device core is chosen, and written as the
	 * device port or secure type when those do not apply.
	 */
	private static final String EMPTY_STRING = ""; //$NON-NLS-1$

	/** The minimal desired size of combo boxes. */
	private static final int COMBOS_WIDTH_HINT = 550;

	/** The desired width hint of a Text widget placed right next to combo boxes */
	private static final int TEXT_NEAR_COMBOS_WIDTH_HINT = 564;

	/** The desired height hint of commands text widgets */
	private static final int TEXT_COMMANDS_HEIGHT = 60;

	/**
	 * Returned unchanged by getName; TAB_ID below is likewise returned by getId.
	 */
	private static final String TAB_NAME = "Debugger"; //$NON-NLS-1$
	private static final String TAB_ID = "com.ralvelor.s32ds.debug.ide.ui.internal.debuggertab"; //$NON-NLS-1$
	// Hardware section
	private Group hardware;
	/**
	 * Device and core name labels, filled by setDeviceUINames or reset to the not-specified text
	 * by initializeFrom.
	 */
	private Label device;
	private Label core;
	/**
	 * Registry ID of the chosen device core, set by initializeFrom or handleSelectDevice and
	 * written back by performApply; an empty string means no core, which disables client selection
	 * and secure debugging.
	 */
	private String deviceCoreId;
	/** Text field for specifying initialization script. */
	private Text initializationScript;
	/** If selected, the connection, speed, server and semihosting settings are enabled. */
	private Button initialCore;

	// Debug probe connection section
	private Group debugProbeConnection;
	/** Selected interface. */
	private Combo debugInterface;
	/** Pointer to the combo list with connected devices. */
	private Combo deviceUSB;
	/** Update active connections state. */
	private Button refresh;
	/** Test connection button */
	private Button btnTestConnection;

	/** Specify host (name or ip). */
	private Text hostNameOrIp;

	/**
	 * Created only by createAdvancedSettings and set back to null by disposeAdvancedSettings, so
	 * null means the advanced section is absent and every reader checks for that. When present,
	 * any text other than the loopback IP counts as a remote probe, which disables USB device
	 * selection and the test button.
	 */
	private Text commandConnectionServerIp;
	private Text commandConnectionServerPort;

	/** Hold the reference to current parent where Debug probe connection group is created */
	private Composite parentDebugProbeConnection;

	/** Hold the reference to the parent ScrolledComposite, if the tab is placed in one */
	private ScrolledComposite parentScrolledComposite;


	/**
	 * Holder of the collapsible advanced section; disposing it removes both command-connection
	 * fields at once.
	 */
	private Composite advancedSectionComposite;

	// Target Communication Speed section
	private Group targetCommunicationSpeed;
	/** Jtag Speed text box. */
	private Text jtagSpeed;
	/** Timeout text box. */
	private Text remoteTimeout;
	/** If true, reset the target and wait for the given delay. */
	private Button resetAndDelay;
	/** Delay text box. */
	private Text delay;

	// Gdb Server section
	private Group gdbServer;
	/** If true, configure gdb server to start together with gdb client. */
	private Button launchServer;
	/** GDB server port text box. */
	private Text serverPort;
	/** If true, gdb server logging is enabled. */
	private Button enableLog;

	// GDB Client section
	private Group gdbClient;
	/**
	 * Enabled only while deviceCoreId is non-empty, because its handler looks up client paths
	 * through that core's descriptor.
	 */
	private Button btnClientSelection;
	/** GDB client path (or command). */
	private Text txtClientExecutable;
	/** GDB client commands text box. */
	private Text txtClientCommands;

	// Semihosting section
	private Group semihosting;
	private Button enableSemihosting;
	/**
	 * Never enabled for the user in this tab; its text is derived from serverPort (port plus one)
	 * or loaded from the configuration.
	 */
	private Text semihostingPort;

	private Group secureDebugger;
	private Button btnEnableSecureDebugging;
	/**
	 * Holds the DebuggerTab_secure_debugging_PwD entry and, only when the OS is win32, the
	 * DebuggerTab_secure_debugging_C_R entry; performApply maps the selected text to the stored
	 * codes CR or PWD.
	 */
	private Combo cmbSecureType;
	/**
	 * Enabled only while secure debugging is on and the storage dispatcher holds protected
	 * settings under launchConfigurationName; pressing it clears them.
	 */
	private Button btnResetDataStored;

	/**
	 * Remembered checkbox states. The initial-core handler saves the launch-server, log and
	 * semihosting selections here before clearing the boxes, and restores them when the box is
	 * checked again. initializeFrom seeds all three from the configuration.
	 */
	private boolean doLaunchServer = true;

	/**
	 * Also saved and restored by the launch-server checkbox, since logging is offered only while
	 * the server launch is selected.
	 */
	private boolean isLogEnabled = false;

	/**
	 * The initial true only matters until initializeFrom seeds the value.
	 */
	private boolean isSemihostingEnabled = true;

	/**
	 * Indicate if support should be enabled for CCS remote.
	 */
	private boolean ccsRemoteSupported = false;

	/**
	 * Checkbox managing if thread list should be refreshed on suspend.
	 */
	private Button forceThreadListUpdateOnSuspend;

	/**
	 * Key for the protected-settings storage; empty after createControl and set to the
	 * configuration name in initializeFrom.
	 */
	private String launchConfigurationName;

	/**
	 * Appended after an underscore to the device label when non-empty, so device X with revision 2
	 * shows X_2; null when no device core is set.
	 */
	private String deviceRevision;

	/**
	 * Described debuggers that are active by looking on the current
	 * configuration.
	 */
	private DeviceConnection[] activeConnections;

	/**
	 * Indicate if it is the first activation.
	 */
	private boolean firstActivated;

	/**
	 * Builds the groups top to bottom in a single-column grid. A ScrolledComposite parent is
	 * remembered so that resizeComposite can recompute the scroll size when the advanced section
	 * appears or goes. firstActivated is armed here so the firmware check in activated runs once
	 * per created control.
	 */
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		setControl(composite);
		GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		createHardwareGroup(composite);
		createDebugProbeConnectionGroup(composite);
		createTargetCommunicationSpeedGroup(composite);
		createGdbServerGroup(composite);
		createGdbClientGroup(composite);
		createSemihostingGroup(composite);
		createSecureDebuggingGroup(composite);

		// The parent is checked only after all groups exist; until then resizeComposite does
		// nothing.
		if(parent instanceof ScrolledComposite) {
			parentScrolledComposite = (ScrolledComposite) parent;
		}

		launchConfigurationName = EMPTY_STRING;
		firstActivated = true;
	}

	/**
	 * Only the first activation after createControl calls
	 * S32DebugProbeFirmwareUpdater.updateFW106IfNeeded; later activations just call the
	 * superclass.
	 */
	@Override
	public void activated(ILaunchConfigurationWorkingCopy workingCopy) {
		super.activated(workingCopy);
		if (firstActivated) {
			S32DebugProbeFirmwareUpdater.updateFW106IfNeeded();
			firstActivated = false;
		}
	}

	public boolean isCcsRemoteSupported() {
		return ccsRemoteSupported;
	}

	public void setCcsRemoteSupported(boolean ccsRemoteSupported) {
		this.ccsRemoteSupported = ccsRemoteSupported;
	}

	/**
	 * Five-column group holding the device and core labels and the button that opens the hardware
	 * dialog. A nested four-column row below them holds the initialization script field with
	 * browse and variables buttons, plus the initial-core checkbox.
	 */
	private void createHardwareGroup(Composite parent) {
		hardware = createGroup(parent, 5, DebuggerTabMessages.DebuggerTab_hardware_group);

		createLabel(hardware, DebuggerTabMessages.DebuggerTab_device_label);
		device = createFixedWidthLabel(hardware, DebuggerTabMessages.DebuggerTab_not_specified_label, 150);

		createLabel(hardware, S32DebuggerTabMessages.S32DebuggerTab_core_label);
		core = createLabel(hardware, DebuggerTabMessages.DebuggerTab_not_specified_label);
		// The core label grabs spare width with a minimum of 250, so long core-and-cluster names
		// have room.
		GridDataFactory.swtDefaults().grab(true,false).minSize(250,0).applyTo(core);

		Button selectDeviceAndCore = createButton(hardware, S32DebuggerTabMessages.S32DebuggerTab_select_device_and_core_button, SWT.NONE);
		selectDeviceAndCore.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleSelectDevice();
			}
		});

		// Nested grid spanning the five hardware columns, so the script row aligns independently
		// of the label row above.
		Composite local = createGridCellComposite(hardware, 5, 4);
		createLabel(local, DebuggerTabMessages.DebuggerTab_initialization_script_label);
		initializationScript = createWideText(local, SWT.SINGLE | SWT.BORDER, true, 1);
		initializationScript.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				scheduleUpdateJob();
			}
		});
		Button browse = createButton(local, DebuggerTabMessages.DebuggerTab_browse_button, SWT.NONE);
		browse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				browseButtonSelected(DebuggerTabMessages.DebuggerTab_browse_initialization_script_title, initializationScript);
			}
		});
		Button variables = createButton(local, DebuggerTabMessages.DebuggerTab_variable_button, SWT.NONE);
		variables.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				variablesButtonSelected(initializationScript);
			}
		});
		initialCore = createButton(local, DebuggerTabMessages.DebuggerTab_initial_core, SWT.CHECK);
		initialCore.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Reads the USB flag from the first active connection, so activeConnections must
				// already be filled by initializeFrom or an interface change.
				initialCoreStateChanged(activeConnections[0].isUsbConnection());
			}
		});
	}

	/**
	 * Applies the initial-core checkbox to the dependent widgets. When the box is checked, each
	 * control is enabled by connection kind: the USB list and refresh need USB with a local
	 * command server, the host field needs Ethernet, and the delay needs reset-and-delay; the
	 * remembered checkbox states are then restored. When the box is cleared, everything is
	 * disabled and the checkbox states are saved first. In both cases logging is offered only
	 * while launch server is selected, and secure debugging is re-evaluated.
	 */
	private void initialCoreStateChanged(boolean isUsbConnection) {
		boolean areInitialCoreSettingsEnabled = initialCore.getSelection();
		boolean isRemoteProbeEnabled = false;

		debugInterface.setEnabled(areInitialCoreSettingsEnabled);
		jtagSpeed.setEnabled(areInitialCoreSettingsEnabled);
		remoteTimeout.setEnabled(areInitialCoreSettingsEnabled);
		resetAndDelay.setEnabled(areInitialCoreSettingsEnabled);
		launchServer.setEnabled(areInitialCoreSettingsEnabled);
		enableSemihosting.setEnabled(areInitialCoreSettingsEnabled);
		// The advanced fields exist only for CCS-remote cores; a server IP other than the loopback
		// one marks the probe as remote.
		if(commandConnectionServerIp != null && commandConnectionServerPort != null) {
			isRemoteProbeEnabled = !commandConnectionServerIp.getText().equals("127.0.0.1");
			commandConnectionServerIp.setEnabled(areInitialCoreSettingsEnabled);
			commandConnectionServerPort.setEnabled(areInitialCoreSettingsEnabled);
		}
		if(areInitialCoreSettingsEnabled) {
			// With a USB interface and the server IP set to another host, this gives false, so the
			// USB list and refresh stay disabled even though USB is chosen.
			deviceUSB.setEnabled(!isRemoteProbeEnabled && isUsbConnection);
			refresh.setEnabled(!isRemoteProbeEnabled && isUsbConnection);
			hostNameOrIp.setEnabled(!isUsbConnection);
			delay.setEnabled(resetAndDelay.getSelection());
			launchServer.setSelection(doLaunchServer);
			enableSemihosting.setSelection(isSemihostingEnabled);
			enableLog.setSelection(isLogEnabled);
			setBtnTestConnection(isUsbConnection);
		} else {
			deviceUSB.setEnabled(false);
			refresh.setEnabled(false);
			hostNameOrIp.setEnabled(false);
			delay.setEnabled(false);
			// Before the checkboxes are cleared, their current states are stored so that
			// re-checking the initial core restores them (in the branch above) instead of losing
			// the user's choice.
			doLaunchServer = launchServer.getSelection();
			launchServer.setSelection(false);
			isSemihostingEnabled = enableSemihosting.getSelection();
			enableSemihosting.setSelection(false);
			isLogEnabled = enableLog.getSelection();
			enableLog.setSelection(false);
			// Secure debugging is cleared without being remembered, so checking the initial core
			// again leaves it off.
			btnEnableSecureDebugging.setSelection(false);
			btnTestConnection.setEnabled(false);
		}
		// Placed after both branches so it sees the final launch-server selection.
		enableLog.setEnabled(launchServer.getSelection());

		updateSecureDebuggingState(areInitialCoreSettingsEnabled);
		scheduleUpdateJob();
	}

	/**
	 * Four-column group with the interface combo, USB device combo, refresh and test buttons, and
	 * host field. The parent is kept so the advanced section's expansion listener can reach an
	 * enclosing ScrolledComposite.
	 */
	private void createDebugProbeConnectionGroup(Composite parent) {
		parentDebugProbeConnection = parent;

		debugProbeConnection = createGroup(parent, 4, DebuggerTabMessages.DebuggerTab_debug_probe_connection_group);

		createLabel(debugProbeConnection, DebuggerTabMessages.DebuggerTab_interface_label);
		// The interface combo spans the three columns to the right of its label.
		debugInterface = createFixedWidthComboWithHorizontalSpan(debugProbeConnection, SWT.READ_ONLY, COMBOS_WIDTH_HINT, 3);

		// Interfaces registered for the s32debugger ID are listed in ascending priority value.
		// initializeConnectionData picks the same first entry when the configuration holds no
		// connection.
		DebuggerConnections.getDebuggerConnectionDeviceDescriptors("s32debugger").stream()
				.sorted((d1, d2) -> d1.getPriority() - d2.getPriority())
				.forEach(descriptor -> debugInterface.add(descriptor.getConnectionName()));

		// select(0) is attempted only when at least one interface is registered.
		if (debugInterface.getItemCount() > 0) {
			debugInterface.select(0);
		}
		debugInterface.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Order matters: debugInterfaceChanged rebuilds activeConnections and the USB list
				// first, then remoteProbeConnectionChanged narrows the enable states by the
				// command-server IP.
				debugInterfaceChanged(debugInterface.getText());
				remoteProbeConnectionChanged();
				scheduleUpdateJob();
			}

		});
		createLabel(debugProbeConnection, DebuggerTabMessages.DebuggerTab_usb_device);
		deviceUSB = createFixedWidthComboWithHorizontalSpan(debugProbeConnection, SWT.READ_ONLY, COMBOS_WIDTH_HINT, 1);
		deviceUSB.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				scheduleUpdateJob();
			}
		});

		refresh = createButtonWithHorizontalSpan(debugProbeConnection, DebuggerTabMessages.DebuggerTab_refresh_button, SWT.NONE, 1);
		refresh.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Re-reads the descriptor for the current interface text and rebuilds the USB
				// list; nothing happens when no accessor is registered for that connection name.
				DebuggerConnectionDescriptor devDescriptor = DebuggerConnections.getDebuggerConnectionDescriptorByConnectionName(debugInterface.getText());
				String connectionId = devDescriptor.getConnectionName();
				DebuggerConnectionAccessor conAccessor = DebuggerConnections.getDebuggerConnectionAccessorByConnectionName(connectionId);
				if (conAccessor != null) {
					updateUSBDevices(conAccessor, devDescriptor);
					scheduleUpdateJob();
				}
			}
		});

		// Test connection button
		btnTestConnection = createButtonWithHorizontalSpan(debugProbeConnection, DebuggerTabMessages.DebuggerTab_test_connection_button, SWT.NONE, 1);
		btnTestConnection.setEnabled(false);
		// Builds the full connection string of the selected connection and hands it, with an INFO
		// status, to the status handler registered under the ID below; a CoreException from that
		// call is only logged.
		btnTestConnection.addListener(SWT.Selection, event -> {
			String connectionString = DebuggerUtils.getConnectionStringForDeviceConnection(getActiveConnectionData());
			try {
				RcpStatusHandlers.handleStatus(
						"com.ralvelor.s32ds.debug.ide.s32debugger.ui.testConnectionStatusHandler", //$NON-NLS-1$
						new Status(IStatus.INFO, S32DebuggerCoreActivator.getDefault().getBundleId(), EMPTY_STRING),
						connectionString);
			}
			catch (CoreException e) {
				S32DebuggerCoreActivator.getDefault().logError(S32DebuggerErrorMessages.S32DebuggerCannotHandleStatusCall_message);
			}
		});

		createLabel(debugProbeConnection, DebuggerTabMessages.DebuggerTab_hostname_or_ip_label);
		// The host field spans two columns, with a width hint close to the combos above so the
		// fields line up.
		hostNameOrIp = createTextWithWidthHint(debugProbeConnection, SWT.BORDER, TEXT_NEAR_COMBOS_WIDTH_HINT, 2);
		// Key filter: a hyphen is refused once the text already contains a dot, and a space is
		// always refused.
		hostNameOrIp.addListener(SWT.KeyDown, event -> {
			// disable input of "-" when there is a "." in host name
			if (event.keyCode == '-' && hostNameOrIp.getText().contains(".")) {
				event.doit = false;
			}
			// disable input of space in hostname
			if (event.keyCode == SWT.SPACE) {
				event.doit = false;
			}
		});
		// Each edit writes the text into the first active connection, which
		// getActiveConnectionData returns for Ethernet; the test button is then enabled only for a
		// valid host or IP.
		hostNameOrIp.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (activeConnections != null) {
					activeConnections[0].setDeviceConnectionData(hostNameOrIp.getText());
				}
				setBtnTestConnection(false);
				scheduleUpdateJob();
			}
		});
	}

	/**
	 * Creates the collapsible advanced section inside the probe group, once. If the server IP
	 * field already exists, the method returns at once and the fields keep their current text
	 * instead of being reloaded from debuggerParams. The expandable's client starts hidden, and
	 * each expand or collapse recomputes the minimum size of the enclosing ScrolledComposite so
	 * the scroll area fits.
	 */
	private void createAdvancedSettings(S32DebuggerParams debuggerParams) {
		if(commandConnectionServerIp != null) {
			return;
		}

		if(advancedSectionComposite == null || advancedSectionComposite.isDisposed()) {
			// A section disposed by disposeAdvancedSettings is rebuilt from scratch here.
			advancedSectionComposite = createGridCellCompositeWithVerticalAndHorizontalMargin(debugProbeConnection, 5, 1, 5, 5);
			ExpandableComposite advancedSectionExpandable = new ExpandableComposite(advancedSectionComposite, ExpandableComposite.COMPACT|ExpandableComposite.TWISTIE);
			advancedSectionExpandable.addExpansionListener(new ExpansionAdapter() {
				@Override
				public void expansionStateChanged(ExpansionEvent e) {
					// Climbs from the tab composite to its parent, since that is where a
					// ScrolledComposite would sit.
					Composite parentComposite = parentDebugProbeConnection.getParent();
					if(parentComposite instanceof ScrolledComposite) {
						ScrolledComposite scrolledComposite = (ScrolledComposite) parentComposite;
						scrolledComposite.setMinSize(scrolledComposite.getContent().computeSize(SWT.DEFAULT, SWT.DEFAULT));
						scrolledComposite.layout(true, true);
					}
				}
			});

			// Content composite that the expandable shows and hides as its client.
			Composite advanced = createGridCellComposite(advancedSectionExpandable, 200, 1);
			advanced.setVisible(false);
			advancedSectionExpandable.setText(DebuggerTabMessages.DebuggerTab_advanced_section_expandable);
			advancedSectionExpandable.setClient(advanced);

			Composite localCommandConnectionServerIpAndPort = createGridCellCompositeWithVerticalAndHorizontalMargin(advanced, 4, 4, 5, 5);
			Label commandConnectionServerIpLabel = createLabelWithHorizontalIndent(localCommandConnectionServerIpAndPort, DebuggerTabMessages.DebuggerTab_command_connection_server_ip_label, 20);
			commandConnectionServerIp = createTextWithHorizontalIndentAndWidthHint(localCommandConnectionServerIpAndPort, SWT.SINGLE | SWT.BORDER, 5, 90);
			commandConnectionServerIp.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					remoteProbeConnectionChanged();
					scheduleUpdateJob();
				}
			});
			// Setting the text fires the modify listener above, so the USB and test-button states
			// are recomputed from the loaded IP.
			commandConnectionServerIp.setText(debuggerParams.getCommandConnectionServerIp());

			Label commandConnectionServerPortLabel = createLabelWithHorizontalIndent(localCommandConnectionServerIpAndPort, DebuggerTabMessages.DebuggerTab_command_connection_server_port_label, 5);
			commandConnectionServerIpLabel.setToolTipText(DebuggerTabMessages.DebuggerTab_command_connection_server_ip_tooltip);
			commandConnectionServerPort = createTextWithHorizontalIndentAndWidthHint(localCommandConnectionServerIpAndPort, SWT.SINGLE | SWT.BORDER, 5, 50);
			commandConnectionServerPort.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					scheduleUpdateJob();
				}
			});
			commandConnectionServerPort.setText(debuggerParams.getCommandConnectionServerPort());
			commandConnectionServerPortLabel.setToolTipText(DebuggerTabMessages.DebuggerTab_command_connection_server_port_tooltip);

			// Grows the scroll area to include the new rows.
			resizeComposite();
		}
	}

	/**
	 * Switches the tab to the chosen interface. USB versus Ethernet is decided from the
	 * descriptor, activeConnections is replaced by one fresh DeviceConnection, and the JTAG speed
	 * is set from the accessor's base speed. For USB the device list is reloaded and the
	 * previously shown device is kept if still present; for Ethernet the current host text becomes
	 * the connection data.
	 */
	private void debugInterfaceChanged(String selectedInterface) {
		DebuggerConnectionDescriptor devDescriptor = DebuggerConnections.getDebuggerConnectionDescriptorByConnectionName(selectedInterface);
		boolean isUsbUsed = !devDescriptor.isEthernetConnection();
		String connectionId = devDescriptor.getConnectionName();
		DebuggerConnectionAccessor conAccessor = DebuggerConnections.getDebuggerConnectionAccessorByConnectionName(connectionId);
		deviceUSB.setEnabled(isUsbUsed);
		refresh.setEnabled(isUsbUsed);
		hostNameOrIp.setEnabled(!isUsbUsed);
		setBtnTestConnection(isUsbUsed); // enable if USB is used, or if Ethernet is used and text is in correct format
		// The second argument is the Ethernet flag, matching the construction in
		// initializeConnectionData.
		DeviceConnection connection = new DeviceConnection(connectionId, !isUsbUsed);
		activeConnections = new DeviceConnection[] { connection };

		if (conAccessor != null) {
			String baseSpeed = conAccessor.getBaseSpeed();
			// An empty base speed puts the fixed 16000 value into the speed field.
			if (!baseSpeed.isEmpty()) {
				jtagSpeed.setText(baseSpeed);
			}
			else {
				jtagSpeed.setText("16000"); //$NON-NLS-1$
			}
			if (isUsbUsed) {
				// The shown name is captured before updateUSBDevices clears the combo, so
				// setUSBDevice can select it again; otherwise the first device is selected, and
				// with no devices the selection stays at -1.
				String curDevice = deviceUSB.getText();
				updateUSBDevices(conAccessor, devDescriptor);
				setUSBDevice(curDevice);
				if (deviceUSB.getSelectionIndex() == -1) {
					// ensure that a device is selected
					deviceUSB.select(0);
				}
			}
			else {
				// existing hostname or IP is used as the default one and it is further used when referencing connection data of active connection('connection' variable)
				connection.setDeviceConnectionData(hostNameOrIp.getText());
			}
		}
		else {
			S32DebuggerCoreActivator.getDefault().logError(NLS.bind(Messages.Debugger_no_device_accessor, connectionId));
		}
		scheduleUpdateJob();
	}

	/**
	 * Validates what is stored in config, not the widgets. Errors take precedence: the first ERROR
	 * status becomes the error message and the result is false. Otherwise the first status of any
	 * severity becomes a warning and the result is true. For example, one warning followed by one
	 * error shows the error and returns false.
	 */
	@Override
	public boolean isValid(ILaunchConfiguration config) {
		setErrorMessage(null);
		setWarningMessage(null);

		S32DebuggerAttributesValidator validator = new S32DebuggerAttributesValidator();
		S32DebuggerParams debuggerParams = S32DebuggerParams.getParams(config);
		ArrayList<IStatus> errorsAndWarnings = validator.validateDebuggerParameters(debuggerParams, false);
		List<IStatus> errors = errorsAndWarnings.stream().filter(status -> status.getSeverity() == IStatus.ERROR).collect(Collectors.toList());

		/* If there is any errors, return validation error, and take first one to show,
		 * if there are only warning severity values, return no error messages with warnings messages. */
		if(errors.size() != 0) {
			setErrorMessage(errors.get(0).getMessage());
			return false;
		}
		else if(errorsAndWarnings.size() != 0) {
			setWarningMessage(errorsAndWarnings.get(0).getMessage());
			return true;
		}

		return true;
	}

	/**
	 * Five-column rows: JTAG speed, timeout and its unit, then the reset-and-delay checkbox with
	 * the delay field and its unit. All three text fields share a width hint of 50.
	 */
	private void createTargetCommunicationSpeedGroup(Composite parent) {
		targetCommunicationSpeed = createGroup(parent, 5, DebuggerTabMessages.DebuggerTab_target_communication_speed_group);

		createLabel(targetCommunicationSpeed, DebuggerTabMessages.DebuggerTab_jtag_speed_label);
		int widthHint = 50;
		jtagSpeed = createTextWithWidthHint(targetCommunicationSpeed, SWT.SINGLE | SWT.BORDER, widthHint, 1);
		jtagSpeed.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				scheduleUpdateJob();
			}
		});
		createLabelWithHorizontalIndent(targetCommunicationSpeed, DebuggerTabMessages.DebuggerTab_timeout_label, 25);
		remoteTimeout = createTextWithWidthHint(targetCommunicationSpeed, SWT.SINGLE | SWT.BORDER, widthHint, 1);
		remoteTimeout.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				scheduleUpdateJob();
			}
		});
		createLabel(targetCommunicationSpeed, DebuggerTabMessages.DebuggerTab_timeout_unit_of_measure_label);

		resetAndDelay = createButton(targetCommunicationSpeed, DebuggerTabMessages.DebuggerTab_reset_and_delay_button, SWT.CHECK);
		resetAndDelay.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The delay field follows the checkbox directly here; initialCoreStateChanged
				// applies the same rule when the initial core is checked again.
				delay.setEnabled(((Button) e.getSource()).getSelection());
				updateLaunchConfigurationDialog();
			}
		});
		delay = createTextWithWidthHint(targetCommunicationSpeed, SWT.SINGLE | SWT.BORDER, widthHint, 1);
		delay.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				scheduleUpdateJob();
			}
		});
		createLabel(targetCommunicationSpeed, DebuggerTabMessages.DebuggerTab_delay_unit_of_measure_label);
	}

	private void createGdbServerGroup(Composite parent) {
		gdbServer = createGroup(parent, 2, DebuggerTabMessages.DebuggerTab_gdb_server_group);

		launchServer = createButtonWithHorizontalSpan(gdbServer, DebuggerTabMessages.DebuggerTab_launch_server_button, SWT.CHECK, 2);
		launchServer.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Unchecking saves and clears the log choice and re-checking restores it, so the
				// log box is never left selected without a server launch.
				boolean isServerLaunched = launchServer.getSelection();
				enableLog.setEnabled(isServerLaunched);

				if(!isServerLaunched) {
					isLogEnabled = enableLog.getSelection();
					enableLog.setSelection(false);
				} else {
					enableLog.setSelection(isLogEnabled);
				}

				updateLaunchConfigurationDialog();
			}
		});

		Label serverPortNumberLabel = createLabel(gdbServer, DebuggerTabMessages.DebuggerTab_server_port_number_label);
		serverPortNumberLabel.setToolTipText(DebuggerTabMessages.DebuggerTab_server_port_tooltip);
		serverPort = createTextWithHorizontalIndentAndWidthHint(gdbServer, SWT.SINGLE | SWT.BORDER, 5, 40);
		// At most five characters can be typed into the port field.
		serverPort.setTextLimit(5);
		serverPort.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Keeps the semihosting port one above the server port: text 3333 gives 3334,
				// while empty or non-numeric text empties the semihosting port. Because the
				// semihosting field is disabled, this listener is how its value changes while
				// editing.
				String serverPortText = serverPort.getText().trim();

				if(serverPortText.isEmpty()) {
					semihostingPort.setText(EMPTY_STRING);
				}
				else {
					Integer serverPortNumber = null;

					try {
						serverPortNumber = Integer.parseInt(serverPortText);
						semihostingPort.setText(Integer.toString(serverPortNumber + 1));
					}
					catch(NumberFormatException e1) {
						semihostingPort.setText(EMPTY_STRING);
					}
				}
				scheduleUpdateJob();
			}
		});

		enableLog = createButton(gdbServer, DebuggerTabMessages.DebuggerTab_enable_log, SWT.CHECK);
		enableLog.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateLaunchConfigurationDialog();
			}
		});
	}

	private void createGdbClientGroup(Composite parent) {
		gdbClient = createGroup(parent, 5, DebuggerTabMessages.DebuggerTab_gdb_client_group);

		createLabel(gdbClient, DebuggerTabMessages.DebuggerTab_executable_label);
		txtClientExecutable = createWideText(gdbClient, SWT.SINGLE | SWT.BORDER, true, 1);
		txtClientExecutable.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				scheduleUpdateJob();
			}
		});

		btnClientSelection = createButton(gdbClient, DebuggerTabMessages.DebuggerTab_select_executable, SWT.NONE);
		btnClientSelection.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Lists the client paths registered for the current core and this debugger ID. The
				// button is enabled only when deviceCoreId is non-empty, because the descriptor
				// lookup below depends on it.
				ElementListSelectionDialog dialog = new ElementListSelectionDialog(getShell(), new LabelProvider());
				dialog.setTitle(DebuggerTabMessages.DebuggerTab_select_executable_dialog);
				dialog.setMessage(DebuggerTabMessages.DebuggerTab_selection_dialog_text_hint);
				dialog.setMultipleSelection(false);

				DeviceCoreDescriptor deviceCoreDescriptor = DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId);
				Collection<String> gdbClients = CoreDebuggerDescriptors.getClientPaths(deviceCoreDescriptor.getCoreId(), getDebuggerID());

				dialog.setHelpAvailable(false);
				dialog.setIgnoreCase(true);
				dialog.setElements(gdbClients.toArray(new String[gdbClients.size()]));
				if (dialog.open() == Window.OK) {
					Object firstResult = dialog.getFirstResult();
					// getFirstResult is null when nothing was picked, and the instanceof check
					// skips that case.
					if (firstResult instanceof String) {
						txtClientExecutable.setText((String) dialog.getFirstResult());
					}
				}
			}
		});
		btnClientSelection.setEnabled(false);

		Button browse = createButton(gdbClient, DebuggerTabMessages.DebuggerTab_browse_button, SWT.NONE);
		browse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Shares the file dialog logic with the initialization script, including the
				// scripts-folder start path.
				browseButtonSelected(DebuggerTabMessages.DebuggerTab_browse_gdb_client_title, txtClientExecutable);
			}
		});

		Button variables = createButton(gdbClient, DebuggerTabMessages.DebuggerTab_variable_button, SWT.NONE);
		variables.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				variablesButtonSelected(txtClientExecutable);
			}
		});

		createLabelWithVerticalAlignment(gdbClient, DebuggerTabMessages.DebuggerTab_commands_label, SWT.BEGINNING);
		// Multi-line, wrapping commands field spanning four columns with a fixed height hint;
		// performApply stores its text untrimmed.
		txtClientCommands = createWideTextWithHeightHint(gdbClient, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL, true, 4, TEXT_COMMANDS_HEIGHT);
		txtClientCommands.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				scheduleUpdateJob();
			}
		});

		// The checkbox spans all five client columns on its own row.
		forceThreadListUpdateOnSuspend = createButtonWithHorizontalSpan(gdbClient, S32DebuggerTabMessages.S32DebuggerTab_force_thread_list_update_on_suspend, SWT.CHECK, 5);
		forceThreadListUpdateOnSuspend.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateLaunchConfigurationDialog();
			}
		});
	}

	/**
	 * A checkbox across both columns and a port field that stays disabled; the port's value comes
	 * from the server-port listener or initializeFrom.
	 */
	private void createSemihostingGroup(Composite parent) {
		semihosting = createGroup(parent, 2, S32DebuggerTabMessages.S32DebuggerTab_semihosting_group);

		enableSemihosting = createButtonWithHorizontalSpan(semihosting, S32DebuggerTabMessages.S32DebuggerTab_enable_semihosting_button, SWT.CHECK, 2);
		enableSemihosting.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				scheduleUpdateJob();
			}
		});

		createLabel(semihosting, S32DebuggerTabMessages.S32DebuggerTab_semihosting_port_label);
		semihostingPort = createTextWithHorizontalIndentAndWidthHint(semihosting, SWT.SINGLE | SWT.BORDER, 5, 40);
		semihostingPort.setTextLimit(5);
		semihostingPort.setEnabled(false);
		semihostingPort.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				scheduleUpdateJob();
			}
		});
	}

	private void createSecureDebuggingGroup(Composite parent) {
		secureDebugger = createGroup(parent, 3, DebuggerTabMessages.DebuggerTab_secure_debugging_group);

		btnEnableSecureDebugging = createButtonWithHorizontalSpan(secureDebugger, DebuggerTabMessages.DebuggerTab_secure_debugging_button, SWT.CHECK, 3);
		btnEnableSecureDebugging.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Turning secure debugging on enables the type combo and picks its first entry if
				// nothing is shown. The reset button is enabled only if protected settings already
				// exist for this configuration. Turning it off disables both.
				boolean useSecureDebugging = btnEnableSecureDebugging.getSelection();
				checkClearSecureDataState(launchConfigurationName, useSecureDebugging);

				if(useSecureDebugging) {
					cmbSecureType.setEnabled(true);
					if (cmbSecureType.getText().isEmpty()) {
						cmbSecureType.select(0);
					}
				} else {
					cmbSecureType.setEnabled(false);
				}
				scheduleUpdateJob();
			}
		});

		createLabel(secureDebugger, DebuggerTabMessages.DebuggerTab_secure_debugging_type);
		cmbSecureType = createFixedWidthComboWithHorizontalSpan(secureDebugger, SWT.READ_ONLY, COMBOS_WIDTH_HINT, 1);
		cmbSecureType.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				scheduleUpdateJob();
			}
		});
		cmbSecureType.add(DebuggerTabMessages.DebuggerTab_secure_debugging_PwD);
		// The second entry is added only on win32, so index 0 is always the
		// DebuggerTab_secure_debugging_PwD entry.
		if ("win32".equals(Platform.getOS())) { //$NON-NLS-1$
			cmbSecureType.add(DebuggerTabMessages.DebuggerTab_secure_debugging_C_R);
		}

		cmbSecureType.setEnabled(false);

		btnResetDataStored = createButtonWithHorizontalSpan(secureDebugger, DebuggerTabMessages.DebuggerTab_secure_debugging_clear_lc_data, SWT.PUSH, 1);
		btnResetDataStored.setEnabled(false);
		// Asks the storage dispatcher to drop the protected settings stored under the
		// configuration name. On success the button is disabled, since nothing remains to clear; a
		// missing dispatcher or a failed reset is logged.
		btnResetDataStored.addListener(SWT.Selection, event -> {
			StorageDispatcher dispatcher = StorageDispatchers.getStorageDispatcher();
			if(dispatcher != null && dispatcher.resetProtectedSettings(launchConfigurationName)) {
				btnResetDataStored.setEnabled(false);
			} else {
				DebuggerCoreActivator.getInstance().logError(ErrorMessages.CannotResetLCStorageData_error_message);
			}
		});
	}

	/**
	 * Opens a file dialog that starts in the initialization-scripts folder, resolved through the
	 * string variable manager and normalized. If substitution throws, the folder part of the
	 * field's current text up to its last separator is used instead, so a\b\init.tcl on Windows
	 * starts in a\b; text without a separator keeps the dialog default. Only a non-null result
	 * replaces the field, so cancelling keeps the old text.
	 */
	private void browseButtonSelected(String title, Text text) {
		FxFileDialog dialog = new FxFileDialog(getControl().getParent(), getShell(), SWT.OPEN);
		dialog.setText(title);
		try {
			String pathScriptFolder = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(getScriptFolderVariable());
			dialog.setFilterPath(Paths.get(pathScriptFolder).normalize().toString());
		} catch (CoreException e) {
			String str = text.getText().trim();
			int lastSeparatorIndex = str.lastIndexOf(File.separator);
			if (lastSeparatorIndex != -1) {
				dialog.setFilterPath(str.substring(0, lastSeparatorIndex));
			}
		}
		String str = dialog.open();
		if (str != null) {
			text.setText(str);
		}
	}

	/**
	 * The USB list and refresh are enabled only for a USB interface with either no advanced
	 * section or a loopback server IP; the test button is then re-evaluated with the same USB
	 * flag.
	 */
	private void remoteProbeConnectionChanged() {
		DebuggerConnectionDescriptor devDescriptor = DebuggerConnections.getDebuggerConnectionDescriptorByConnectionName(debugInterface.getText());
		boolean isUsbConnection = !devDescriptor.isEthernetConnection();
		boolean isLocalConnection = true;
		if(commandConnectionServerIp != null) {
			isLocalConnection = commandConnectionServerIp.getText().equals("127.0.0.1");
		}

		deviceUSB.setEnabled(isUsbConnection && isLocalConnection);
		refresh.setEnabled(isUsbConnection && isLocalConnection);

		setBtnTestConnection(isUsbConnection);
	}

	/**
	 * @return The string "${S32DS_INITIALIZATION_SCRIPTS_DIR}"
	 */
	protected String getScriptFolderVariable() {
		return "${S32DS_INITIALIZATION_SCRIPTS_DIR}"; //$NON-NLS-1$
	}

	/**
	 * Replaces the whole field text with the chosen variable expression rather than inserting it
	 * at the cursor.
	 */
	private void variablesButtonSelected(Text text) {
		StringVariableSelectionDialog dialog = new StringVariableSelectionDialog(getShell());
		if (dialog.open() == Window.OK) {
			text.setText(dialog.getVariableExpression());
		}
	}

	@Override
	public String getName() {
		return TAB_NAME;
	}

	@Override
	public String getId() {
		return TAB_ID;
	}

	/**
	 * Defaults are defined entirely by S32DebuggerParams.applyDefaults.
	 */
	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy lc) {
		S32DebuggerParams.applyDefaults(lc);
	}

	/**
	 * Selects the first item whose text is contained in the given text, so matching is by
	 * substring, not equality; empty text or no match selects item 0. With items A and AB and text
	 * xAB, A is selected, because it is checked first.
	 */
	private static void setDefaultElementForCombo(Combo combo, String text) {
		String[] comboItems = combo.getItems();
		if (!text.isEmpty()) {
			for (int i = 0; i < comboItems.length; i++) {
				if (text.contains(comboItems[i])) {
					combo.select(i);
					return;
				}
			}
		}

		combo.select(0);
	}

	/**
	 * Loads widgets from the configuration in a fixed order: device core and labels, with the
	 * advanced section created for CCS-remote cores, then the script and initial core, connection
	 * data, numeric fields and checkboxes, and the secure type. initialCoreStateChanged then
	 * applies the enable rules over the loaded values, and the reset button is evaluated.
	 * Attribute read errors collected by S32DebuggerParams are reported as one combined status.
	 */
	@Override
	public void initializeFrom(ILaunchConfiguration lc) {
		launchConfigurationName = lc.getName();
		S32DebuggerParams debuggerParams = S32DebuggerParams.getParams(lc);

		deviceCoreId = debuggerParams.getDeviceCoreId();

		if(!EMPTY_STRING.equals(deviceCoreId)) {
			deviceRevision = debuggerParams.getDeviceRevision();
			DeviceCoreDescriptor deviceCoreDescriptor = DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId);
			if(deviceCoreDescriptor != null && deviceCoreDescriptor.getCcsRemoteSupport()) {
				createAdvancedSettings(debuggerParams);
			}

			// Called even when the descriptor is null; setDeviceUINames then leaves both labels as
			// they were.
			setDeviceUINames(deviceCoreDescriptor);
		} else {
			device.setText(DebuggerTabMessages.DebuggerTab_not_specified_label);
			core.setText(DebuggerTabMessages.DebuggerTab_not_specified_label);
			// Cleared so that setDeviceUINames and performApply see no revision for a
			// configuration without a core.
			deviceRevision = null;
		}

		btnClientSelection.setEnabled(!deviceCoreId.isEmpty());
		initializationScript.setText(debuggerParams.getInitializationScript());
		initialCore.setSelection(debuggerParams.isInitialCore());

		// Also fills the interface combo, USB list and activeConnections; the enable states set
		// here may be overridden by initialCoreStateChanged below.
		boolean isUsbConnection = initializeConnectionData(debuggerParams.getDevicePort());
		deviceUSB.setEnabled(isUsbConnection);
		refresh.setEnabled(isUsbConnection);
		hostNameOrIp.setEnabled(!isUsbConnection);

		jtagSpeed.setText(debuggerParams.getJtagSpeedKHz());
		remoteTimeout.setText(debuggerParams.getRemoteTimeoutInSeconds());
		resetAndDelay.setSelection(debuggerParams.isDoResetAndDelay());
		delay.setText(debuggerParams.getDelayInMSeconds());
		doLaunchServer = debuggerParams.isDoLaunchServer();
		launchServer.setSelection(doLaunchServer);
		serverPort.setText(debuggerParams.getServerPort());
		isLogEnabled = debuggerParams.isLogEnabled();
		enableLog.setSelection(debuggerParams.isLogEnabled());
		txtClientExecutable.setText(debuggerParams.getClientExecutable());
		txtClientCommands.setText(debuggerParams.getClientCommands());
		isSemihostingEnabled = debuggerParams.isSemihostingEnabled();
		enableSemihosting.setSelection(isSemihostingEnabled);
		semihostingPort.setText(debuggerParams.getSemihostingPort());
		forceThreadListUpdateOnSuspend.setSelection(debuggerParams.isForceThreadListUpdateOnSuspend());

		boolean useSecureDebugging = debuggerParams.isUseSecureDebugging();
		btnEnableSecureDebugging.setSelection(useSecureDebugging);
		cmbSecureType.setEnabled(useSecureDebugging);

		// The stored code CR selects the DebuggerTab_secure_debugging_C_R entry, and any other
		// code selects the PwD entry. On a non-win32 OS the C_R entry is absent, so
		// setDefaultElementForCombo falls back to item 0.
		if(useSecureDebugging) {
			String secureType = debuggerParams.getSecureDebuggingType();
			if("CR".equals(secureType)) { //$NON-NLS-1$
				setDefaultElementForCombo(cmbSecureType, DebuggerTabMessages.DebuggerTab_secure_debugging_C_R);
			} else {
				setDefaultElementForCombo(cmbSecureType, DebuggerTabMessages.DebuggerTab_secure_debugging_PwD);
			}
		}

		// Runs after every widget has been loaded so that the remembered launch-server, log and
		// semihosting states come from this configuration. It can also override the enable states
		// set after initializeConnectionData above.
		initialCoreStateChanged(isUsbConnection);
		checkClearSecureDataState(launchConfigurationName, useSecureDebugging);

		ArrayList<IStatus> readErrors = debuggerParams.getReadErrors();
		if(!readErrors.isEmpty()) {
			AttributeReadingUtils.handleAttributeReadingFailure(S32DebuggerErrorStatuses.getAttributesReadingFailedStatus(readErrors));
		}

		scheduleUpdateJob();
	}

	/**
	 * Builds a new S32DebuggerParams from widget state and from the fields deviceCoreId,
	 * deviceRevision and activeConnections, then writes it with applyParams. Text fields are
	 * trimmed, except the multi-line client commands.
	 */
	@Override
	public void performApply(ILaunchConfigurationWorkingCopy lc) {
		S32DebuggerParams debuggerParams = new S32DebuggerParams();

		debuggerParams.setDeviceCoreId(deviceCoreId);
		debuggerParams.setDeviceRevision(deviceRevision);
		debuggerParams.setInitializationScript(initializationScript.getText().trim());
		debuggerParams.setInitialCore(initialCore.getSelection());
		// The device port is stored only when the initial core is checked and a connection exists;
		// otherwise it is empty.
		if (activeConnections != null && debuggerParams.isInitialCore()) {
			debuggerParams.setDevicePort(getActiveConnectionData());
		}
		else {
			debuggerParams.setDevicePort(EMPTY_STRING);
		}
		debuggerParams.setJtagSpeedKHz(jtagSpeed.getText().trim());
		debuggerParams.setRemoteTimeoutInSeconds(remoteTimeout.getText().trim());
		debuggerParams.setDoResetAndDelay(resetAndDelay.getSelection());
		debuggerParams.setDelayInMSeconds(delay.getText().trim());
		debuggerParams.setDoLaunchServer(launchServer.getSelection());
		debuggerParams.setServerPort(serverPort.getText().trim());
		debuggerParams.setClientExecutable(txtClientExecutable.getText().trim());
		debuggerParams.setClientCommands(txtClientCommands.getText());
		debuggerParams.setForceThreadListUpdateOnSuspend(forceThreadListUpdateOnSuspend.getSelection());
		debuggerParams.setLogEnabled(enableLog.getSelection());
		debuggerParams.setSemihostingEnabled(enableSemihosting.getSelection());
		debuggerParams.setSemihostingPort(semihostingPort.getText().trim());

		// The advanced section is created or disposed to match the current core before its fields
		// are read, so a core without CCS remote support stores no values from those fields.
		DeviceCoreDescriptor deviceCoreDescriptor = DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId);

		if(deviceCoreDescriptor != null && deviceCoreDescriptor.getCcsRemoteSupport()) {
			createAdvancedSettings(debuggerParams);
		} else {
			disposeAdvancedSettings();
		}

		if(commandConnectionServerIp != null && commandConnectionServerPort != null) {
			debuggerParams.setCommandConnectionServerIp(commandConnectionServerIp.getText().trim());
			debuggerParams.setCommandConnectionServerPort(commandConnectionServerPort.getText().trim());
		}

		boolean useSecureDebugging = btnEnableSecureDebugging.getSelection();
		debuggerParams.setUseSecureDebugging(useSecureDebugging);

		// Maps the visible combo text back to a stored code: the C_R entry becomes CR and anything
		// else PWD; with secure debugging off the type is empty.
		if(useSecureDebugging) {
			String secureType = cmbSecureType.getText();
			if(DebuggerTabMessages.DebuggerTab_secure_debugging_C_R.equals(secureType)) {
				debuggerParams.setSecureDebuggingType("CR"); //$NON-NLS-1$
			} else {
				debuggerParams.setSecureDebuggingType("PWD"); //$NON-NLS-1$
			}
		} else {
			debuggerParams.setSecureDebuggingType(EMPTY_STRING);
		}
		debuggerParams.applyParams(lc);
	}

	@Override
	public Image getImage() {
		return GDBJtagImages.getDebuggerTabImage();
	}

	/**
	 * Removes the advanced section only when the current core lacks CCS remote support and the
	 * section is still alive. Nulling both field references afterwards is how every other method
	 * detects that the section is gone.
	 */
	private void disposeAdvancedSettings() {
		DeviceCoreDescriptor deviceCoreDescriptor = DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId);

		if((deviceCoreDescriptor == null || !deviceCoreDescriptor.getCcsRemoteSupport()) &&
		advancedSectionComposite != null && !advancedSectionComposite.isDisposed()) {
			advancedSectionComposite.dispose();
			resizeComposite();
			commandConnectionServerIp = null;
			commandConnectionServerPort = null;
		}
	}

	/**
	 * Appends each connection's friendly name in collection order and selects the one equal to
	 * deviceToSelect; a null or unmatched name leaves item 0 selected. Callers clear the combo
	 * first, and activeConnections is replaced by the same connections as an array, so combo index
	 * i and activeConnections[i] describe the same device, which getActiveConnectionData relies
	 * on.
	 */
	private void addUSBDevices(Collection<DeviceConnection> activeConnections, String deviceToSelect) {
		activeConnections.stream().forEach(connection -> {
			deviceUSB.add(connection.getDeviceUiFriendlyName());
			if (connection.getDeviceUiFriendlyName().equals(deviceToSelect)) {
				deviceUSB.select(deviceUSB.getItemCount() - 1);
			}
		});
		if (deviceUSB.getSelectionIndex() == -1) {
			// ensure that a device is selected
			deviceUSB.select(0);
		}

		this.activeConnections = activeConnections.stream().toArray(i -> new DeviceConnection[i]);
	}

	/**
	 * Clears and refills the USB combo from the accessor's current device connections, with no
	 * preferred device. With no devices the combo stays empty and activeConnections keeps its
	 * previous value. The test button is then re-evaluated as USB.
	 */
	private void updateUSBDevices(DebuggerConnectionAccessor conAccessor, DebuggerConnectionDescriptor conDescriptor) {
		deviceUSB.removeAll();

		Collection<DeviceConnection> devices  = conAccessor.getActiveDeviceConnections(conDescriptor);
		boolean hasDevices = !devices.isEmpty();

		if(hasDevices) {
			addUSBDevices(conAccessor.getActiveDeviceConnections(conDescriptor), null);
		}

		setBtnTestConnection(true);
	}

	/**
	 * Selects the item whose text equals oldDevice; when none matches, the current selection is
	 * kept.
	 */
	private void setUSBDevice(String oldDevice) {
		for (String curDevice : deviceUSB.getItems()) {
			if (oldDevice.equals(curDevice)) {
				deviceUSB.select(deviceUSB.indexOf(curDevice));
				break;
			}
		}
	}

	/**
	 * Debugger ID for the registry lookups in this tab; the interface list and
	 * initializeConnectionData use the same literal directly.
	 */
	protected String getDebuggerID() {
		return "s32debugger"; //$NON-NLS-1$
	}

	/**
	 * Opens the hardware dialog; cancelling changes nothing, and a result that is not a device
	 * core is logged. On OK with a device core, its ID and revision are stored, the labels and
	 * secure-debugging state are refreshed, and the script, client executable and client commands
	 * are reset to the core's registered defaults. The script is taken from the first non-empty
	 * source: the device-core debugger descriptor, then the debugger's core configuration script,
	 * then its device configuration script.
	 */
	private void handleSelectDevice() {
		S32DebuggerHardwareDialog dialog = new S32DebuggerHardwareDialog(getShell(), DebuggerTabMessages.DebuggerTab_select_target_device_and_core_dialog, getDebuggerID());

		if(dialog.open() != Window.OK) {
			return;
		}

		EntityDescriptor selectedDescriptor = dialog.getDescriptor();

		if(selectedDescriptor != null && selectedDescriptor instanceof DeviceCoreDescriptor) {
			DeviceCoreDescriptor deviceCoreDescriptor = (DeviceCoreDescriptor) selectedDescriptor;

			deviceCoreId = deviceCoreDescriptor.getId();
			deviceRevision = dialog.getDeviceRevision();

			setDeviceUINames(deviceCoreDescriptor);
			updateSecureDebuggingState(initialCore.getSelection());

			String initScript = DeviceCoreDebuggerDescriptors.getInitScript(deviceCoreId, getDebuggerID());
			if(initScript.isEmpty()) {
				initScript = DebuggerDescriptors.getDeviceCoreDebuggerConfigurationScript(getDebuggerID(), deviceCoreId);
				if(initScript.isEmpty()) {
					initScript = DebuggerDescriptors.getDeviceDebuggerConfigurationScript(getDebuggerID(), deviceCoreDescriptor.getDeviceId());
				}
			}
			initializationScript.setText(initScript);
			txtClientExecutable.setText(CoreDebuggerDescriptors.getClientPath(deviceCoreDescriptor.getCoreId(), getDebuggerID()));
			btnClientSelection.setEnabled(!deviceCoreId.isEmpty());
			// Client commands come from a map keyed by device core ID; an unregistered core clears
			// the field rather than keeping the previous core's commands.
			String registeredClientCommand = S32DebuggerCoreActivator.getDeviceClientCommands().get(deviceCoreDescriptor.getId());
			if (registeredClientCommand != null) {
				txtClientCommands.setText(registeredClientCommand);
			} else {
				txtClientCommands.setText(EMPTY_STRING);
			}
		} else {
			S32DebuggerCoreActivator.getDefault().logError(ErrorMessages.S32DebuggerHWDialog_unexpected_null_result_error_message);
		}
	}

	/**
	 * The core label shows the core name alone, or bound with its cluster's name when the core has
	 * a cluster ID. The device label shows the device name plus any revision. A null descriptor
	 * leaves both labels unchanged, and an unknown device leaves the device label unchanged.
	 */
	private void setDeviceUINames(DeviceCoreDescriptor deviceCoreDescriptor) {

		if(deviceCoreDescriptor != null) {
			String coreName = deviceCoreDescriptor.getName();
			String clusterId = deviceCoreDescriptor.getClusterId();
			if (!clusterId.isEmpty()) {
				String clusterName = DeviceDescriptors.getDeviceRegistry().getClusterDescriptor(deviceCoreDescriptor.getClusterId()).getName();
				core.setText(NLS.bind(S32DebuggerTabMessages.S32DebuggerTab_core_with_cluster_description, coreName, clusterName));
			}
			else {
				core.setText(coreName);
			}

			DeviceDescriptor dDescriptor = DeviceDescriptors.getDeviceDescriptor(deviceCoreDescriptor.getDeviceId());
			if( dDescriptor != null) {
				if(deviceRevision != null && !deviceRevision.isEmpty()) {
					device.setText(dDescriptor.getName() + "_" + deviceRevision); //$NON-NLS-1$
				} else {
					device.setText(dDescriptor.getName());
				}
			}
		}
	}

	/**
	 * With enableButton true, the reset button can only be enabled, never disabled, and only when
	 * protected settings exist for lcName. With false it is disabled.
	 */
	private void checkClearSecureDataState(String lcName, boolean enableButton) {
		if(enableButton) {
			StorageDispatcher dispatcher = StorageDispatchers.getStorageDispatcher();
			if(dispatcher != null && dispatcher.getProtectedSettings(lcName) != null) {
				btnResetDataStored.setEnabled(true);
			}
		} else {
			btnResetDataStored.setEnabled(false);
		}
	}

	/**
	 * Initialize the overall connection data (ethernet hostname or usb device). Check if initialized interface can
	 * be found.
	 * @return True if connection is considered to be the usb one otherwise False (by default).
	 */
	private boolean initializeConnectionData(String connectionString) {
		deviceUSB.removeAll();
		hostNameOrIp.setText(EMPTY_STRING);

		boolean isUsbConnection = false;
		String friendlyName = null;

		DeviceConnection connection = DeviceConnection.createFromFullConnectionString(connectionString);
		String connectionId;
		DebuggerConnectionAccessor devAccessor;
		DebuggerConnectionDescriptor devDescriptor;

		if(connection != null) {
			connectionId = connection.getDeviceConnectionId();
			devAccessor = DebuggerConnections.getDebuggerConnectionAccessorByConnectionName(connectionId);

			if(devAccessor == null) {
				// Device accessor cannot be found based on initialized connection id.
				S32DebuggerCoreActivator.getDefault().logError(NLS.bind(Messages.Debugger_no_device_accessor, connectionId));
				return false;
			}

			devDescriptor = DebuggerConnections.getDebuggerConnectionDescriptorByConnectionName(connectionId);
			friendlyName = connection.getDeviceUiFriendlyName();
		} else {
			Optional<DebuggerConnectionDescriptor> descriptorOpt = DebuggerConnections.
					getDebuggerConnectionDeviceDescriptors("s32debugger"). //$NON-NLS-1$
					stream().sorted((d1, d2) -> d1.getPriority() - d2.getPriority()).findFirst();

			if(descriptorOpt.isPresent() == false) {
				S32DebuggerCoreActivator.getDefault().logError(Messages.Debugger_no_device_descriptors);
				return false;
			}

			devDescriptor = descriptorOpt.get();
			devAccessor = DebuggerConnections.getDebuggerConnectionAccessorByConnectionName(devDescriptor.getConnectionName());
			connection = new DeviceConnection(devDescriptor.getConnectionName(), devDescriptor.isEthernetConnection());
			connectionId = connection.getDeviceConnectionId();
		}

		// Because of substring matching, the combo item contained in the connection ID is
		// selected.
		setDefaultElementForCombo(debugInterface, connectionId);
		isUsbConnection = connection.isUsbConnection();
		if(!isUsbConnection) {
			hostNameOrIp.setText(connection.getDeviceConnectionData());
			activeConnections = new DeviceConnection[] { connection };
		} else {
			Collection<DeviceConnection> devicesActive = devAccessor.getActiveDeviceConnections(devDescriptor);
			if(!devicesActive.isEmpty()) {
				addUSBDevices(devicesActive, friendlyName);
			} else {
				if(!connection.getDeviceConnectionData().isEmpty()) {
					connection.setDeviceConnectionData(EMPTY_STRING);
				}
				if(!connection.getDeviceUiFriendlyName().isEmpty()) {
					connection.setDeviceUiFriendlyName(EMPTY_STRING);
				}
				activeConnections = new DeviceConnection[] { connection };
			}
		}
		return isUsbConnection;
	}

	/**
	 * For USB, the combo's selected index picks the matching entry of activeConnections, since
	 * addUSBDevices fills both together; with the second device selected, activeConnections[1] is
	 * used. With no selection, or for Ethernet, the first entry's full string is returned.
	 */
	private String getActiveConnectionData() {
		String connectionData = null;
		if (activeConnections[0].isUsbConnection()) {
			int index = deviceUSB.getSelectionIndex();
			if(index != -1) {
				connectionData =  activeConnections[index].getFullConnectionString();
			}
		}
		if(connectionData == null)  {
			connectionData = activeConnections[0].getFullConnectionString();
		}
		return connectionData;
	}

	/**
	 * The secure checkbox is enabled only with a known core, the initial core selected, and the
	 * debugger descriptor reporting secure debugging available for the core's device. Whenever the
	 * checkbox ends disabled its selection is cleared, and the type combo follows its selection. A
	 * non-empty core ID with no descriptor leaves the enable state untouched.
	 */
	private void updateSecureDebuggingState(boolean initialSelected) {
		if(!EMPTY_STRING.equals(deviceCoreId)) {
			DeviceCoreDescriptor deviceCoreDescriptor = DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId);
			if(deviceCoreDescriptor != null) {
				String deviceId = deviceCoreDescriptor.getDeviceId();

				btnEnableSecureDebugging.setEnabled(initialSelected && (DebuggerDescriptors.getDeviceDebuggerSecureDebuggingAvailable(getDebuggerID(), deviceId)));
			}
		}
		else {
			btnEnableSecureDebugging.setEnabled(false);
		}

		if(!btnEnableSecureDebugging.isEnabled()) {
			btnEnableSecureDebugging.setSelection(false);
		}

		cmbSecureType.setEnabled(btnEnableSecureDebugging.getSelection());
	}

	/**
	 * Set enable state of 'Test connection' button
	 *
	 * @param isUsbUsed true if a USB connection is used
	 */
	private void setBtnTestConnection(boolean isUsbUsed) {
		boolean isLocalhostIp = true;
		if (commandConnectionServerIp != null) {
			isLocalhostIp = commandConnectionServerIp.getText().equals("127.0.0.1"); //$NON-NLS-1$
		}

		if (isUsbUsed) {
			btnTestConnection.setEnabled(isLocalhostIp && deviceUSB.getSelectionIndex() != -1);
		}
		else {
			btnTestConnection.setEnabled(isLocalhostIp && DebuggerUtils.validateIpOrHost(hostNameOrIp.getText().trim()));
		}
	}

	/**
	 * This method is used to resize the scrolled composite
	 */
	private void resizeComposite() {
		// Does nothing unless createControl was given a ScrolledComposite parent; otherwise the
		// content's preferred size becomes the minimum size and all descendants are laid out
		// again.
		if(parentScrolledComposite == null) {
			return;
		}
		parentScrolledComposite.setMinSize(parentScrolledComposite.getContent().computeSize(SWT.DEFAULT, SWT.DEFAULT));
		parentScrolledComposite.layout(true, true);
	}
}
