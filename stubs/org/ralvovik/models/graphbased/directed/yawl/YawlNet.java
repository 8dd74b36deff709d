// Stand-in for the YAWL model, which can't be had here: only the members this project calls.
package org.ralvovik.models.graphbased.directed.yawl;

import java.util.ArrayList;
import java.util.List;

/**
 * A YAWL net: its conditions and tasks, in order of creation.
 */
public class YawlNet {
	private String id;
	private final List<YawlNode> nodes = new ArrayList<YawlNode>();

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public YawlCondition createInputCondition() {
		return add(new YawlCondition());
	}

	public YawlCondition createOutputCondition() {
		return add(new YawlCondition());
	}

	public YawlCondition createCondition() {
		return add(new YawlCondition());
	}

	public YawlTask createTask() {
		return add(new YawlTask());
	}

	public List<YawlNode> getNodes() {
		return nodes;
	}

	private <N extends YawlNode> N add(N node) {
		nodes.add(node);
		return node;
	}
}
