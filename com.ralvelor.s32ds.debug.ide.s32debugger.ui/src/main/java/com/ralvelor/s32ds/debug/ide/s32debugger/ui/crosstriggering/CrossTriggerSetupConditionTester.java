package com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;

import java.util.Arrays;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchManager;

/**
 * Tester for cross triggering setup property
 */
public class CrossTriggerSetupConditionTester extends PropertyTester 
{

	// -------------------------------------------------------------------
	// Constants
	// -------------------------------------------------------------------
	
	/** Cross trigger setup property name */
	private static final String CROSS_TRIGGER_SETUP_PROPERTY = "crossTriggerSetupProperty"; //$NON-NLS-1$

	// -------------------------------------------------------------------
	// Private Fields
	// -------------------------------------------------------------------
	
	/** The launch manager */
	private static final ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();

	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------
	
	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue)
	{
		// Only crossTriggerSetupProperty is answered. Any other property gives false whatever
		// value is expected.
		if (CROSS_TRIGGER_SETUP_PROPERTY.equals(property)){
			return crossTriggerSetupProperty(expectedValue);
		}
		
		return false;
	}

	/**
	 * test with expected value of cross trigger setup property
	 * 
	 * @param expectedValue - expected value
	 * @return true if conditions are fulfilled
	 */
	private boolean crossTriggerSetupProperty(Object expectedValue) 
	{
		// available launch groups
		boolean hasGroupLaunch = Arrays.stream(manager.getLaunches()).anyMatch(
				launch -> getLaunchConfigurationTypeId(launch).equals("com.ralvelor.s32ds.debug.ide.s32debugger.group.launch.s32DebuggerGroupLaunchConfigurationType"));


		// With no group launch present, or with a null expected value, the result is false, so a
		// true and a false expectation both fail.
		if ((expectedValue != null) && hasGroupLaunch) {
			ILaunch[] launches = Arrays.stream(manager.getLaunches()).
					filter(launch -> !launch.isTerminated() && getLaunchConfigurationTypeId(launch)
							.equals("com.ralvelor.s32ds.debug.ide.s32debugger.core.s32DebuggerLaunchConfigurationType")).toArray(ILaunch[]::new);

			// Fewer than two live debugger launches of the single-core type means the condition
			// does not hold, so the test passes only when false was expected.
			if (launches.length < 2) {
				return Boolean.FALSE.equals(expectedValue);
			}

			// One launch on a core without cross trigger support is enough to make the whole
			// condition false.
			for (ILaunch launch : launches) {
				DeviceCoreDescriptor deviceDescriptor = DeviceDescriptors.getDeviceCoreDescriptor(getDeviceCoreId(launch));
				if (!deviceDescriptor.getCrossTriggerSupport()) {
					return Boolean.FALSE.equals(expectedValue);
				}
			}

			// Reached only with at least two live launches, all on cores that support cross
			// triggering.
			return Boolean.TRUE.equals(expectedValue);
		}else{
			return false;
		}
	}

	/**
	 * get device core id from launch.
	 * When an error occurred, the caller will receive an empty string
	 * @param launch - the current launch
	 * @return the device core id or empty string when an exception thrown
	 */
	private String getDeviceCoreId(ILaunch launch){
		// A CoreException leaves this empty string as the result instead of propagating.
		String deviceCoreId = "";
		try {
			deviceCoreId = (String) launch.getLaunchConfiguration().getAttributes()
					.get("com.ralvelor.s32ds.debug.ide.s32debugger.core.deviceCoreId"); //$NON-NLS-1$
		} catch (CoreException e) {
			// empty string will be returned
		}
		return deviceCoreId;
	}

	/**
	 * get Launch configuration type id from launch.
	 * When an error occurred, the caller will receive an empty string
	 * @param launch - the current launch
	 * @return the launch configuration type id or empty string when an exception thrown
	 */
	private String getLaunchConfigurationTypeId(ILaunch launch)
	{
		// On a CoreException the empty string is returned. It equals neither type identifier, so
		// both stream filters skip that launch.
		String launchConfigTypeID = "";
		try {
			launchConfigTypeID = launch.getLaunchConfiguration().getType().getIdentifier();
		} catch (CoreException e) {
			// empty string will be returned
		}
		return launchConfigTypeID;
	}

}
