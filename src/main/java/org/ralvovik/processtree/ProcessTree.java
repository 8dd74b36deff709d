/*
 * Wraps the root node, where conversion starts.
 */
package org.ralvovik.processtree;

/**
 * Process tree, held by its root.
 */
public class ProcessTree {
	private Node root;

	public ProcessTree(Node root) {
		this.root = root;
	}

	public Node getRoot() {
		return root;
	}
}
