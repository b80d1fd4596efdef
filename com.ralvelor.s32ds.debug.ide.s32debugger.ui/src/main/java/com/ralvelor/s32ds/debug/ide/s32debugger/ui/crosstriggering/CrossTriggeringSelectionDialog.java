package com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.ClusterDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;
import com.ralvelor.s32ds.debug.ide.core.S32DSGdbLaunch;
import com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.S32DebuggerUIActivator;
import com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.handlers.crosstriggering.CrossTriggeringCommonHandler;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.memento.CrossTriggeringContextMemento;
import com.ralvelor.s32ds.ext.ide.ui.dialogs.AbstractCheckBoxCellEditingSupport;
import com.ralvelor.s32ds.ext.ide.ui.dialogs.AbstractCheckBoxCellLabelProvider;
import com.ralvelor.s32ds.ext.ide.ui.dialogs.AbstractTableDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows selection dialog of cross trigger sources and destinations in a
 * table.
 * 
 * 
 */
@SuppressWarnings("restriction")
public class CrossTriggeringSelectionDialog extends AbstractTableDialog
{

	// -------------------------------------------------------------------------
	// Class fields
	// -------------------------------------------------------------------------

	/** dialog table rows number */
	private final static int defaultRowsNumber = 8;

	/** select all sources button on dialog */
	private Button selectSourcesButton;
	
	/** select all destinations button on dialog */
	private Button selectDestinationsButton;
	
	/** table data with all crossTriggerStates objects */
	private final List<CrossTriggeringState> tableData = new ArrayList<>();
	
	/** table data which rows are active */
	private List<CrossTriggeringState> activeTableData = new ArrayList<>();
	
	/** device id which is using for generate cross triggerer dialog window */
	private String workingDeviceId;

	// -------------------------------------------------------------------------
	// Constructor and methods
	// -------------------------------------------------------------------------

	/**
	 * Constructor.
	 *
	 * @param parentShell
	 *            top level parent shell of this dialog
	 */
	public CrossTriggeringSelectionDialog(Shell parentShell)
	{
		super(parentShell, CrossTriggeringMessages.CrossTriggeringSetupDialog_title, 
				CrossTriggeringMessages.CrossTriggeringSetupDialog_message, defaultRowsNumber);
	}

	/**
	 * add select all / deselect buttons on dialog window
	 * 
	 * @param parent
	 *            the parent composite to contain the button bar
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) 
	{
		// The two ids must stay distinct from each other and from the OK and Cancel ids, because
		// getButton looks buttons up by id.
		selectSourcesButton = createButton(parent, IDialogConstants.SELECT_ALL_ID, CrossTriggeringMessages.CrossTriggeringSetupDialog_select_deselect_all_sources, false);
		selectSourcesButton.addSelectionListener(new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				// Acts as a toggle. If every active row is already a source, all are cleared,
				// otherwise all are set. With no active rows the check returns true, so nothing
				// changes.
				boolean select_deselect_operation = !isAllSourcesSellected();
				
				activeTableData.forEach( stateObject -> 
				{
					// Only rows whose value actually changes are refreshed in the viewer.
					if (stateObject.isSource() != select_deselect_operation) {
						stateObject.setSource(select_deselect_operation);
						tableViewer.update(stateObject, null);
					}
				});	
				
				// A bulk change can add or remove the last source, so OK enablement is recomputed.
				getButton(IDialogConstants.OK_ID).setEnabled(isActiveOkButton());
			}
		});
		
		selectDestinationsButton = createButton(parent, IDialogConstants.DESELECT_ALL_ID, CrossTriggeringMessages.CrossTriggeringSetupDialog_select_deselect_all_destinations, false);
		selectDestinationsButton.addSelectionListener(new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				boolean select_deselect_operation = !isAllDestinationSellected();
				
				activeTableData.forEach( stateObject -> 
				{
					if (stateObject.isDestination() != select_deselect_operation) {
						stateObject.setDestination(select_deselect_operation);
						tableViewer.update(stateObject, null);
					}
				});	
				
				getButton(IDialogConstants.OK_ID).setEnabled(isActiveOkButton());
			}
		});
		
		// The custom buttons are created before the standard ones, so they come first in the
		// button bar.
		super.createButtonsForButtonBar(parent);
		// OK starts disabled unless the restored states already hold at least one source and one
		// destination.
		getButton(IDialogConstants.OK_ID).setEnabled(isActiveOkButton());
	}

	/**
	 * check dialog window for active "OK" button.
	 * At least one "source" and at least one "destination" must be active
	 * 
	 * @return - active or non active state 
	 */
	private boolean isActiveOkButton()
	{
		boolean isSomeSourceChecked = false;
		boolean isSomeDestinationChecked = false;
		
		// Only active rows count. Rows restored for cores without a live launch are ignored.
		for (CrossTriggeringState state : activeTableData) {
			isSomeSourceChecked = isSomeSourceChecked || state.isSource();
			isSomeDestinationChecked = isSomeDestinationChecked || state.isDestination();
		}
		
		// Both are required, and one row may be both a source and a destination.
		if (isSomeDestinationChecked && isSomeSourceChecked) {
			return true;
		}
		
		return false;
	}	
	
