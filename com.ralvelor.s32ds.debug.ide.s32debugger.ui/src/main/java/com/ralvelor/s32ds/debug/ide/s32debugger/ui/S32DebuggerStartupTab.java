/*
 * Builds the Startup page of the launch dialog: two load sections, for the image and the symbols,
 * then runtime options (set PC, stop at a breakpoint, resume) and a block of free run commands.
 * The launch dialog calls setDefaults to write attribute values, initializeFrom to copy the
 * attributes into the widgets, performApply to write the widgets back, and isValid to check the
 * saved attributes. All check box and radio changes go through enablementListener, which
 * recomputes enabled states, and text edits go through modifyListener, which only schedules the
 * dialog update. LoadSection holds one file's widgets and attribute keys so that image and symbols
 * share the same code. createControl must run before initializeFrom and performApply, since both
 * touch the widgets, whereas setDefaults needs only the configuration.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.ui;

import static com.ralvelor.s32ds.debug.ide.ui.SWTUtils.*;

import com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.S32DebuggerStartupTabMessages;

import java.io.File;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Startup tab of a launch configuration: what is loaded, where the program starts and which commands
 * run. Each setting is kept in its own attribute of the configuration.
 */
public class S32DebuggerStartupTab extends AbstractLaunchConfigurationTab {
	private static final String EMPTY_STRING = ""; //$NON-NLS-1$

	private static final String TAB_NAME = "Startup"; //$NON-NLS-1$
	private static final String TAB_ID = "com.ralvelor.s32ds.debug.ide.s32debugger.ui.startupTab"; //$NON-NLS-1$

	/**
	 * Every attribute key is this prefix plus a name, for example SET_PC is the prefix followed by
	 * "setPcRegister".
	 */
	private static final String ATTRIBUTE_PREFIX = "com.ralvelor.s32ds.debug.ide.s32debugger.core."; //$NON-NLS-1$
	/**
	 * The runtime and command keys are public; the load keys are built only inside this class.
	 */
	public static final String SET_PC = ATTRIBUTE_PREFIX + "setPcRegister"; //$NON-NLS-1$
	public static final String PC = ATTRIBUTE_PREFIX + "pcRegister"; //$NON-NLS-1$
	public static final String SET_BREAKPOINT = ATTRIBUTE_PREFIX + "setStopAt"; //$NON-NLS-1$
	public static final String BREAKPOINT = ATTRIBUTE_PREFIX + "stopAt"; //$NON-NLS-1$
	public static final String RESUME = ATTRIBUTE_PREFIX + "setResume"; //$NON-NLS-1$
	public static final String RUN_COMMANDS = ATTRIBUTE_PREFIX + "runCommands"; //$NON-NLS-1$

	/** Attribute name endings of the image and symbols settings, after the prefix and "image" or "symbols". */
	private static final String LOAD = ".load"; //$NON-NLS-1$
	private static final String USE_PROJECT_BINARY = ".useProjectBinary"; //$NON-NLS-1$
	private static final String FILE_NAME = ".fileName"; //$NON-NLS-1$
	private static final String OFFSET = ".offset"; //$NON-NLS-1$
	/**
	 * Index 0 is the image and index 1 the symbols, an order that createControl and setDefaults
	 * both rely on. For example, "image" and OFFSET give the prefix followed by "image.offset".
	 */
	private static final String[] LOADED = { "image", "symbols" }; //$NON-NLS-1$ //$NON-NLS-2$

	/** Hex number with an optional 0x prefix, e.g. "0x1000" or "1A00". */
	private static final String HEX_PATTERN = "(0[xX])?[0-9a-fA-F]+"; //$NON-NLS-1$

	/**
	 * Set in createControl and null until then.
	 */
	private LoadSection image;
	private LoadSection symbols;

	private Button setPc;
	private Text pc;
	private Button setBreakpoint;
	private Text breakpoint;
	private Button resume;
	private Text runCommands;

