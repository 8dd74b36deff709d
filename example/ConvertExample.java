/*
 * Runs the whole path from tree to printout: the block helper links children to their parents,
 * ProcessTree2Yawl turns the tree into nets, and the loops print nets and nodes in the order the
 * specification and each net hold them.
 */
import org.ralvovik.models.graphbased.directed.yawl.YawlNet;
import org.ralvovik.models.graphbased.directed.yawl.YawlNode;
import org.ralvovik.models.graphbased.directed.yawl.YawlSpecification;
import org.ralvovik.models.graphbased.directed.yawl.YawlTask;
import org.ralvovik.processtree.Block;
import org.ralvovik.processtree.Node;
import org.ralvovik.processtree.ProcessTree;
import org.ralvovik.processtree.conversion.yawl.ProcessTree2Yawl;
import org.ralvovik.processtree.conversion.yawl.YawlConversionType;

/**
 * Converts a small tree, in which one SEQ block and one XOR block each have two parents, with the
 * conversion type given as argument, and prints each net.
 */
public class ConvertExample {
	public static void main(String[] args) {
		Block sharedSeq = block(Block.Type.SEQ, new Node("B"), new Node("C"));
		Block sharedXor = block(Block.Type.XOR, new Node("D"), new Node("E"));
		// Both SEQ branches get the same two block objects, in opposite order, so addChild records
		// two parents for each.
		Block root = block(Block.Type.XOR,
				block(Block.Type.SEQ, new Node("A"), sharedSeq, sharedXor),
				block(Block.Type.SEQ, sharedXor, sharedSeq, new Node("F")));

		// valueOf needs the exact constant name, such as SIMPLE. A missing argument or any other
		// string throws before any conversion starts.
		YawlConversionType type = YawlConversionType.valueOf(args[0]);
		YawlSpecification spec = new ProcessTree2Yawl(type).convert(new ProcessTree(root));
		for (YawlNet net : spec.getNets()) {
			System.out.println("net " + net.getId());
			for (YawlNode node : net.getNodes()) {
				String line = "  " + node.getId();
				if (node instanceof YawlTask) {
					YawlTask task = (YawlTask) node;
					line += " [join " + task.getJoin() + ", split " + task.getSplit() + "]";
					// A task that was never given a subnet holds null here and prints without this
					// suffix.
					if (task.getDecomposesTo() != null) {
						line += " decomposes to " + task.getDecomposesTo();
					}
				}
				// flowsInto holds target ids, not nodes, so this prints a list of ids.
				System.out.println(line + " -> " + node.getFlowsInto());
			}
		}
	}

	private static Block block(Block.Type type, Node... children) {
		Block block = new Block(type);
		for (Node child : children) {
			block.addChild(child);
		}
		return block;
	}
}
