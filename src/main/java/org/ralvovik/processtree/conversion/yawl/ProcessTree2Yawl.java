/*
 * Builds a specification by creating the root net with its input and output conditions, converting
 * the root node recursively, and then linking the input condition to the fragment's entry and the
 * fragment's exit to the output condition. The recursion runs through the second convert: blocks
 * go to the SEQ or XOR converter, which receive this instance so they can convert their children,
 * and any other node becomes one task. Every part draws ids from the one lastId counter, so ids
 * never repeat within one instance.
 */
package org.ralvovik.processtree.conversion.yawl;

import org.ralvovik.framework.util.Pair;
import org.ralvovik.models.graphbased.directed.yawl.YawlCondition;
import org.ralvovik.models.graphbased.directed.yawl.YawlNet;
import org.ralvovik.models.graphbased.directed.yawl.YawlNode;
import org.ralvovik.models.graphbased.directed.yawl.YawlSpecification;
import org.ralvovik.models.graphbased.directed.yawl.YawlTask;
import org.ralvovik.processtree.Block;
import org.ralvovik.processtree.Node;
import org.ralvovik.processtree.ProcessTree;

/**
 * Converts a process tree into a YAWL specification, handing each block to the converter of its
 * type.
 * 
 */
public class ProcessTree2Yawl implements YawlConverter {
	private YawlSeqConverter seqConverter;
	private YawlXorConverter xorConverter;
	/**
	 * This counter is never reset, so a second convert on the same instance continues numbering
	 * where the first stopped instead of starting again at net_1.
	 */
	private int lastId = 0;
	
	public ProcessTree2Yawl(YawlConversionType conversionType) {
		this.seqConverter = new YawlSeqConverter(conversionType);
		this.xorConverter = new YawlXorConverter(conversionType);
	}
	
	/**
	 * Converts the whole tree into a specification whose first net is the root net.
	 */
	public YawlSpecification convert(ProcessTree tree) {
		YawlSpecification spec = new YawlSpecification();
		YawlNet net = spec.createNet();
		// The net takes the first number, so on a fresh instance the root net is net_1, its input
		// condition _2 and its output condition _3.
		net.setId("net" + newId());
		YawlCondition inputCondition = net.createInputCondition();
		inputCondition.setId(newId());
		YawlCondition outputCondition = net.createOutputCondition();
		outputCondition.setId(newId());
		Pair<YawlNode, YawlNode> fragment = convert(tree, tree.getRoot(), spec, 
				net, outputCondition, this);
		// The links are made after the recursion because the entry and exit are only known from
		// the returned pair. For a root that is a single leaf, both are the same task, which gets
		// one flow in and one flow out.
		inputCondition.createFlowsInto(fragment.getFirst().getId());
		fragment.getSecond().createFlowsInto(outputCondition.getId());
		return spec;
	}
	
	@Override
	public Pair<YawlNode, YawlNode> convert(ProcessTree tree, Node node, 
			YawlSpecification spec, YawlNet net, YawlNode exitNode, ProcessTree2Yawl pt2y) {
		if (node instanceof Block) {
			// The two cases cover both enum constants, so a block always returns here and never
			// falls through to the leaf code.
			switch (((Block) node).getType()) {
				case SEQ:
					return seqConverter.convert(tree, node, spec, net, exitNode, pt2y);
				case XOR:
					return xorConverter.convert(tree, node, spec, net, exitNode, pt2y);
			}
		}
		// A leaf becomes one task. The fresh id keeps repeated occurrences of it distinct.
		YawlTask task = net.createTask();
		// For example, a leaf root named A gets the fourth number and becomes A_4.
		task.setId(node.getName() + newId());
		// Entry and exit are the same task, so the caller links both into and out of it.
		return new Pair<YawlNode, YawlNode>(task, task);
	}
	
	/**
	 * Returns a new id on each call. Ids start with "_" and end in a number, so an id with one
	 * appended stays distinct from every other.
	 */
	public String newId() {
		// The pre-increment makes the first id _1.
		return "_" + (++lastId);
	}
	
	/**
	 * True for a node added under two or more blocks, or added twice under the same block, since
	 * addChild appends a parent on every call.
	 */
	public boolean hasMultipleParents(Node node) {
		return node.getParents().size() > 1;
	}
}