	/** Recomputes which controls are enabled and updates the dialog. */
	private final SelectionAdapter enablementListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			updateEnablement();
		}
	};

	/** Updates the dialog after a text changed. */
	private final ModifyListener modifyListener = new ModifyListener() {
		@Override
		public void modifyText(ModifyEvent e) {
			scheduleUpdateJob();
		}
	};

	/**
	 * The controls of one loaded file, the image or the symbols, and their attributes
	 * "com.ralvelor.s32ds.debug.ide.s32debugger.core.<name>.load" and so on.
	 */
	private class LoadSection {
		/**
		 * Full attribute keys of this section, built once in the constructor.
		 */
		private final String loadAttribute;
		private final String useProjectBinaryAttribute;
		private final String fileNameAttribute;
		private final String offsetAttribute;

		private final Button load;
		private final Button useProjectBinary;
		private final Button useFile;
		private final Text fileName;
		private final Button browseWorkspace;
		private final Button browseFileSystem;
		private final Text offset;

		LoadSection(Composite group, String name, String loadText, String offsetText) {
			loadAttribute = ATTRIBUTE_PREFIX + name + LOAD;
			useProjectBinaryAttribute = ATTRIBUTE_PREFIX + name + USE_PROJECT_BINARY;
			fileNameAttribute = ATTRIBUTE_PREFIX + name + FILE_NAME;
			offsetAttribute = ATTRIBUTE_PREFIX + name + OFFSET;

			load = createButton(group, loadText, SWT.CHECK);
			// Radio buttons of one section sit in their own composite so the two sections do not
			// share one radio group.
			Composite local = createGridCellComposite(group, 1, 4);
			((GridLayout) local.getLayout()).marginLeft = 20;
			useProjectBinary = createButtonWithHorizontalSpan(local, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_use_project_binary_button, SWT.RADIO, 4);
			useFile = createButton(local, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_use_file_button, SWT.RADIO);
			fileName = createWideText(local, SWT.SINGLE | SWT.BORDER, true, 1);
			browseWorkspace = createButton(local, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_browse_workspace_button, SWT.NONE);
			browseFileSystem = createButton(local, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_browse_file_system_button, SWT.NONE);
			createLabel(local, offsetText);
			offset = createTextWithWidthHint(local, SWT.SINGLE | SWT.BORDER, 100, 3);

			// useFile needs no listener of its own: an SWT radio sends a selection event to the
			// button it deselects as well, so choosing useFile also fires the listener on
			// useProjectBinary.
			load.addSelectionListener(enablementListener);
			useProjectBinary.addSelectionListener(enablementListener);
			fileName.addModifyListener(modifyListener);
			offset.addModifyListener(modifyListener);
			// The browse dialogs write into this section's fileName, and that setText fires
			// modifyListener, which updates the dialog.
			browseWorkspace.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					browseWorkspace(fileName);
				}
			});
			browseFileSystem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					browseFileSystem(fileName);
				}
			});
		}

		/**
		 * The file field and both browse buttons need load and useFile together. For example, with
		 * load checked and the project binary chosen, only the radios and the offset are enabled.
		 */
		void updateEnablement() {
			boolean loaded = load.getSelection();
			useProjectBinary.setEnabled(loaded);
			useFile.setEnabled(loaded);
			boolean fromFile = loaded && useFile.getSelection();
			fileName.setEnabled(fromFile);
			browseWorkspace.setEnabled(fromFile);
			browseFileSystem.setEnabled(fromFile);
			offset.setEnabled(loaded);
		}

		void initializeFrom(ILaunchConfiguration lc) throws CoreException {
			load.setSelection(lc.getAttribute(loadAttribute, true));
			// The default of true matches setDefaults, and useFile gets the negation so exactly
			// one radio is selected.
			boolean projectBinary = lc.getAttribute(useProjectBinaryAttribute, true);
			useProjectBinary.setSelection(projectBinary);
			useFile.setSelection(!projectBinary);
			fileName.setText(lc.getAttribute(fileNameAttribute, EMPTY_STRING));
			offset.setText(lc.getAttribute(offsetAttribute, EMPTY_STRING));
		}

		void performApply(ILaunchConfigurationWorkingCopy lc) {
			lc.setAttribute(loadAttribute, load.getSelection());
			// useFile is not stored; it is read back as the opposite of useProjectBinary.
			lc.setAttribute(useProjectBinaryAttribute, useProjectBinary.getSelection());
			// Text is stored trimmed, so " 0x10 " is saved as "0x10".
			lc.setAttribute(fileNameAttribute, fileName.getText().trim());
			lc.setAttribute(offsetAttribute, offset.getText().trim());
		}

		/**
		 * @return the first problem of the saved settings, or null. A section that loads nothing has
		 *         none.
		 */
		String validate(ILaunchConfiguration lc) throws CoreException {
			if (!lc.getAttribute(loadAttribute, true)) {
				return null;
			}
			// The file check applies only when a file is chosen instead of the project binary.
			if (!lc.getAttribute(useProjectBinaryAttribute, true)) {
				String path = lc.getAttribute(fileNameAttribute, EMPTY_STRING);
				// Resolves variable expressions such as ${workspace_loc:...} to a file system
				// path. A CoreException from here reaches isValid and is shown as the problem.
				String resolved = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(path);
				if (resolved.isEmpty() || !new File(resolved).exists()) {
					// The message shows the path as it was entered, not the resolved one.
					return String.format(S32DebuggerStartupTabMessages.S32DebuggerStartupTab_file_does_not_exist, path);
				}
			}
			String offsetValue = lc.getAttribute(offsetAttribute, EMPTY_STRING);
			// The offset is checked even when the project binary is used. For example, "0x1000"
			// passes, while "0x" fails.
			if (!offsetValue.isEmpty() && !offsetValue.matches(HEX_PATTERN)) {
				return String.format(S32DebuggerStartupTabMessages.S32DebuggerStartupTab_offset_not_hex, offsetValue);
			}
			return null;
		}
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// The launch dialog takes this composite as the page's control.
		setControl(composite);
		composite.setLayout(new GridLayout());

		Group load = createGroup(composite, 1, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_load_symbols_and_image_group);
		// Both sections share one group, and each section keeps its radios in its own composite.
		image = new LoadSection(load, LOADED[0], S32DebuggerStartupTabMessages.S32DebuggerStartupTab_load_image_button,
				S32DebuggerStartupTabMessages.S32DebuggerStartupTab_image_offset_hex_label);
		symbols = new LoadSection(load, LOADED[1], S32DebuggerStartupTabMessages.S32DebuggerStartupTab_load_symbols_button,
				S32DebuggerStartupTabMessages.S32DebuggerStartupTab_symbols_offset_hex_label);

		Group runtime = createGroup(composite, 2, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_runtime_options_group);
		setPc = createButton(runtime, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_set_pc_button, SWT.CHECK);
		pc = createWideText(runtime, SWT.SINGLE | SWT.BORDER, true, 1);
		setBreakpoint = createButton(runtime, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_set_breakpoint_button, SWT.CHECK);
		breakpoint = createWideText(runtime, SWT.SINGLE | SWT.BORDER, true, 1);
		resume = createButtonWithHorizontalSpan(runtime, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_resume_button, SWT.CHECK, 2);

		Group commands = createGroup(composite, 1, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_run_commands_group);
		runCommands = createWideTextWithHeightHint(commands, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL, true, 1, 60);

		setPc.addSelectionListener(enablementListener);
		setBreakpoint.addSelectionListener(enablementListener);
		// Resume enables no other control, so it only schedules the update.
		resume.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				scheduleUpdateJob();
			}
		});
		pc.addModifyListener(modifyListener);
		breakpoint.addModifyListener(modifyListener);
		runCommands.addModifyListener(modifyListener);
	}

	/**
	 * The PC and breakpoint fields are enabled only while their check boxes are set.
	 */
	private void updateEnablement() {
		image.updateEnablement();
		symbols.updateEnablement();
		pc.setEnabled(setPc.getSelection());
		breakpoint.setEnabled(setBreakpoint.getSelection());
		scheduleUpdateJob();
	}

	/**
	 * The chosen file is stored as a variable expression, e.g. ${workspace_loc:/proj/app.elf}.
	 */
	private void browseWorkspace(Text text) {
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(getShell(), new WorkbenchLabelProvider(), new BaseWorkbenchContentProvider());
		dialog.setTitle(S32DebuggerStartupTabMessages.S32DebuggerStartupTab_browse_workspace_button);
		dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());
		// The instanceof check skips a cancelled dialog and any result that is not a resource. A
		// folder or project is accepted as well as a file.
		if (dialog.open() == Window.OK && dialog.getFirstResult() instanceof IResource) {
			String path = ((IResource) dialog.getFirstResult()).getFullPath().toString();
			// The stored expression is resolved again by performStringSubstitution in validate, so
			// it follows the workspace's current location.
			text.setText(VariablesPlugin.getDefault().getStringVariableManager().generateVariableExpression("workspace_loc", path)); //$NON-NLS-1$
		}
	}

	private void browseFileSystem(Text text) {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		// A null path means the dialog was cancelled, and the text is left as it was; an accepted
		// path is stored as is.
		String path = dialog.open();
		if (path != null) {
			text.setText(path);
		}
	}

	/**
	 * Called by the launch dialog also before the controls exist, so only attributes are written.
	 */
	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy lc) {
		for (String name : LOADED) {
			// These keys are the same ones LoadSection builds from its name.
			lc.setAttribute(ATTRIBUTE_PREFIX + name + LOAD, true);
			lc.setAttribute(ATTRIBUTE_PREFIX + name + USE_PROJECT_BINARY, true);
			lc.setAttribute(ATTRIBUTE_PREFIX + name + FILE_NAME, EMPTY_STRING);
			lc.setAttribute(ATTRIBUTE_PREFIX + name + OFFSET, EMPTY_STRING);
		}
		lc.setAttribute(SET_PC, false);
		lc.setAttribute(PC, EMPTY_STRING);
		// By default the program stops at main and resumes, and the PC is not set; initializeFrom
		// falls back to the same values for any missing attribute.
		lc.setAttribute(SET_BREAKPOINT, true);
		lc.setAttribute(BREAKPOINT, "main"); //$NON-NLS-1$
		lc.setAttribute(RESUME, true);
		lc.setAttribute(RUN_COMMANDS, EMPTY_STRING);
	}

	@Override
	public void initializeFrom(ILaunchConfiguration lc) {
		try {
			image.initializeFrom(lc);
			symbols.initializeFrom(lc);
			setPc.setSelection(lc.getAttribute(SET_PC, false));
			pc.setText(lc.getAttribute(PC, EMPTY_STRING));
			setBreakpoint.setSelection(lc.getAttribute(SET_BREAKPOINT, true));
			breakpoint.setText(lc.getAttribute(BREAKPOINT, "main")); //$NON-NLS-1$
			resume.setSelection(lc.getAttribute(RESUME, true));
			runCommands.setText(lc.getAttribute(RUN_COMMANDS, EMPTY_STRING));
		} catch (CoreException e) {
			// When a read fails, the widgets not yet reached keep their earlier content.
			setErrorMessage(e.getMessage());
		}
		// Programmatic setSelection sends no SWT selection event, so enablement is recomputed here
		// once every value is loaded.
		updateEnablement();
	}

	@Override
	public void performApply(ILaunchConfigurationWorkingCopy lc) {
		image.performApply(lc);
		symbols.performApply(lc);
		lc.setAttribute(SET_PC, setPc.getSelection());
		lc.setAttribute(PC, pc.getText().trim());
		lc.setAttribute(SET_BREAKPOINT, setBreakpoint.getSelection());
		lc.setAttribute(BREAKPOINT, breakpoint.getText().trim());
		lc.setAttribute(RESUME, resume.getSelection());
		// Unlike the other text fields, run commands are saved untrimmed, keeping leading
		// indentation and blank lines as typed.
		lc.setAttribute(RUN_COMMANDS, runCommands.getText());
	}

	/**
	 * Validates the saved configuration, not the widgets, and shows the first problem.
	 */
	@Override
	public boolean isValid(ILaunchConfiguration lc) {
		setErrorMessage(null);
		String problem;
		try {
			// The symbols are checked only when the image has no problem, so only one message
			// shows. For example, a missing image file hides a bad symbols offset.
			problem = image.validate(lc);
			if (problem == null) {
				problem = symbols.validate(lc);
			}
		} catch (CoreException e) {
			problem = e.getMessage();
		}
		setErrorMessage(problem);
		return problem == null;
	}

	@Override
	public String getName() {
		return TAB_NAME;
	}

	@Override
	public String getId() {
		return TAB_ID;
	}
}
