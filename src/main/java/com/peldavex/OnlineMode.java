/*
 * A scene2d Group constructed from a player count and screen dimensions.
 */
package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.Group;

public class OnlineMode extends Group {    
    
    public OnlineMode(int numOfPlayers, int screenWidth, int screenHeight){

        

    }

    
    
    
}
