/*
 * Holds what the screens share in one static instance. init stores the AssetManager and queues the
 * skin, two sounds and every background texture on it, so each of them can be taken from the
 * manager once loading ends. skin stays null until code outside this class assigns it, so anything
 * reading it must run after loading.
 */
package com.midenor.cube3d.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.midenor.cube3d.screens.base.BaseScreen;

/**
 * What the screens share: the AssetManager that loads the game's files, and the skin that Assets
 * takes from it once loading is done.
 */
public final class AppState {
    public static final AppState instance = new AppState();
    public static final String SKIN = "data/skin/uiskin.json";
    public static final String WARNING_SOUND = "data/sounds/warning.mp3";

    public AssetManager assets;
    public Skin skin;

    /**
     * Queues every file the screens take from the manager; LoadingScreen runs the loading.
     */
    public void init(AssetManager assets) {
        this.assets = assets;
        assets.load(SKIN, Skin.class);
        assets.load("data/sounds/forward.mp3", Sound.class);
        assets.load(WARNING_SOUND, Sound.class);
        // Queues one texture for each name in BaseScreen.BACKGROUNDS, at the path backgroundPath
        // builds for that name.
        for (String background : BaseScreen.BACKGROUNDS) {
            assets.load(BaseScreen.backgroundPath(background), Texture.class);
        }
    }
}
