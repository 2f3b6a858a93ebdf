/*
 * Shows a fixed notice: the splash background stretched over the screen and a square no_conexion
 * image, 85% of the screen height, centred on it. Nothing on it leads onward; back or escape ends
 * the process.
 */
package com.peldavex.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrivio.base.StageGame;
import com.peldavex.PeldaVex;

public class NoConexion extends StageGame{
    
    public NoConexion () {
        int width = (int) getWidth();
        int height = (int) getHeight();
        
        Texture texture = new Texture("images/background_splash.jpg");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image background = new Image(texture);
        background.setSize(width, height);
        addChild(background);
        
        // sizeTag is appended to the file name, so a matching image must exist for each tag value
        // in use.
        Texture texture2 = new Texture("images/no_conexion"+PeldaVex.sizeTag+".png");
        texture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image noConection = new Image(texture2);
        noConection.setSize(height*0.85f, height*0.85f);
        noConection.setPosition((width - noConection.getWidth())/2, 
                (height - noConection.getHeight())/2);
        addChild(noConection);
    }
    
    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            System.exit(0);
        }
        // Every key is reported as handled, so none reach the base class.
        return true;
    }
}
