/*
 * A MyTree with no vertical gap between rows, plus a method that removes all its children.
 */
package com.peldavex.screens;

public class TreeContainer extends MyTree {

    public TreeContainer(MyTree.TreeStyle skin) {
        super(skin);
        setYSpacing(0f);
    }

    public void clearNodes() {
        clearChildren();

    }

}
