package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui;

import com.ralvelor.s32ds.debug.ide.s32debugger.validation.S32DSMultipleElfParams;
import com.ralvelor.s32ds.debug.ide.ui.SWTUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.views.navigator.ResourceComparator;

/**
 * Handles multiple object elf tab view
 */
public class MultipleElf {
	
	public static final String ATTRIBUTE = "com.ralvelor.s32ds.debug.ide.s32debugger.core.multiple.elf"; //$NON-NLS-1$
	
	private static final int BINARY_COMBO_WIDTH_HINT = 100;
	private static final int PATH_COMBO_WIDTH_HINT= 555;
	private static final String DEFAULT_STRING = ""; //$NON-NLS-1$
	
	/**
	 * The type of element found on the path
	 *
	 */
	public enum MultipleElfType {
		ELF_FORMAT,
		BINARY_FORMAT,
		UNDEFINED //This not an supported type/cannot handle
	}
	
	private static final String[] ELF_FORMAT_TYPES = S32DSMultipleElfParams.MULTIPLE_OBJECTS_ELF_FORMAT_TYPES;
	private static final String[] BIN_FORMAT_TYPES = S32DSMultipleElfParams.MULTIPLE_OBJECTS_BIN_FORMAT_TYPES;

	private static final String ALL_FILES_FORMAT = "*.*"; //$NON-NLS-1$
	
	private static final String HEX_CHARACTERS = "abcdef"; //$NON-NLS-1$
	
	private static final String FILE_SYSTEM_EXTENSION_DELIMITATOR = ";"; //$NON-NLS-1$
	
	private static final String WORKSPACELOC_VAR = "workspace_loc"; //$NON-NLS-1$

	private static final String MAP_ERROR = "No mapped element to this composite was found"; //$NON-NLS-1$
	
	private ScrolledComposite parentScrolledComposite;
	
	private Composite mainComposite;

	/**
	 * This map is used to get MultipleElfElement that is displayed into given composite
	 */
	private Map<Composite, MultipleElfElement> composite2object;
	
	private Runnable scheduleUpdateJob;
	
	/**
	 * MultipleElf unique constructor
	 * @param parent
	 * @param scrolledComposite
	 * @param update
	 */
	public MultipleElf(Composite parent, ScrolledComposite scrolledComposite, Runnable update) {
		parentScrolledComposite = scrolledComposite;
		scheduleUpdateJob = update;
		
		// Insertion order is kept so the saved attribute lists entries in the order the rows
		// appear.
		composite2object =  new LinkedHashMap<Composite, MultipleElfElement>();
		createControl(parent);
	}
	
	/**
	 * Creates main composite and adds button to add a new object
	 * @param parent
	 */
	private void createControl(final Composite parent) {
		Composite addNewElement = new Composite(parent, SWT.NONE);
		addNewElement.setLayout(new GridLayout(2, false));
		
		mainComposite = new Composite(parent, SWT.NONE);
		mainComposite.setLayout(new GridLayout(1, false));
		
		SWTUtils.createLabel(addNewElement, S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Specify_additional_source_object_to_be_loaded);
		Button addButton =SWTUtils.createButton(addNewElement, S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Add, SWT.PUSH);
		addButton.addSelectionListener(addObjectFileUI(parent));
	}
	
