/*
 * Stand-in for the maker's debugger helpers: the probe address of a connection ("usb:serial" or
 * "ethernet:host") and the check of a host name or IPv4 address.
 */
package com.ralvelor.s32ds.debug.ide.core;

import com.ralvelor.s32ds.cle.runtime.debugger.connections.registry.DeviceConnection;

import java.util.Locale;
import java.util.regex.Pattern;

public class DebuggerUtils {

	private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)"); //$NON-NLS-1$
	private static final Pattern HOST = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*"); //$NON-NLS-1$

	public static String getConnectionStringForDeviceConnection(String fullConnectionString) {
		DeviceConnection connection = DeviceConnection.createFromFullConnectionString(fullConnectionString);
		if (connection == null) {
			return fullConnectionString;
		}
		return connection.getDeviceConnectionId().toLowerCase(Locale.ROOT) + ':' + connection.getDeviceConnectionData();
	}

	public static boolean validateIpOrHost(String ipOrHost) {
		if (ipOrHost.matches("[\\d.]+")) { //$NON-NLS-1$
			return IPV4.matcher(ipOrHost).matches();
		}
		return ipOrHost.length() <= 253 && HOST.matcher(ipOrHost).matches();
	}
}
