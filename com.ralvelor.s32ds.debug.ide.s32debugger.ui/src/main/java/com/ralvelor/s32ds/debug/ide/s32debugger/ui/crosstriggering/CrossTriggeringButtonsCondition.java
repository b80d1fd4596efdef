package com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering;

import com.ralvelor.s32ds.debug.ide.core.S32DSGdbLaunchStateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.services.ISourceProviderService;

/**
 * The class represent condition of cross triggering buttons.
 * It also provide true/false conditions for execution of special events
 * from CLE Lauch Configuration
 * 
 * 
 */
@SuppressWarnings("restriction")
public class CrossTriggeringButtonsCondition  extends AbstractSourceProvider implements IChangeListener 
{

	// -------------------------------------------------------------------
	// Private Fields
	// -------------------------------------------------------------------
	
	/** Cross trigger source provider name */
	private static final String CROSS_TRIGGER_SOURCE_PROVIDER_NAME = "Cross Trigger Buttons Condition"; //$NON-NLS-1$
	
	/** Cross trigger setup variable */
	private static final String CROSS_TRIGGER_SETUP_VARIABLE = "crossTriggerSetupConditionVariable"; //$NON-NLS-1$
	
	/** Cross trigger run variable */
	private static final String CROSS_TRIGGER_RUN_VARIABLE = "crossTriggerRunConditionVariable"; //$NON-NLS-1$
	
	/** Cross trigger suspend variable */
	private static final String CROSS_TRIGGER_SUSPEND_VARIABLE = "crossTriggerSuspendConditionVariable"; //$NON-NLS-1$
	
	/** Cross trigger stop variable */
	private static final String CROSS_TRIGGER_STOP_VARIABLE = "crossTriggerStopConditionVariable"; //$NON-NLS-1$
	
	// -------------------------------------------------------------------
	// State Fields
	// -------------------------------------------------------------------
	
	/** Cross trigger setup condition variable */
	private boolean CROSS_TRIGGER_SETUP_CONDITION = true;
	
	/** Cross trigger run condition variable */
	private boolean CROSS_TRIGGER_RUN_CONDITION = false;
	
	/** Cross trigger suspend condition variable */
	private boolean CROSS_TRIGGER_SUSPEND_CONDITION = false;
	
	/** Cross trigger stop condition */
	private boolean CROSS_TRIGGER_STOP_CONDITION = false;
	
	/** Source provider service */
	private static final ISourceProviderService sourceProviderService = PlatformUI.getWorkbench().getService(ISourceProviderService.class);

	// -------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------
	
	/**
	 * Constructor
	 */
	public CrossTriggeringButtonsCondition()
	{
		// Registers for changes of the suspended launch list so that handleChange can disable or
		// restore the buttons.
		S32DSGdbLaunchStateListener.addSuspendedListListener(this);
	}
	
	@Override
	public void dispose() {
		// Nothing to do
	}

	@Override
	public Map<String, Boolean> getCurrentState() 
	{
		// Reports the stored flags, not the last values fired. After disableButtonsWithoutSave the
		// flags still hold the saved states.
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		map.put(CROSS_TRIGGER_SETUP_VARIABLE, CROSS_TRIGGER_SETUP_CONDITION);
		map.put(CROSS_TRIGGER_RUN_VARIABLE, CROSS_TRIGGER_RUN_CONDITION);
		map.put(CROSS_TRIGGER_SUSPEND_VARIABLE, CROSS_TRIGGER_SUSPEND_CONDITION);
		map.put(CROSS_TRIGGER_STOP_VARIABLE, CROSS_TRIGGER_STOP_CONDITION);
		
		return map;
	}

	@Override
	public String[] getProvidedSourceNames() {
		return new String[] { CROSS_TRIGGER_SOURCE_PROVIDER_NAME };
	}
	
