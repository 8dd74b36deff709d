// Stand-in for the YAWL model, which can't be had here: only the members this project calls.
package org.ralvovik.models.graphbased.directed.yawl;

/**
 * A task of a YAWL net: its join and split ("XOR", "AND", or null when unset) and the net it
 * decomposes to, if any.
 */
public class YawlTask extends YawlNode {
	private String join;
	private String split;
	private String decomposesTo;

	public void setXorJoin() {
		join = "XOR";
	}

	public void setAndJoin() {
		join = "AND";
	}

	public void setXorSplit() {
		split = "XOR";
	}

	public void setAndSplit() {
		split = "AND";
	}

	public void setDecomposesTo(String netId) {
		decomposesTo = netId;
	}

	public String getJoin() {
		return join;
	}

	public String getSplit() {
		return split;
	}

	public String getDecomposesTo() {
		return decomposesTo;
	}
}
