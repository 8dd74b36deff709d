// Stand-in for the YAWL model, which can't be had here: only the members this project calls.
package org.ralvovik.models.graphbased.directed.yawl;

import java.util.ArrayList;
import java.util.List;

/**
 * A YAWL specification: its nets, in order of creation.
 */
public class YawlSpecification {
	private final List<YawlNet> nets = new ArrayList<YawlNet>();

	public YawlNet createNet() {
		YawlNet net = new YawlNet();
		nets.add(net);
		return net;
	}

	public List<YawlNet> getNets() {
		return nets;
	}
}
