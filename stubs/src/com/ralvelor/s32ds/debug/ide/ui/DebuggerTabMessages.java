/*
 * Stand-in for the maker's debugger tab texts.
 */
package com.ralvelor.s32ds.debug.ide.ui;

@SuppressWarnings("nls")
public class DebuggerTabMessages {
	public static String DebuggerTab_hardware_group = "Hardware";
	public static String DebuggerTab_device_label = "Device:";
	public static String DebuggerTab_not_specified_label = "Not specified";
	public static String DebuggerTab_select_target_device_and_core_dialog = "Select target device and core";
	public static String DebuggerTab_initialization_script_label = "Initialization script:";
	public static String DebuggerTab_browse_button = "Browse...";
	public static String DebuggerTab_browse_initialization_script_title = "Select the initialization script";
	public static String DebuggerTab_browse_gdb_client_title = "Select the GDB client";
	public static String DebuggerTab_variable_button = "Variables...";
	public static String DebuggerTab_initial_core = "Initial core";
	public static String DebuggerTab_debug_probe_connection_group = "Debug probe connection";
	public static String DebuggerTab_interface_label = "Interface:";
	public static String DebuggerTab_usb_device = "Debug probe:";
	public static String DebuggerTab_refresh_button = "Refresh";
	public static String DebuggerTab_test_connection_button = "Test connection";
	public static String DebuggerTab_hostname_or_ip_label = "Hostname or IP:";
	public static String DebuggerTab_advanced_section_expandable = "Advanced";
	public static String DebuggerTab_command_connection_server_ip_label = "CCS server IP:";
	public static String DebuggerTab_command_connection_server_ip_tooltip = "IP address of the command connection server";
	public static String DebuggerTab_command_connection_server_port_label = "Port:";
	public static String DebuggerTab_command_connection_server_port_tooltip = "Port of the command connection server";
	public static String DebuggerTab_target_communication_speed_group = "Target communication speed";
	public static String DebuggerTab_jtag_speed_label = "JTAG speed (kHz):";
	public static String DebuggerTab_timeout_label = "Timeout:";
	public static String DebuggerTab_timeout_unit_of_measure_label = "s";
	public static String DebuggerTab_reset_and_delay_button = "Reset and delay:";
	public static String DebuggerTab_delay_unit_of_measure_label = "ms";
	public static String DebuggerTab_gdb_server_group = "GDB server";
	public static String DebuggerTab_launch_server_button = "Launch server";
	public static String DebuggerTab_server_port_number_label = "Port:";
	public static String DebuggerTab_server_port_tooltip = "Port of the GDB server";
	public static String DebuggerTab_enable_log = "Enable log";
	public static String DebuggerTab_gdb_client_group = "GDB client";
	public static String DebuggerTab_executable_label = "Executable:";
	public static String DebuggerTab_select_executable = "Select...";
	public static String DebuggerTab_select_executable_dialog = "Select the GDB client";
	public static String DebuggerTab_selection_dialog_text_hint = "GDB clients for the selected core:";
	public static String DebuggerTab_commands_label = "Commands:";
	public static String DebuggerTab_secure_debugging_group = "Secure debugging";
	public static String DebuggerTab_secure_debugging_button = "Enable secure debugging";
	public static String DebuggerTab_secure_debugging_type = "Type:";
	public static String DebuggerTab_secure_debugging_PwD = "Password";
	public static String DebuggerTab_secure_debugging_C_R = "Challenge/Response";
	public static String DebuggerTab_secure_debugging_clear_lc_data = "Clear stored data";
}