	/**
	 * Attached to the button to create a new UI for object path
	 * @param parent
	 * @return SelectionAdapter
	 */
	private SelectionAdapter addObjectFileUI(Composite parent) {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				createUIForElement(new MultipleElfElement());
			}
		};
	}
	
	/**
	 * Remove button to be deleted UI and map from Map<Composite, MultipleElfElement>
	 * @return SelectionAdapter
	 */
	private SelectionAdapter removeObjectElement() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Object obj = e.getSource();
				if(obj instanceof Button) {
					Button but = (Button) obj;
					// The button's parent is the row composite that is used as the map key.
					// Disposing it also disposes the extra controls created in that row.
					Composite parent = but.getParent();
					// Dropping the row from the map keeps it out of getValueForAttribute.
					if(composite2object.containsKey(parent))
						composite2object.remove(parent);
					parent.dispose();
					resizeComposite();
					scheduleUpdateJob.run();	
				}
			}
		};
	}
	
	/**
	 * Check the type of file that will be assigned to path after the path is modified or a file is selected
	 * @return ModifyListener
	 */
	private ModifyListener checkAndSetType() {
		return new ModifyListener() {			
			@Override
			public void modifyText(ModifyEvent event) {
				Object obj = event.getSource();
				if(!(obj instanceof Text)) 
					return;
				Text text = (Text) obj;
				
				Composite parent = text.getParent();
				
				if(!composite2object.containsKey(parent)) {
					S32DebuggerUIActivator.getInstance().logError(MAP_ERROR, new Exception());
					return;
				}
						
				MultipleElfElement element = composite2object.get(parent);
				element.setPath(text.getText());
				// setType returns true only when the type changed. When it did not, the existing
				// offset and symbol controls are kept along with what the user typed, and only an
				// update is scheduled.
				if(!setType(element)) {
					scheduleUpdateJob.run();
					return;
				}
				// The old type's extra controls are disposed and the list replaced before the
				// controls for the new type are added, so the row never holds both sets.
				for(Control control : element.getHelpControls())
					control.dispose();
				element.newList();
				
				if(element.getType().equals(MultipleElfType.BINARY_FORMAT)) {
					createOffsetControlsForBinary(parent, element);
					createAddSymbolsForBin(parent, element);
					scheduleUpdateJob.run();
					return;
				}
				// No update is run here because createAddSymbolsControl already triggers one
				// through notifyListeners.
				if(element.getType().equals(MultipleElfType.ELF_FORMAT)) {
					createAddSymbolsControl(parent, element);
					resizeComposite();
					return;
				}
				
				resizeComposite();
				scheduleUpdateJob.run();
			}
		};
	}
	
	/**
	 * Adds binary file symbols control
	 * @param parent
	 * @param element
	 */
	private void createAddSymbolsForBin(Composite parent, MultipleElfElement element) {		
		element.addHelpControl(SWTUtils.createLabel(parent, DEFAULT_STRING));
		
		Button loadSymbols = SWTUtils.createButton(parent, S32DebuggerStartupTabMessages.S32DebuggerStartupTab_load_symbols_button, SWT.CHECK);
		element.addHelpControl(loadSymbols);
		// Spans three columns so the checkbox row fills the five-column grid of the row composite:
		// placeholder, checkbox, then three.
		element.addHelpControl(SWTUtils.createLabelWithHorizontalSpan(parent, "", 3)); //$NON-NLS-1$
		
		element.addHelpControl(SWTUtils.createLabel(parent, DEFAULT_STRING));
	
		//Symbols composite
		Composite composite2 = SWTUtils.createGridCellComposite(parent, 4, 4);
		element.addHelpControl(composite2);
		
		final Text symbolsFilePath = SWTUtils.createWideText(composite2, SWT.BORDER | SWT.SINGLE, true, 1);
		symbolsFilePath.setText(element.getSymbolsPath());
		symbolsFilePath.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				if (!(event.getSource() instanceof Text)) {
					return;
				}
				final Text symbolPath = (Text) event.getSource();
				element.setSymbolsPath(symbolPath.getText());
				scheduleUpdateJob.run();
			}
		});

		final Button browseWorkspaceForSymbols = SWTUtils.createButton(composite2, 
				S32DebuggerStartupTabMessages.S32DebuggerStartupTab_browse_workspace_button, SWT.NONE);
		browseWorkspaceForSymbols.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleBrowseWorkspaceButton("", symbolsFilePath); //$NON-NLS-1$
			}
		});
		
		final Button browseFileSystemForSymbols = SWTUtils.createButton(composite2, 
				S32DebuggerStartupTabMessages.S32DebuggerStartupTab_browse_file_system_button, SWT.NONE);
		browseFileSystemForSymbols.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleBrowseFileSystemButton("", symbolsFilePath); //$NON-NLS-1$
			}
		});
		
		loadSymbols.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				element.setLoadSymbols(((Button)e.getSource()).getSelection());
				composite2.setEnabled(((Button)e.getSource()).getSelection());
				symbolsFilePath.setEnabled(((Button)e.getSource()).getSelection());
				browseWorkspaceForSymbols.setEnabled(((Button)e.getSource()).getSelection());
				browseFileSystemForSymbols.setEnabled(((Button)e.getSource()).getSelection());
				scheduleUpdateJob.run();
			}
		});
		
		// setSelection does not fire a selection event, so the event is sent by hand. This stores
		// the value in the element and enables or disables the symbol controls to match the
		// checkbox.
		loadSymbols.setSelection(element.isLoadSymbols()); //set saved data
		loadSymbols.notifyListeners(SWT.Selection, new Event());//apply the selection state
		resizeComposite();
	}
	
	/**
	 * Opens a workspace selection dialog and puts the selected location into the given text
	 * @param title
	 * @param text
	 * @return the string selected from dialog browser
	 */
	private String handleBrowseWorkspaceButton(final String title, final Text text){
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(Display.getCurrent().getActiveShell(), new WorkbenchLabelProvider(), 
				new BaseWorkbenchContentProvider());
		dialog.setTitle(title);
		dialog.setMessage(DEFAULT_STRING);
		dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());
		dialog.setComparator(new ResourceComparator(ResourceComparator.NAME));
		
		String fileLoc = null;
		if(dialog.open() == Window.OK) {
			IResource resource = (IResource)dialog.getFirstResult();
			String arg = resource.getFullPath().toOSString();
			// The path is stored as a variable expression, e.g. ${workspace_loc:/proj/app.elf},
			// rather than an absolute path. A selected folder or unknown suffix later resolves to
			// UNDEFINED.
			fileLoc = VariablesPlugin.getDefault().getStringVariableManager().generateVariableExpression(WORKSPACELOC_VAR, arg);
			text.setText(fileLoc);
		}
		// Returns "" on cancel so callers can keep the previous path.
		return Objects.requireNonNullElse(fileLoc, ""); //$NON-NLS-1$
	}
	
	/**
	 * Opens a file system dialog and puts the selected path into the given text
	 * @param title
	 * @param text
	 * @return the string selected from dialog browser
	 */
	private String handleBrowseFileSystemButton(final String title, final Text text){
		FileDialog dialog = new FileDialog(Display.getCurrent().getActiveShell(), SWT.OPEN);
		// Joins the ELF and binary suffix lists into one array, ELF first.
		String[] extension = Arrays.copyOf(ELF_FORMAT_TYPES, ELF_FORMAT_TYPES.length + BIN_FORMAT_TYPES.length);
		System.arraycopy(BIN_FORMAT_TYPES, 0, extension, ELF_FORMAT_TYPES.length, BIN_FORMAT_TYPES.length);
		
		/*
		 * Add '*' to every extension because supported formats are in the 
		 * following pattern: '*(name)', which is accepted for filter extensions
		 */
		extension = Arrays.stream(extension).map(ext -> "*"+ext).toArray(String[]::new);
		
		// Two filters: all supported suffixes together, e.g. "*.x;*.y" for suffixes ".x" and ".y",
		// and then any file.
		dialog.setFilterExtensions(new String[]{String.join(FILE_SYSTEM_EXTENSION_DELIMITATOR, extension),ALL_FILES_FORMAT});
		dialog.setText(title);
		String path = dialog.open();
		if(path != null)
			text.setText(path);
		return Objects.requireNonNullElse(path, ""); //$NON-NLS-1$
	}
	
	/**
	 * Creates symbols control, check or uncheck button to load symbols on ELF file
	 * @param parent
	 * @param element
	 */
	private void createAddSymbolsControl(Composite parent, MultipleElfElement element) {		
		element.addHelpControl(SWTUtils.createLabel(parent, DEFAULT_STRING));
		
		final Button loadSymbols = SWTUtils.createButtonWithHorizontalSpan(parent, 
				S32DebuggerStartupTabMessages.S32DebuggerStartupTab_load_symbols_button, SWT.CHECK, 2);
		element.addHelpControl(loadSymbols);
		loadSymbols.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				element.setLoadSymbols(loadSymbols.getSelection());
				scheduleUpdateJob.run();
			}
		});
		
		// Sent by hand because setSelection alone would not store the value or schedule an update.
		loadSymbols.setSelection(element.isLoadSymbols()); //set saved data
		loadSymbols.notifyListeners(SWT.Selection, new Event());//apply the selection state
	}
	
	/**
	 * Creates an offset text control to the given parent
	 * @param parent
	 * @param element
	 */
	private void createOffsetControlsForBinary(Composite parent, MultipleElfElement element) {
		element.addHelpControl(SWTUtils.createLabel(parent, DEFAULT_STRING));
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		element.addHelpControl(composite);
		
		element.addHelpControl(SWTUtils.createLabel(composite, S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Binary_offset_hex));
		
		Text offset = SWTUtils.createTextWithWidthHint(composite, SWT.BORDER, BINARY_COMBO_WIDTH_HINT, SWT.NULL);
		offset.setText(element.getOffset());
		offset.addModifyListener(new ModifyListener() {		
			@Override
			public void modifyText(ModifyEvent event) {
				if(!(event.getSource() instanceof Text)) 
					return;

				Text offset = (Text) event.getSource();
				element.setOffset(offset.getText());
				scheduleUpdateJob.run();
			}
		});
		offset.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				e.doit = verifyHex(e);
			}
		});
		element.addHelpControl(offset);
		
		// Placeholder, offset composite and this three-column label fill one row of the
		// five-column grid.
		element.addHelpControl(SWTUtils.createLabelWithHorizontalSpan(parent, "", 3)); //fills the rest of the grid row //$NON-NLS-1$
		resizeComposite();
	}
	
	/**
	 * Checks if the java character is digit, 'abcdef' digits or a control character (allows deletion)
	 * @param e
	 * @return true if the character is allowed
	 */
	private boolean verifyHex(VerifyEvent e) {
		// Every character of the inserted text is checked, typed or pasted. Digits and a-f in
		// either case pass, and deletion inserts no text so it still works. Example: "1A00" can be
		// typed, but the 'x' of "0x" is rejected.
		for(char character : e.text.toCharArray()) {
			if(!Character.isDigit(character) &&
				!HEX_CHARACTERS.contains(String.valueOf(character).toLowerCase()))//check for 'abcdef' only
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Gets the file type from path and returns if the the modify text listener needs to call the refresh of UI
	 * @param element
	 * @return true or false
	 */
	private static boolean setType(MultipleElfElement element) {
		String path = element.getPath();
		MultipleElfType lastType = element.getType();
		
		// Variables such as ${workspace_loc:...} are resolved first, so the existence check and
		// suffix match run on the real file-system path.
		try {
			path = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(path);
		} catch (CoreException e) {
			element.setType(MultipleElfType.UNDEFINED);
			S32DebuggerUIActivator.getInstance().log(e.getStatus());
			return !element.getType().equals(lastType);
		}
		
		if(!new File(path).exists()) {
			element.setType(MultipleElfType.UNDEFINED);
			return !element.getType().equals(lastType);
		}
		
		String finalPath = path;
		
		// ELF suffixes are tested before binary ones, so a suffix present in both lists yields
		// ELF_FORMAT. Matching is a case-sensitive endsWith on the resolved path.
		if(Arrays.stream(ELF_FORMAT_TYPES).anyMatch(finalPath::endsWith)) {
			element.setType(MultipleElfType.ELF_FORMAT);
			return !element.getType().equals(lastType);
		}
		
		if(Arrays.stream(BIN_FORMAT_TYPES).anyMatch(finalPath::endsWith)) {
			element.setType(MultipleElfType.BINARY_FORMAT);
			return !element.getType().equals(lastType);
		}
		
		element.setType(MultipleElfType.UNDEFINED);
		return !lastType.equals(element.getType());
	}

	/**
	 * re-calculates minimum sizes according to
	 * the current width and size of the content.
	 */
	private void resizeComposite() {
		// The minimum size is recomputed from the content, and layout runs on all descendants, so
		// the scrollbars follow rows and controls that were added or removed.
		parentScrolledComposite.setMinSize(parentScrolledComposite.getContent().computeSize(SWT.DEFAULT, SWT.DEFAULT));
		parentScrolledComposite.layout(true, true);
	}
	
	/**
	 * Builds the attribute value from the entries on the map, to be saved as attribute in the
	 * current tab
	 * @return the attribute value
	 */
	public String getValueForAttribute() {
		// Entries are joined by ';' and fields by '#'. Binary:
		// path#offset#loadSymbols#symbolsPath, with an empty offset written as "0" and the symbols
		// path written only when loading symbols. ELF: path#loadSymbols. Anything else: the path
		// alone, and only if it is not empty. Example: "a.bin#1A00#true#s.elf;b.elf#false;".
		// getElements must parse the same layout.
		StringBuilder buffer = new StringBuilder();
		for(final MultipleElfElement command : composite2object.values()) {
			if(command.getType().equals(MultipleElfType.BINARY_FORMAT)) {
				buffer
				.append(command.getPath())
				.append("#")
				.append(command.getOffset().isEmpty() ? "0" : command.getOffset())
				.append("#")
				.append(command.loadSymbols)
				.append("#")
				.append(command.loadSymbols ? command.symbolsPath : "")
				.append(";");
			} else if(command.getType().equals(MultipleElfType.ELF_FORMAT)) {
				buffer.append(command.getPath())
				.append("#")
				.append(command.isLoadSymbols())
				.append(";");
			} else if (!command.getPath().isEmpty()) {
				buffer.append(command.getPath()).append(";");
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Disposes the current view and recreates it from the configuration attribute
	 * @param config
	 */
	public void initializeFrom(ILaunchConfiguration config) {
		// The old rows are disposed and laid out before the map is replaced, so no stale row stays
		// on screen.
		for(final Composite composite : composite2object.keySet())
			composite.dispose();
		resizeComposite();
		
		composite2object = new LinkedHashMap<Composite, MultipleElfElement>();
		List<MultipleElfElement> elements = getElements(config);
		for(MultipleElfElement element : elements) {
			// Reset before building the row so that the modify event fired by file.setText makes
			// setType see a type change; if the type read by getElements were kept, setType would
			// report no change and the offset and symbols controls would never be created.
			element.setType(MultipleElfType.UNDEFINED);
			createUIForElement(element);
		}
	}
	
	/**
	 * Creates UI for the MultipleElfElement item
	 * @param element
	 */
	private void createUIForElement(MultipleElfElement element) {
		final Composite composite = new Composite(mainComposite, SWT.NONE);
		// Must be in the map before file.setText below, because the modify listener looks the row
		// up by its parent composite and logs MAP_ERROR if it is absent.
		composite2object.put(composite, element);
		composite.setLayout(new GridLayout(5, false));
		
		SWTUtils.createLabel(composite, S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Object_file);
		final Text file = SWTUtils.createTextWithWidthHint(composite, SWT.BORDER, PATH_COMBO_WIDTH_HINT, SWT.NULL);
		file.addModifyListener(checkAndSetType());
		
		Button workspaceButton = SWTUtils.createButton(composite, S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Workspace, SWT.PUSH);
		Button fileSystemButton = SWTUtils.createButton(composite, S32DSMultipleElfTabMessages.S32DSMultipleElfTab_File_System, SWT.PUSH);
		
		Button removeButton = SWTUtils.createButton(composite, S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Remove, SWT.PUSH);
		removeButton.addSelectionListener(removeObjectElement());
		resizeComposite();
		
		// Fires checkAndSetType, which sets the type and builds the controls for it from the saved
		// offset and symbol values.
		file.setText(element.getPath()); //set saved data
		workspaceButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String path = handleBrowseWorkspaceButton(S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Select_file_from_Workspace, file);
				// The browse handlers return "" when the dialog is cancelled; in that case the
				// current path is kept. On OK, the text's modify listener has already stored the
				// path.
				element.setPath(path != ""? path : element.getPath());
				scheduleUpdateJob.run();
			}
		});
		fileSystemButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String path = handleBrowseFileSystemButton(S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Choose_object_file, file);
				element.setPath(path != ""? path : element.getPath());
				scheduleUpdateJob.run();
			}
		});
	}

	/**
	 * Converts the attr to MultipleElfElement
	 * @param lc
	 * @return the elements read from the attribute
	 */
	public static List<MultipleElfElement> getElements(ILaunchConfiguration lc) {
		String value = DEFAULT_STRING;
		List<MultipleElfElement> list = new ArrayList<MultipleElfElement>();
		try {
			value = lc.getAttribute(ATTRIBUTE, DEFAULT_STRING);
		} catch (CoreException e) {
			S32DebuggerUIActivator.getInstance().log(e.getStatus());
			// On a read error nothing is loaded. An empty attribute also gives an empty list,
			// because its only field is empty and is skipped.
			return Collections.emptyList();
		}
		
		// A path that itself contains ';' or '#' is split at that character here. String.split
		// drops trailing empty fields, so "a.bin#0#true#" gives three fields and an empty symbols
		// path.
		String[] split = value.split(";");
		for(String arg : split) {
			if(arg.isEmpty())
				continue;
			
			String[] argSplit = arg.split("#");
			MultipleElfElement element =  new MultipleElfElement();
			element.setPath(argSplit[0]);
			// The type is decided from the file as it exists now. A saved entry whose file is
			// missing or has an unrecognized suffix becomes UNDEFINED, so its offset and symbol
			// fields are not read and are dropped on the next save.
			MultipleElf.setType(element);

			if(element.getType().equals(MultipleElfType.BINARY_FORMAT)) {
				// A binary entry with no offset field defaults to "0". The symbols path is kept
				// only when loadSymbols is true and a fourth field exists.
				element.setOffset(argSplit.length > 1? argSplit[1] : "0");
				if(argSplit.length > 2) {
					boolean loadSymbols = Boolean.parseBoolean(argSplit[2]);
					element.setLoadSymbols(loadSymbols);
					element.setSymbolsPath(loadSymbols && argSplit.length > 3? argSplit[3] : "");
				}
			}
			
			if(element.getType().equals(MultipleElfType.ELF_FORMAT)) {
				element.setLoadSymbols(argSplit.length > 1? Boolean.parseBoolean(argSplit[1]) : false);
			}
			
			list.add(element);
		}
		return list;
	}
	
	/**
	 * Class for additional object file that will be loaded on debug session along with main elf object
	 * include : 
	 * <ul>
	 * 	<li>the path - absolute to that object file location</li>
	 * 	<li>the type - elf extension/binary</li>
	 *  <li>offset - allow the user to set a offset for this file</li>
	 * </ul>
	 */
	public static class MultipleElfElement {
		
		public static final String DEFAULT_HEXA = "0"; //$NON-NLS-1$
		
		private String path;
		private MultipleElfType type;
		private String offset;
		private boolean loadSymbols;
		private String symbolsPath;
		
		/**
		 * Controls created for the current type. They are disposed and replaced whenever the
		 * detected type changes.
		 */
		private List<Control> helpControls;
		
		public MultipleElfElement() {
			path = ""; //$NON-NLS-1$
			symbolsPath = "";//$NON-NLS-1$
			type = MultipleElfType.UNDEFINED;
			offset = DEFAULT_HEXA;
			helpControls = new ArrayList<Control>();
		}
		
		public String getPath() {
			return path;
		}
		
		public boolean isLoadSymbols() {
			return loadSymbols;
		}
		
		public void setLoadSymbols(boolean loadSymbols) {
			this.loadSymbols = loadSymbols;
		}
		
		public void setPath(String path) {
			this.path = path;
		}
		
		public MultipleElfType getType() {
			return type;
		}
		
		public void setType(MultipleElfType type) {
			this.type = type;
		}
		
		public String getOffset() {
			return offset;
		}
		
		public void setOffset(String offset) {
			this.offset = offset;
		}
		
		/**
		 * Keep a reference pointing to that control in case that control will be disposed at any time
		 * @param control
		 */
		public void addHelpControl(Control control) {
			helpControls.add(control);
		}
		
		/**
		 * Removes an help control
		 * @param control
		 */
		public void removeHelpControl(Control control) {
			helpControls.remove(control);
		}
		
		/**
		 * Creates a new list of control
		 */
		public void newList() {
			helpControls = new ArrayList<Control>();
		}
		
		/**
		 * @see MultipleElfElement addHelpControl(Control)
		 */
		public List<Control> getHelpControls(){
			return this.helpControls;
		}
		
		public String getSymbolsPath() {
			return symbolsPath;
		}
		
		public void setSymbolsPath(String symbolsPath) {
			this.symbolsPath = symbolsPath;
		}
		
		/**
		 * The status will be created based on input like: path, type, symbols path
		 * @return an OK status if everything is ok, else an error status
		 */
		public IStatus getStatus() {
			String path = this.path;
			String symbolsPath = this.symbolsPath;
			
			try {
				path = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(path);
				symbolsPath = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(symbolsPath);
			} catch (CoreException e) {
				S32DebuggerUIActivator.getInstance().log(e.getStatus());
				return new Status(IStatus.ERROR, S32DebuggerUIActivator.getInstance().getBundleId(), 
						S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Something_went_wrong);
			}
			
			// Existence is checked before the type, so a missing file reports as missing rather
			// than unrecognized. An empty path also fails here.
			if(!new File(path).exists()) {
				return new Status(IStatus.ERROR, S32DebuggerUIActivator.getInstance().getBundleId(), 
						String.format(S32DSMultipleElfTabMessages.S32DSMultipleElfTab_File_does_not_exist,path));
			}

			if(type == MultipleElfType.UNDEFINED) {
				return new Status(IStatus.ERROR, S32DebuggerUIActivator.getInstance().getBundleId(), 
						String.format(S32DSMultipleElfTabMessages.S32DSMultipleElfTab_The_file_type_was_not_recognized,path));
			}

			// The symbols path is validated only for binary entries with symbol loading on; ELF
			// entries load symbols from the file itself.
			boolean isBinAndLoadSymbols = type == MultipleElfType.BINARY_FORMAT && loadSymbols;
			
			if(isBinAndLoadSymbols && symbolsPath.isEmpty()) {
				return new Status(IStatus.ERROR, S32DebuggerUIActivator.getInstance().getBundleId(), 
						S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Specify_Symbols_binary);
			}
			
			if(isBinAndLoadSymbols && !new File(symbolsPath).exists()) {
				return new Status(IStatus.ERROR, S32DebuggerUIActivator.getInstance().getBundleId(), String.format(S32DSMultipleElfTabMessages.S32DSMultipleElfTab_File_does_not_exist,symbolsPath));
			}
			return new Status(IStatus.OK, S32DebuggerUIActivator.getInstance().getBundleId(), DEFAULT_STRING);
		}

		@Override
		public boolean equals(Object obj) {
			if(!(obj instanceof MultipleElfElement))
				return false;
			
			MultipleElfElement element = (MultipleElfElement)obj;
			if(element == this)
				return true;
			
			if(!this.path.equals(element.path))
				return false;
			
			if(!this.type.equals(element.type))
				return false;
			
			// The offset matters only for binary entries. loadSymbols and symbolsPath are never
			// compared.
			if(this.type.equals(MultipleElfType.BINARY_FORMAT)) {
				if(!this.offset.equals(element.offset))
					return false;
			}
			
			return true;
		}
		
		
	}
	
	/**
	 * Disposes the rows and empties the map without recomputing the scrolled size.
	 */
	public void clearView() {
		for(final Composite composite : composite2object.keySet())
			composite.dispose();
		composite2object.clear();
	}
	
}
