package org.ralvovik.processtree.conversion.yawl;

import org.ralvovik.framework.util.Pair;
import org.ralvovik.models.graphbased.directed.yawl.YawlNet;
import org.ralvovik.models.graphbased.directed.yawl.YawlNode;
import org.ralvovik.models.graphbased.directed.yawl.YawlSpecification;
import org.ralvovik.processtree.Node;
import org.ralvovik.processtree.ProcessTree;

/**
 * Converts one node of a process tree into a fragment of a YAWL net.
 * 
 */
public interface YawlConverter {
	/**
	 * Converts the node into the net, calling back into pt2y for its children.
	 * 
	 * @return the entry and the exit of the fragment
	 */
	Pair<YawlNode, YawlNode> convert(ProcessTree tree, Node node, 
			YawlSpecification spec, YawlNet net, YawlNode exitNode, ProcessTree2Yawl pt2y);
}
