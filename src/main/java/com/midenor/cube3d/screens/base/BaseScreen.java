package com.midenor.cube3d.screens.base;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.midenor.cube3d.util.AppState;

import java.util.Arrays;

/**
 * Common supertype for the game's screens: draws the background that the "background" preference
 * names.
 */
public abstract class BaseScreen {
    /**
     * The backgrounds the options offer; an empty or unknown name shows the first.
     */
    public static final String[] BACKGROUNDS = {"blue", "green", "purple"};
    private String background = backgroundPath(BACKGROUNDS[0]);

    public static String backgroundPath(String name) {
        return "data/backgrounds/" + name + ".png";
    }

    public void setBackground(String name) {
        this.background = backgroundPath(Arrays.asList(BACKGROUNDS).contains(name) ? name : BACKGROUNDS[0]);
    }

    /**
     * Fills the stage with the background, once the asset manager has loaded it.
     */
    public void drawBackground(Stage stage) {
        AssetManager assets = AppState.instance.assets;
        if (!assets.isLoaded(this.background)) {
            return;
        }
        Batch batch = stage.getBatch();
        batch.setProjectionMatrix(stage.getCamera().combined);
        batch.begin();
        batch.draw(assets.get(this.background, Texture.class), 0, 0, stage.getWidth(), stage.getHeight());
        batch.end();
    }
}
