/*
 * A scene2d Tree built from the given style, adding no behaviour.
 */
package com.peldavex.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Tree;

public class MyTree extends Tree {

    public MyTree(TreeStyle style) {
        super(style);
    }

}
