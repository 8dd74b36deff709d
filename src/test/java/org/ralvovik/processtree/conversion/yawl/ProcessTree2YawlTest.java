/*
 * Checks the net shapes that each conversion type produces, mostly on one tree in which a SEQ
 * block and an XOR block each have two parents. Because ids end in a counter number, nodes are
 * found by id prefix. The helpers one, nodes, find and into look nodes up by prefix, by exact id
 * or by incoming flow, and assertFlows compares the exact ordered list of target ids. A net's
 * input and output conditions are taken as its first two nodes, since convert creates them before
 * it converts the tree.
 */
package org.ralvovik.processtree.conversion.yawl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.ralvovik.models.graphbased.directed.yawl.YawlNet;
import org.ralvovik.models.graphbased.directed.yawl.YawlNode;
import org.ralvovik.models.graphbased.directed.yawl.YawlSpecification;
import org.ralvovik.models.graphbased.directed.yawl.YawlTask;
import org.ralvovik.processtree.Block;
import org.ralvovik.processtree.Node;
import org.ralvovik.processtree.ProcessTree;

public class ProcessTree2YawlTest {

	@Test
	public void privateChainsSeqAndBranchesXor() {
		// No block has two parents, so every type converts it as PRIVATE does.
		for (YawlConversionType type : YawlConversionType.values()) {
			// The tree is SEQ(A, XOR(B, C), XOR()), with an empty trailing XOR.
			ProcessTree tree = new ProcessTree(block(Block.Type.SEQ, new Node("A"),
					block(Block.Type.XOR, new Node("B"), new Node("C")), block(Block.Type.XOR)));
			YawlSpecification spec = new ProcessTree2Yawl(type).convert(tree);
			assertEquals(1, spec.getNets().size());
			YawlNet net = spec.getNets().get(0);
			// The test relies on net order: index 0 is the split or join of XOR(B, C), and index 1
			// is that of the empty XOR, converted after it.
			List<YawlNode> splits = nodes(net, "XOR_split");
			List<YawlNode> joins = nodes(net, "XOR_join");
			assertFlows(net.getNodes().get(0), one(net, "A"));
			assertFlows(one(net, "A"), splits.get(0));
			assertFlows(splits.get(0), one(net, "B"), one(net, "C"));
			assertFlows(one(net, "B"), joins.get(0));
			assertFlows(one(net, "C"), joins.get(0));
			// The join of the first XOR flows straight into the split of the next child, which
			// shows SEQ linking the exit of one fragment to the entry of the next.
			assertFlows(joins.get(0), splits.get(1));
			// The empty XOR keeps its split and join, unconnected.
			assertFlows(splits.get(1));
			assertFlows(joins.get(1), net.getNodes().get(1));
		}
		// PRIVATE copies a shared block for each occurrence, with distinct ids.
		List<YawlNode> copies = nodes(convert(YawlConversionType.PRIVATE), "A");
		assertEquals(2, copies.size());
		assertNotEquals(copies.get(0).getId(), copies.get(1).getId());
	}

	@Test
	public void compositeBuildsEachSharedBlockOnceAsSubnet() {
		// Expected: the root net plus one subnet per shared block, SEQ first and then XOR. The
		// leaf A lives only in the SEQ subnet.
		List<YawlNet> nets = new ProcessTree2Yawl(YawlConversionType.COMPOSITE)
				.convert(sharedTree()).getNets();
		assertEquals(3, nets.size());
		YawlNet root = nets.get(0);
		assertTrue(nodes(root, "A").isEmpty());
		for (YawlNet subNet : nets.subList(1, 3)) {
			// Each subnet must have exactly two root-net tasks whose ids begin with the subnet's
			// id, one per occurrence.
			List<YawlNode> tasks = nodes(root, subNet.getId());
			assertEquals(2, tasks.size());
			assertNotEquals(tasks.get(0).getId(), tasks.get(1).getId());
			for (YawlNode task : tasks) {
				assertEquals(subNet.getId(), ((YawlTask) task).getDecomposesTo());
			}
		}
		YawlNet seqNet = nets.get(1);
		assertTrue(seqNet.getId().startsWith("SEQ_net"));
		assertFlows(seqNet.getNodes().get(0), one(seqNet, "A"));
		assertFlows(one(seqNet, "A"), one(seqNet, "B"));
		assertFlows(one(seqNet, "B"), seqNet.getNodes().get(1));
		YawlNet xorNet = nets.get(2);
		assertTrue(xorNet.getId().startsWith("XOR_net"));
		// Inside the XOR subnet, the input condition leads to the split and the join leads to the
		// output condition, as in the root net.
		assertFlows(xorNet.getNodes().get(0), one(xorNet, "XOR_split"));
		assertFlows(one(xorNet, "XOR_join"), xorNet.getNodes().get(1));
	}

