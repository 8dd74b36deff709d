// Stand-in for the YAWL model, which can't be had here: only the members this project calls.
package org.ralvovik.models.graphbased.directed.yawl;

import java.util.ArrayList;
import java.util.List;

/**
 * A condition or task of a YAWL net, with the ids of the nodes it flows into.
 */
public abstract class YawlNode {
	private String id;
	private final List<String> flowsInto = new ArrayList<String>();

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void createFlowsInto(String id) {
		flowsInto.add(id);
	}

	public List<String> getFlowsInto() {
		return flowsInto;
	}
}
