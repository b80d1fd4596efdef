/*
 * Stand-in for the S32 Debugger core's probe access. The probe and its board are devices: the probes
 * attached now and their boards come from DebuggerConnectionAccessor.getAttachedProbes(), the id codes
 * from the boards' table below. Asking a probe takes about a second and stops when the check is
 * cancelled.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.core;

import com.ralvelor.s32ds.cle.runtime.debugger.connections.registry.DebuggerConnectionAccessor;

import java.io.IOException;
import java.util.Map;

public class S32DebuggerBackend {

	private static final Map<String, Integer> BOARD_ID_CODES = Map.of(
			"SoC-X4", 0x0A5B101D, //$NON-NLS-1$
			"SoC-Z2", 0x1C7A001D); //$NON-NLS-1$

	/**
	 * @param connection "usb:serial" or "ethernet:host"
	 * @return the board's answer, or null when the check was cancelled
	 */
	public static BoardConnectionDescriptor isBoardConnected(String connection, ProcessCheckingJob job) throws IOException {
		String probe = connection.substring(connection.indexOf(':') + 1);
		String board = DebuggerConnectionAccessor.getAttachedProbes().get(probe);
		if (board == null) {
			throw new IOException("No debug probe answers at " + connection); //$NON-NLS-1$
		}
		for (int step = 0; step < 10 && !job.getIsCancelled(); step++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		if (job.getIsCancelled()) {
			return null;
		}
		if (board.isEmpty()) {
			return new BoardConnectionDescriptor(false, "", "", "", 0, "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}
		String uid = String.format("%016X", probe.hashCode() * 0x9E3779B97F4A7C15L); //$NON-NLS-1$
		return new BoardConnectionDescriptor(true, "0", "Not in reset", board, BOARD_ID_CODES.getOrDefault(board, 0), uid, "Halted"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