	/**
	 * enable / disable setup button
	 * 
	 * @param state - enable/disabling state 
	 */
	public static void enableSetupButton(boolean state)
	{
		// The instance comes from the workbench source provider service by name, so these static
		// methods act on the registered provider, not on any other instance of this class.
		CrossTriggeringButtonsCondition crossTriggeringButtonsCondition = getCrossTriggerConditionClass();
		// The flag is stored before firing so that a later restoreLastSavedState republishes this
		// value.
		crossTriggeringButtonsCondition.CROSS_TRIGGER_SETUP_CONDITION = state;
		// syncExec fires on the UI thread and blocks the caller until the notification has been
		// delivered.
		Display.getDefault().syncExec(() ->{
			 crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_SETUP_VARIABLE, state);
		});
	}
	
	/**
	 * enable / disable run button
	 * 
	 * @param state - enable/disabling state 
	 */
	public static void enableRunButton(boolean state)
	{
		CrossTriggeringButtonsCondition crossTriggeringButtonsCondition = getCrossTriggerConditionClass();
		crossTriggeringButtonsCondition.CROSS_TRIGGER_RUN_CONDITION = state;
		Display.getDefault().syncExec(() ->{
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_RUN_VARIABLE, state);
		});
	}
	
	/**
	 * enable / disable suspend button
	 * 
	 * @param state - enable/disabling state 
	 */
	public static void enableSuspendButton(boolean state)
	{
		CrossTriggeringButtonsCondition crossTriggeringButtonsCondition = getCrossTriggerConditionClass();
		crossTriggeringButtonsCondition.CROSS_TRIGGER_SUSPEND_CONDITION = state;
		Display.getDefault().syncExec(() ->{
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_SUSPEND_VARIABLE, state);
		});
	}
	
	/**
	 * enable / disable stop button
	 * 
	 * @param state - enable/disabling state 
	 */
	public static void enableStopButton(boolean state)
	{
		CrossTriggeringButtonsCondition crossTriggeringButtonsCondition = getCrossTriggerConditionClass();
		crossTriggeringButtonsCondition.CROSS_TRIGGER_STOP_CONDITION = state;
		Display.getDefault().syncExec(() ->{
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_STOP_VARIABLE, state);
		});
	}
	
	/**
	 * publishes the last saved state of cross triggers buttons again
	 */
	protected static void restoreLastSavedState()
	{		
		CrossTriggeringButtonsCondition crossTriggeringButtonsCondition =  getCrossTriggerConditionClass();
		// Republishes all four stored flags unchanged. Nothing is written here.
		Display.getDefault().syncExec(() ->{
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_SETUP_VARIABLE, crossTriggeringButtonsCondition.CROSS_TRIGGER_SETUP_CONDITION);
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_RUN_VARIABLE, crossTriggeringButtonsCondition.CROSS_TRIGGER_RUN_CONDITION);
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_SUSPEND_VARIABLE, crossTriggeringButtonsCondition.CROSS_TRIGGER_SUSPEND_CONDITION);
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_STOP_VARIABLE, crossTriggeringButtonsCondition.CROSS_TRIGGER_STOP_CONDITION);
		});

	}
	
	/**
	 * disable cross triggers buttons wihtout save current state
	 */
	protected static void disableButtonsWithoutSave()
	{
		CrossTriggeringButtonsCondition crossTriggeringButtonsCondition = getCrossTriggerConditionClass();
		// Fires false for all four variables but leaves the stored flags alone, so
		// restoreLastSavedState can bring the previous states back.
		Display.getDefault().syncExec(() ->{
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_SETUP_VARIABLE, false);
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_RUN_VARIABLE, false);
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_SUSPEND_VARIABLE, false);
			crossTriggeringButtonsCondition.fireSourceChanged(ISources.WORKBENCH, CROSS_TRIGGER_STOP_VARIABLE, false);
		});
	}
	
	/**
	 * obtain cross trigger buttons class
	 * 
	 * @return cross trigger buttons class
	 */
	private static CrossTriggeringButtonsCondition getCrossTriggerConditionClass()
	{
		// Whatever provider is registered under this name is cast to this class.
		return (CrossTriggeringButtonsCondition) sourceProviderService.getSourceProvider(CROSS_TRIGGER_SOURCE_PROVIDER_NAME);
	}

	@Override
	public void handleChange(ChangeEvent event) {
		// Events whose source is not a List are ignored. An empty list disables all buttons, and a
		// non-empty one republishes the saved states.
		if (event.getSource() instanceof List) {
			List<?> list = (List<?>)event.getSource();
			if (list.isEmpty()) {
				CrossTriggeringButtonsCondition.disableButtonsWithoutSave();
			} else{
				CrossTriggeringButtonsCondition.restoreLastSavedState();
			}
		}		
	}
}
