package org.ralvovik.processtree.conversion.yawl;

/**
 * How a block with more than one parent (a shared subtree) is converted.
 * 
 */
public enum YawlConversionType {
	/** A copy for each occurrence. */
	PRIVATE,
	/** One subnet, with a composite task for each occurrence. */
	COMPOSITE,
	/** One copy per net, with an alpha and an omega task for each occurrence. */
	SHARED,
	/** Converted as SHARED. */
	COMSHARED,
	/** One copy per net that every occurrence wires into. */
	SIMPLE
}
