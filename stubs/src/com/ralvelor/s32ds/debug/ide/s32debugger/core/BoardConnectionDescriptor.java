/*
 * Stand-in for the S32 Debugger core's answer of a probe about its board; the static labels name each
 * value.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.core;

@SuppressWarnings("nls")
public class BoardConnectionDescriptor {

	private final boolean successful;
	private final String errorCode;
	private final String resetStatus;
	private final String boardType;
	private final int idCode;
	private final String uId;
	private final String debugStatus;

	public BoardConnectionDescriptor(boolean successful, String errorCode, String resetStatus, String boardType, int idCode, String uId, String debugStatus) {
		this.successful = successful;
		this.errorCode = errorCode;
		this.resetStatus = resetStatus;
		this.boardType = boardType;
		this.idCode = idCode;
		this.uId = uId;
		this.debugStatus = debugStatus;
	}

	public static String getSocRequest() { return "Board request"; }
	public static String getSuccessAnswer() { return "Success"; }
	public static String getSocError() { return "Error code"; }
	public static String getSocResetState() { return "Reset state"; }
	public static String getSocType() { return "SoC type"; }
	public static String getSocIdCode() { return "ID code"; }
	public static String getSocUidCode() { return "UID"; }
	public static String getSocDebugState() { return "Debug state"; }

	public boolean isSuccessful() { return successful; }
	public String getErrorCode() { return errorCode; }
	public String getResetStatus() { return resetStatus; }
	public String getBoardType() { return boardType; }
	public String getIdCodeHex() { return String.format("0x%08X", idCode); }
	public String getUId() { return uId; }
	public String getDebugStatus() { return debugStatus; }
}