	@Test
	public void sharedWrapsEachOccurrenceInAlphaAndOmega() {
		for (YawlConversionType type : Arrays.asList(
				YawlConversionType.SHARED, YawlConversionType.COMSHARED)) {
			YawlNet net = convert(type);
			// one fails unless exactly one task id starts with A, so the shared SEQ(A, B) must
			// exist once; C checks the same for the shared XOR.
			one(net, "A");
			one(net, "C");
			for (String kind : Arrays.asList("SEQ", "XOR")) {
				List<YawlNode> alphas = nodes(net, kind + "_alpha");
				List<YawlNode> omegas = nodes(net, kind + "_omega");
				assertEquals(2, alphas.size());
				// The second flow of the first alpha is taken as the block's entry. Asserting that
				// entry for both alphas shows that both occurrences reach one copy, whose entry
				// has an XOR join.
				YawlNode entry = find(net, alphas.get(0).getFlowsInto().get(1));
				assertEquals("XOR", ((YawlTask) entry).getJoin());
				for (int i = 0; i < 2; i++) {
					assertEquals("AND", ((YawlTask) alphas.get(i)).getSplit());
					// Each alpha is an AND split into its own omega and then the shared entry, and
					// each omega waits on an AND join.
					assertFlows(alphas.get(i), omegas.get(i), entry);
					assertEquals("AND", ((YawlTask) omegas.get(i)).getJoin());
				}
				// A single condition per block kind feeds both omegas and has exactly one incoming
				// flow.
				YawlNode condition = one(net, kind + "_condition");
				assertFlows(condition, omegas.get(0), omegas.get(1));
				assertEquals(1, into(net, condition).size());
			}
		}
	}

	@Test
	public void simpleWiresEveryOccurrenceIntoOneFragment() {
		// SIMPLE is expected to wire every occurrence into one copy: A, the entry of the shared
		// SEQ, gets an XOR join with two incoming flows, and B, its exit, gets an XOR split with
		// two outgoing flows.
		YawlNet net = convert(YawlConversionType.SIMPLE);
		YawlTask seqEntry = (YawlTask) one(net, "A");
		YawlTask seqExit = (YawlTask) one(net, "B");
		one(net, "C");
		assertEquals("XOR", seqEntry.getJoin());
		assertEquals("XOR", seqExit.getSplit());
		assertEquals(2, into(net, seqEntry).size());
		assertEquals(2, seqExit.getFlowsInto().size());
		// B's first target is the entry of the shared XOR, which follows s in the first
		// occurrence. That entry also has an XOR join and two predecessors.
		YawlTask xorEntry = (YawlTask) find(net, seqExit.getFlowsInto().get(0));
		assertEquals("XOR", xorEntry.getJoin());
		assertEquals(2, into(net, xorEntry).size());
	}

	/** SEQ(s, x, XOR(s, x)) with s = SEQ(A, B) and x = XOR(C, D): s and x have two parents. */
	private static ProcessTree sharedTree() {
		Block seq = block(Block.Type.SEQ, new Node("A"), new Node("B"));
		Block xor = block(Block.Type.XOR, new Node("C"), new Node("D"));
		// Reusing the same block objects, not equal copies, is what gives each of them two
		// parents.
		return new ProcessTree(block(Block.Type.SEQ, seq, xor, block(Block.Type.XOR, seq, xor)));
	}

	private static YawlNet convert(YawlConversionType type) {
		YawlSpecification spec = new ProcessTree2Yawl(type).convert(sharedTree());
		// Every type except COMPOSITE is expected to keep everything in one net, so callers get
		// that net directly.
		assertEquals(1, spec.getNets().size());
		return spec.getNets().get(0);
	}

	private static Block block(Block.Type type, Node... children) {
		Block block = new Block(type);
		for (Node child : children) {
			block.addChild(child);
		}
		return block;
	}

	private static List<YawlNode> nodes(YawlNet net, String idPrefix) {
		List<YawlNode> found = new ArrayList<YawlNode>();
		for (YawlNode node : net.getNodes()) {
			if (node.getId().startsWith(idPrefix)) {
				found.add(node);
			}
		}
		return found;
	}

	private static YawlNode one(YawlNet net, String idPrefix) {
		List<YawlNode> found = nodes(net, idPrefix);
		// The prefix is the failure message, so a failed lookup names what found zero or several
		// nodes.
		assertEquals(idPrefix, 1, found.size());
		return found.get(0);
	}

	/**
	 * Follows a flow target, which flowsInto stores as an id string.
	 */
	private static YawlNode find(YawlNet net, String id) {
		for (YawlNode node : net.getNodes()) {
			if (node.getId().equals(id)) {
				return node;
			}
		}
		// Throwing AssertionError makes a dangling flow fail the test like any other assertion.
		throw new AssertionError("no node " + id);
	}

	/**
	 * Collects predecessors by scanning every node's flowsInto, since nodes record only their
	 * outgoing flows.
	 */
	private static List<YawlNode> into(YawlNet net, YawlNode target) {
		List<YawlNode> found = new ArrayList<YawlNode>();
		for (YawlNode node : net.getNodes()) {
			if (node.getFlowsInto().contains(target.getId())) {
				found.add(node);
			}
		}
		return found;
	}

	private static void assertFlows(YawlNode from, YawlNode... to) {
		List<String> ids = new ArrayList<String>();
		for (YawlNode node : to) {
			ids.add(node.getId());
		}
		// Compares ordered lists, so extra, missing or reordered flows all fail. With no targets
		// given, it asserts that the node flows nowhere.
		assertEquals(ids, from.getFlowsInto());
	}
}
