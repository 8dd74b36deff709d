// Stand-in for the framework's Pair, which can't be had here: only the members this project calls.
package org.ralvovik.framework.util;

/**
 * Two values, kept in order.
 */
public class Pair<A, B> {
	private final A first;
	private final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}
}
