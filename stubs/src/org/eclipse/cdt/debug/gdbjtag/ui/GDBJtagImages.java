/*
 * Stand-in for CDT's GDB JTAG image registry: the debugger tab image is the platform's debug image.
 */
package org.eclipse.cdt.debug.gdbjtag.ui;

import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.swt.graphics.Image;

public class GDBJtagImages {

	public static Image getDebuggerTabImage() {
		return DebugUITools.getImage(IDebugUIConstants.IMG_ACT_DEBUG);
	}
}
