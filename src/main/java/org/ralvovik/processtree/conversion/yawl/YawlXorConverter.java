/*
 * Turns an exclusive-choice block of a process tree into YAWL net elements, returning its entry
 * and exit node as a pair for the caller to wire up. convert sends nodes with several parents to
 * the composite, shared or simple reuse strategy of the mode, and all others to convertPrivate.
 * convertBasic places each child, converted through pt2y.convert, as an alternative branch between
 * a fresh XOR-split task and a fresh XOR-join task.
 */
package org.ralvovik.processtree.conversion.yawl;

import java.util.HashMap;
import java.util.Map;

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
 * Converter for XOR node.
 * 
 */
public class YawlXorConverter implements YawlConverter {
	private YawlConversionType conversionType = YawlConversionType.PRIVATE;
	private Map<Node, YawlNet> subNets;
	/**
	 * Keyed per net, then per node, so a node shared by several nets is converted once in each.
	 */
	private Map<YawlNet, Map<Node, Pair<YawlNode, YawlNode>>> fragments;
	
	public YawlXorConverter(YawlConversionType conversionType) {
		this.conversionType = conversionType;
		this.subNets = new HashMap<Node, YawlNet>();
		this.fragments = new HashMap<YawlNet, Map<Node, Pair<YawlNode, YawlNode>>>();
	}
	
	@Override
	public Pair<YawlNode, YawlNode> convert(ProcessTree tree, Node node,  
			YawlSpecification spec, YawlNet net, YawlNode exitNode, ProcessTree2Yawl pt2y) {
		// Only nodes with several parents use the mode-specific reuse; COMSHARED is handled the
		// same as SHARED.
		if (conversionType == YawlConversionType.COMPOSITE && 
				pt2y.hasMultipleParents(node)) {
			return convertComposite(tree, node, spec, net, exitNode, pt2y);
		} else if (conversionType == YawlConversionType.SHARED && 
						pt2y.hasMultipleParents(node)) {
			return convertShared(tree, node, spec, net, exitNode, pt2y);
		} else if (conversionType == YawlConversionType.COMSHARED && 
					pt2y.hasMultipleParents(node)) {
			return convertShared(tree, node, spec, net, exitNode, pt2y);
		} else if (conversionType == YawlConversionType.SIMPLE && 
				pt2y.hasMultipleParents(node)) {
			return convertSimple(tree, node, spec, net, exitNode, pt2y);
		} else {
			return convertPrivate(tree, node, spec, net, exitNode, pt2y);
		}
	}
	
	private Pair<YawlNode, YawlNode> convertPrivate(ProcessTree tree, Node node,  
			YawlSpecification spec, YawlNet net, YawlNode exitNode, ProcessTree2Yawl pt2y) {
		return convertBasic(tree, node, spec, net, exitNode, pt2y);
	}
	
	private Pair<YawlNode, YawlNode> convertComposite(ProcessTree tree, Node node, 
			YawlSpecification spec, YawlNet net, YawlNode exitNode, ProcessTree2Yawl pt2y) {
		YawlNet subNet = null;
		// The subnet is built on the first use of the node only; later uses, from any net, reuse
		// it through a new composite task.
		if (!subNets.containsKey(node)) {
			subNet = spec.createNet();
			subNet.setId("XOR_net" + pt2y.newId());
			YawlCondition inputCondition = subNet.createInputCondition();
			inputCondition.setId(pt2y.newId());
			YawlCondition outputCondition = subNet.createOutputCondition();
			outputCondition.setId(pt2y.newId());
			// Connect to input and output conditions
			Pair<YawlNode, YawlNode> fragment = convertBasic(tree, node, spec, 
					subNet, outputCondition, pt2y);
			inputCondition.createFlowsInto(fragment.getFirst().getId());
			// Skips the flow into the output condition when the fragment has no exit node.
			if (fragment.getSecond() != null) {
				fragment.getSecond().createFlowsInto(outputCondition.getId());
			}
			subNets.put(node, subNet);
		} else {
			subNet = subNets.get(node);
		}
		// Create composite task
		YawlTask compositeTask = net.createTask();
		// The composite task is both entry and exit; prefixing the subnet id and adding a fresh id
		// keeps each use's task distinct.
		compositeTask.setId(subNet.getId() + pt2y.newId());
		compositeTask.setDecomposesTo(subNet.getId());
		return new Pair<YawlNode, YawlNode>(compositeTask, compositeTask);
	}
	