	/**
	 * checks that all source elements are active
	 * 
	 * @return active or not active state
	 */
	private boolean isAllSourcesSellected()
	{
		// An empty active list counts as all selected.
		for (CrossTriggeringState crossTriggeringState : activeTableData) {
			if (!crossTriggeringState.isSource()) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * checks that all destination elements are active
	 * 
	 * @return active or not active state
	 */
	private boolean isAllDestinationSellected()
	{
		for (CrossTriggeringState crossTriggeringState : activeTableData) {
			if (!crossTriggeringState.isDestination()) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * create three table columns: cores, sources, destinations
	 * 
	 * @param parent
	 *            the parent composite to contain the dialog area
	 */
	public void createTableColumns(Composite parent)
	{
		// Add nice alignment to columns
		TableColumnLayout tableLayout = new TableColumnLayout();
		parent.setLayout(tableLayout);

		// create columns "Cores"
		ColumnWeightData columnData = new ColumnWeightData(33, 40, true);
		// The same weight data (weight 33, minimum width 40, resizable) is shared by all three
		// columns, so they split the width equally.
		TableViewerColumn column = createColumn(tableLayout, columnData, SWT.NONE, CrossTriggeringMessages.CrossTriggeringSetupDialog_cores_column);
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) 
			{
				if (element == null) {
					return ""; //$NON-NLS-1$
				}
				
				// core name from the device descriptors followed by its cluster name
				String deviceCoreId = ((CrossTriggeringState)element).getDeviceCoreId();
				// For example "core name" + " " + "cluster name". When no cluster matches, the
				// text ends with a trailing space.
				return DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId).getName() + " " + getClusterName(deviceCoreId); //$NON-NLS-1$
			}
		});

		// create columns "Sources"
		column = createColumn(tableLayout, columnData, SWT.NONE, CrossTriggeringMessages.CrossTriggeringSetupDialog_sources_column);
		column.setLabelProvider(new AbstractCheckBoxCellLabelProvider<Object>() {
			@Override
			public boolean isEnabled(Object element) 
			{
				// The viewer input is activeTableData, so every element is a CrossTriggeringState.
				return ((CrossTriggeringState)element).isSource();
			}
		});
		column.setEditingSupport(new AbstractCheckBoxCellEditingSupport(tableViewer) {
			@Override
			protected Object getValue(Object element) {
				return ((CrossTriggeringState)element).isSource();
			}

			@Override
			protected void setValue(Object element, Object value) {
				((CrossTriggeringState)element).setSource((Boolean)value);

				// OK enablement is updated on every single checkbox change, just as the bulk
				// buttons do.
				getButton(IDialogConstants.OK_ID).setEnabled(isActiveOkButton());
				tableViewer.update(element, null);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}
		});

		// create columns "Destinations"
		column = createColumn(tableLayout, columnData, SWT.NONE, CrossTriggeringMessages.CrossTriggeringSetupDialog_destinations_column);
		column.setLabelProvider(new AbstractCheckBoxCellLabelProvider<CrossTriggeringState>() {
			@Override
			public boolean isEnabled(CrossTriggeringState element) 
			{
				return element.isDestination();
			}
		});
		column.setEditingSupport(new AbstractCheckBoxCellEditingSupport(tableViewer) {
			@Override
			protected Object getValue(Object element) {
				return ((CrossTriggeringState)element).isDestination();
			}

			@Override
			protected void setValue(Object element, Object value) {
				((CrossTriggeringState)element).setDestination((Boolean)value);
				
				getButton(IDialogConstants.OK_ID).setEnabled(isActiveOkButton());
				tableViewer.update(element, null);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}
		});
	}
	
