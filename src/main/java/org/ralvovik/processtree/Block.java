/*
 * A block is named after its type, so every SEQ block is called "SEQ". addChild keeps the two-way
 * link between a block's ordered children and each child's list of parents.
 */
package org.ralvovik.processtree;

import java.util.ArrayList;
import java.util.List;

/**
 * Block of a process tree: its children in order, run one after the other (SEQ) or one of them
 * (XOR).
 */
public class Block extends Node {
	public enum Type {
		SEQ, XOR
	}

	private Type type;
	private List<Node> children;

	public Block(Type type) {
		super(type.name());
		this.type = type;
		this.children = new ArrayList<Node>();
	}

	public Type getType() {
		return type;
	}

	/**
	 * Adds the child after the existing ones and records this block as one of its parents.
	 */
	public void addChild(Node child) {
		children.add(child);
		child.getParents().add(this);
	}

	public List<Node> getChildren() {
		return children;
	}
}