	private Pair<YawlNode, YawlNode> convertShared(ProcessTree tree, Node node,  
			YawlSpecification spec, YawlNet net, YawlNode exitNode, ProcessTree2Yawl pt2y) {
		// The choice is converted once per net. The split task is cast to YawlTask and given an
		// XOR join so it can accept flows from every caller, while the join task feeds a new
		// condition that becomes the stored exit.
		if (!fragments.containsKey(net) || !fragments.get(net).containsKey(node)) {
			// Compute fragment and store it
			Pair<YawlNode, YawlNode> fragment = convertBasic(
					tree, node, spec, net, exitNode, pt2y);
			((YawlTask) fragment.getFirst()).setXorJoin();
			YawlCondition condition = net.createCondition();
			condition.setId("XOR_condition" + pt2y.newId());
			fragment.getSecond().createFlowsInto(condition.getId());
			if (!fragments.containsKey(net)) {
				fragments.put(net, new HashMap<Node, Pair<YawlNode, YawlNode>>());
			}
			fragments.get(net).put(node, new Pair<YawlNode, YawlNode>(fragment.getFirst(), condition));
		} 
		// Use the fragment
		Pair<YawlNode, YawlNode> fragment = fragments.get(net).get(node);
		// Add entry and exit task
		YawlTask alphaTask = net.createTask();
		alphaTask.setId("XOR_alpha" + pt2y.newId());
		alphaTask.setAndSplit();
		YawlTask omegaTask = net.createTask();
		omegaTask.setId("XOR_omega" + pt2y.newId());
		omegaTask.setAndJoin();
		// Connect the entry and exit tasks
		alphaTask.createFlowsInto(omegaTask.getId());
		alphaTask.createFlowsInto(fragment.getFirst().getId());
		fragment.getSecond().createFlowsInto(omegaTask.getId());
		return new Pair<YawlNode, YawlNode>(alphaTask, omegaTask);
	}
	
	private Pair<YawlNode, YawlNode> convertSimple(ProcessTree tree, Node node,  
			YawlSpecification spec, YawlNet net, YawlNode exitNode, ProcessTree2Yawl pt2y) {
		// Callers in the same net all receive the one stored pair, so the split gains an XOR join
		// and the join gains an XOR split, letting several callers connect to them.
		if (!fragments.containsKey(net) || !fragments.get(net).containsKey(node)) {
			// Compute fragment and store it
			Pair<YawlNode, YawlNode> fragment = convertPrivate(
					tree, node, spec, net, exitNode, pt2y);
			((YawlTask) fragment.getFirst()).setXorJoin();
			((YawlTask) fragment.getSecond()).setXorSplit();
			if (!fragments.containsKey(net)) {
				fragments.put(net, new HashMap<Node, Pair<YawlNode, YawlNode>>());
			}
			fragments.get(net).put(node, fragment);
		} 
		// Use the fragment
		return fragments.get(net).get(node);
	}
	
	private Pair<YawlNode, YawlNode> convertBasic(ProcessTree tree, Node node,  
			YawlSpecification spec, YawlNet net, YawlNode exitNode, ProcessTree2Yawl pt2y) {
		// Unlike the sequence case, this works with zero children: the split and join are then
		// created but left unconnected.
		YawlTask alphaTask = net.createTask();
		alphaTask.setId("XOR_split" + pt2y.newId());
		alphaTask.setXorSplit();

		YawlTask omegaTask = net.createTask();
		omegaTask.setId("XOR_join" + pt2y.newId());
		omegaTask.setXorJoin();
		
		// Each child of the block gets a flow from the split. With children A and B, the split
		// flows into A and into B, the exits of A and B flow into the join, and the pair returned
		// is split and join. A child fragment without an exit node gets no flow into the join.
		for (Node childNode : ((Block) node).getChildren()) {
			Pair<YawlNode, YawlNode> fragment = pt2y.convert(tree, childNode, spec, net, exitNode, pt2y); 
			
			//split (diamond) -> input, output -> join (diamond)
			alphaTask.createFlowsInto(fragment.getFirst().getId());
			if (fragment.getSecond() != null) {
				fragment.getSecond().createFlowsInto(omegaTask.getId());
			}
		}
		return new Pair<YawlNode, YawlNode>(alphaTask, omegaTask);
	}
}