	/**
	 * obtain clusters name for launch configuration list
	 * 
	 * @param deviceCoreId - the device core id
	 * @return cluster name, or empty string when no cluster matches
	 */
	private String getClusterName(String deviceCoreId)
	{
		// get cluster ID by deviceCoreId
		String clusterId = DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId).getClusterId();
		// get all ClusterDescriptor for device
		List<ClusterDescriptor> cluster = DeviceDescriptors.getClusterDescriptorsByDeviceId(workingDeviceId);
		// need to find cluster descriptor object by clusterID for cluster name obtaining 
		for (ClusterDescriptor clusterDescriptor : cluster) 
		{
			// The first cluster whose id matches wins.
			if (clusterDescriptor.getId().equals(clusterId)) {
				return clusterDescriptor.getName();
			}
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Add launch configuration list
	 */
	public void setContent(TableViewer tableViewer)
	{
		// obtain all available launches
        Set<ILaunch> launches = Arrays.stream(DebugPlugin.getDefault().getLaunchManager().getLaunches()).
				filter(launch -> (launch instanceof S32DSGdbLaunch) && !S32DSGdbLaunch.isShutdowned(launch)).collect(Collectors.toSet());
        
        // create list of device core IDs by launches
        List<String> listDeviceCoreIds = new ArrayList<>();
        // Launches whose configuration has no core id are skipped. On a CoreException the status
        // is logged and the launch is skipped too.
        for (ILaunch launch : launches) {
        	ILaunchConfiguration configuration = launch.getLaunchConfiguration();
			try 
			{
				String deviceCoreId = configuration.getAttribute("com.ralvelor.s32ds.debug.ide.s32debugger.core.deviceCoreId", ""); //$NON-NLS-1$ //$NON-NLS-2$
				if (!deviceCoreId.isEmpty()) {
					listDeviceCoreIds.add(deviceCoreId);
				}
			} catch (CoreException e) {
				S32DebuggerUIActivator.getInstance().log(e.getStatus());
			}
		}
        
        // we need to obtain any of device ID for setup crossTriggeringState object (deviceCoreId, Tag IDs from memento) list
        if (!listDeviceCoreIds.isEmpty()) {
        	// The device is taken from only one core. The launches come from a Set, so which core
        	// is first is not fixed. Cores of any other device never reach tableData and so never
        	// become active rows. With no core id found, workingDeviceId is left unchanged.
        	DeviceCoreDescriptor descriptor = DeviceDescriptors.getDeviceCoreDescriptor(listDeviceCoreIds.get(0));
        	workingDeviceId = descriptor.getDeviceId();
		}
        
        // fill "tableData" object list, obtain data from memento
        getCrossTriggerStates();
        
        // Active crossTriggeringState objects are the objects whose device core ID are present in launches 
        activeTableData = tableData.stream().
        		filter(crossTriggerStates -> listDeviceCoreIds.contains(crossTriggerStates.getDeviceCoreId())).collect(Collectors.toList());
        
        // The viewer shows activeTableData itself, so edits to the states change this list
        // directly.
        tableViewer.setInput(activeTableData);
	}
	
	/**
	 * Obtain all crossTriggeringState object from device core on workingDeviceId and restore data from memento
	 */
	private void getCrossTriggerStates()
	{
		// get data from memento
		(new CrossTriggeringContextMemento(workingDeviceId)).restoreFromMemento(tableData);
		
		// add the remaining device cores of workingDeviceId without Tag IDs
		
		DeviceDescriptors.getDeviceCoreDescriptors(workingDeviceId).forEach(desc -> {
			// The memento rows are added first, so their restored flags are kept. Cores missing
			// from the memento are added only with their core id.
			String curDeviceCoreId = desc.getId();
			// addition of device core id if and only if there is no such core in the list of cross triggering states
			if (!tableData.stream()
			   .filter(state -> state.getDeviceCoreId().equals(curDeviceCoreId))
			   .findAny().isPresent()) {
				// Each core of the device is added at most once, because cores already restored
				// from the memento are skipped.
				tableData.add(new CrossTriggeringState(desc.getId()));
			}
        });
    }

	/**
	 * Set content provider for table viewer in order to provide the data
	 */
	public void setContentProvider(TableViewer tableViewer)
	{
		tableViewer.setContentProvider(new IStructuredContentProvider() 
		{
			@Override
			public Object[] getElements(Object inputElement) 
			{
				// Any input that is not a List gives an empty table.
				if (inputElement instanceof List) {
					return ((List<?>)inputElement).toArray();
				}
				
			    return new Object[0];
			}
		});
	}
	
	/**
	 * override okPressed method, in order to erase the cross trigger configuration before closing
	 */
	@Override
	protected void okPressed()
	{
		// stop is implemented like erase command without changes in buttons activities 
		CrossTriggeringButtonsCondition.enableStopButton(true);
		// The stop flag is raised only around the erase command and cleared again before the
		// dialog closes.
		CrossTriggeringCommonHandler.forceHandle(CrossTriggeringMessages.CrossTriggerEraseId);
		CrossTriggeringButtonsCondition.enableStopButton(false);
		// The dialog closes only after the erase command has been issued.
		super.okPressed();
	}
	
	/**
	 * get the active table data
	 * 
	 * @return list of active CrossTriggeringState objects
	 */
	public List<CrossTriggeringState> getCrossTriggeringStates()
	{
		// This is the same list the table shows, not a copy, so it reflects the user's checkbox
		// edits.
		return activeTableData;
	}
	
	/**
	 * get work device ID
	 * 
	 * @return the work device ID
	 */
	public String getWorkingDeviceId()
	{
		return workingDeviceId;
	}

}
