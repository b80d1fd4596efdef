/*
 * Launch configuration tab for listing additional images, with the per-entry widgets and the
 * attribute encoding both handled by MultipleElf. createControl nests an inner composite inside a
 * bordered main composite and builds MultipleElf there; it casts the parent to ScrolledComposite,
 * so the dialog must supply one. initializeFrom shows or hides the inner composite according to
 * the selected device core. Hide and Show listeners swap a placeholder label in and out.
 * performApply stores MultipleElf's value, isValid reads the entries back from the configuration,
 * and setDefaults removes the attribute.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;
import com.ralvelor.s32ds.debug.ide.s32debugger.validation.S32DebuggerParams;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.widgets.WidgetFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * This class provides launch configuration tab for S32DS MultipleElf extension.
 * <p>
 * See parent class for details.
 * </p>
 */
public class S32DSMultipleElfTab extends AbstractLaunchConfigurationTab {

    private Composite multipleElfControl;
    private Composite mainControl;
    private MultipleElf multipleElf;
    private Label unavailableLabel;

    /**
     * Matched as a substring of the descriptor's core id, not compared for equality.
     */
    private final static String DEFAULT_CORE = "Cortex";

    private static final String TAB_NAME = "Additional Images";

    @Override
    public void createControl(Composite parent) {
        mainControl = WidgetFactory.composite(SWT.BORDER).create(parent);
        mainControl.setLayout(new GridLayout());
        mainControl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        multipleElfControl = WidgetFactory.composite(SWT.NONE).create(mainControl);
        multipleElfControl.setLayout(new GridLayout());
        multipleElfControl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        // Shown in place of the multiple elf controls while they are hidden
        multipleElfControl.addListener(SWT.Hide, event -> {
            // The label is added to mainControl, so the grid places it under the hidden inner
            // composite rather than inside it.
            unavailableLabel = WidgetFactory.label(SWT.NONE)
                    .text(S32DSMultipleElfTabMessages.S32DSMultipleElfTab_Unavailable_core)
                    .create(mainControl);
            unavailableLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
        });
        multipleElfControl.addListener(SWT.Show, event -> {
            // The null check covers a Show event that arrives before any Hide has created the
            // label.
            if (unavailableLabel != null && !unavailableLabel.isDisposed()) unavailableLabel.dispose();
        });

        // MultipleElf runs this callback when its entries change, and scheduleUpdateJob lets the
        // dialog re-run validation and refresh its buttons.
        multipleElf = new MultipleElf(multipleElfControl, (ScrolledComposite) parent, () -> {
            scheduleUpdateJob();
        });
    }

    @Override
    public Control getControl() {
        return mainControl;
    }

    @Override
    public void performApply(ILaunchConfigurationWorkingCopy lc) {
        lc.setAttribute(MultipleElf.ATTRIBUTE, multipleElf.getValueForAttribute());
    }

    @Override
    public void initializeFrom(ILaunchConfiguration config) {
        // Starts hidden and is shown only for a known core whose id contains "Cortex". An empty
        // core id or unknown descriptor leaves the controls hidden but loads this configuration's
        // entries, so no earlier configuration's entries are applied to it.
        multipleElfControl.setVisible(false);
        S32DebuggerParams dParams = S32DebuggerParams.getParams(config);
        String deviceCoreId = dParams.getDeviceCoreId();
        DeviceCoreDescriptor deviceCoreDescriptor = DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId);

        // The descriptor is looked up before this emptiness check, so the lookup also runs with an
        // empty id.
        if (!deviceCoreId.isEmpty() && deviceCoreDescriptor != null) {
            String coreId = deviceCoreDescriptor.getCoreId();
            if (coreId.contains(DEFAULT_CORE)) {
                multipleElfControl.setVisible(true);
                multipleElf.initializeFrom(config);
            } else {
                // For a known core without the substring, the entries are cleared instead of
                // loaded, and the tree is laid out again and packed so the sizes fit the emptied
                // view.
                multipleElf.clearView();
                multipleElfControl.layout(true, true);
                mainControl.pack(true);
            }
        } else {
            multipleElf.initializeFrom(config);
        }
    }

    @Override
    public boolean isValid(ILaunchConfiguration configuration) {
        // Both messages are cleared first so an error from an earlier check does not remain once
        // the entries are fixed.
        setErrorMessage(null);
        setWarningMessage(null);

        // Validation reads the saved configuration, not the widgets, so it only sees entries that
        // performApply has written.
        List<MultipleElf.MultipleElfElement> elements = MultipleElf.getElements(configuration);
        for (MultipleElf.MultipleElfElement element : elements) {
            IStatus status = element.getStatus();
            // Status is checked before duplicates for each element, so the first failing element
            // decides which message appears.
            if (!status.isOK()) {
                setErrorMessage(status.getMessage());
                return false;
            }
            // frequency uses equals over the whole list; for paths a, b, a the first element
            // already counts 2, so the message names a.
            if (Collections.frequency(elements, element) > 1) {
                setErrorMessage(String.format(S32DSMultipleElfTabMessages.S32DSMultipleElfTab_The_object_with_path_has_already_been_added, element.getPath()));
                return false;
            }
        }

        return true;
    }

    @Override
    public String getName() {
        return TAB_NAME;
    }

    @Override
    public Image getImage() {
        return S32DebuggerUIActivator.IMG_ADDITIONAL_IMAGES_ICON;
    }

    @Override
    public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
        // Removing the attribute rather than writing an empty value leaves a new configuration
        // without the key.
        configuration.removeAttribute(MultipleElf.ATTRIBUTE);
    }
}
