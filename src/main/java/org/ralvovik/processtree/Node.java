/*
 * Holds a name and the blocks the node was added under. Block.addChild appends to that list on
 * every call, so a root node keeps it empty.
 */
package org.ralvovik.processtree;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of a process tree: a leaf task with a name, or a {@link Block}. A node added under more
 * than one block has more than one parent, which is how a tree shares a subtree.
 */
public class Node {
	private String name;
	private List<Block> parents;

	public Node(String name) {
		this.name = name;
		this.parents = new ArrayList<Block>();
	}

	public String getName() {
		return name;
	}

	public List<Block> getParents() {
		return parents;
	}
}
