/*
 * Shows a black screen whose stage carries an IntroInputListener as a capture listener, with a
 * back-key listener built from the game ahead of it for input. show() clears the stage, attaches
 * that listener, routes input through the multiplexer and catches BACK and MENU. render() clears
 * to black, then advances and draws the stage. dispose() goes through release(), which frees the
 * stage once.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.midenor.cube3d.CubeGame;
import com.midenor.cube3d.input.BackKeyListener;

public final class IntroScreen implements Screen {
    public CubeGame game;
    private InputMultiplexer inputMultiplexer;
    public BackKeyListener backKeyListener;
    /**
     * The logical 480 by 800 area is stretched to fill the window, so the aspect ratio is not
     * kept.
     */
    private Stage stage = new Stage(new StretchViewport(480.0f, 800.0f));

    public IntroScreen(CubeGame game) {
        this.game = game;
        this.backKeyListener = new BackKeyListener(this.game);
        // The multiplexer offers each event to the back-key listener first; the stage receives it
        // only when that listener does not report it handled.
        this.inputMultiplexer = new InputMultiplexer(this.backKeyListener, this.stage);
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void resize(int width, int height) {
    }

    @Override
    public final void show() {
        // Stage.clear() also drops the root's listeners, so repeated show() calls leave one intro
        // listener instead of stacking them.
        this.stage.clear();
        this.stage.addCaptureListener(new IntroInputListener(this));
        Gdx.input.setInputProcessor(this.inputMultiplexer);
        // Catching BACK and MENU stops the platform from acting on them, so they arrive as key
        // events for the multiplexer.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setCatchKey(Input.Keys.MENU, true);
    }

    @Override
    public final void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.stage.act(delta);
        this.stage.draw();
    }

    @Override
    public final void hide() {
    }

    /**
     * The stage is nulled after disposal, so a second call, such as from dispose(), does nothing.
     */
    public final void release() {
        if (this.stage != null) {
            this.stage.dispose();
            this.stage = null;
        }
    }

    @Override
    public final void dispose() {
        release();
    }
}
