// Stand-in for the YAWL model, which can't be had here: only the members this project calls.
package org.ralvovik.models.graphbased.directed.yawl;

/**
 * A condition of a YAWL net.
 */
public class YawlCondition extends YawlNode {
}
