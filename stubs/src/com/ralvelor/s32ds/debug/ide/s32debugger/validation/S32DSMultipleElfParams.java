/*
 * Stand-in for the S32 Debugger core's additional image formats: the file suffixes it loads as ELF and
 * as binary images.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.validation;

public class S32DSMultipleElfParams {

	public static final String[] MULTIPLE_OBJECTS_ELF_FORMAT_TYPES = { ".elf" }; //$NON-NLS-1$

	public static final String[] MULTIPLE_OBJECTS_BIN_FORMAT_TYPES = { ".bin" }; //$NON-NLS-1$
}
