/*
 * Shows the app icon and a white progress bar while AppState's asset manager loads. The
 * constructor builds a fit-viewport stage, the icon and a slider drawn from two one-colour
 * textures, then registers the Stage tween accessor. show() applies the saved background and
 * builds a one-second tween on the stage whose completion runs ReturnToMenuCallback, keeping it in
 * fadeTween. render() pumps asset loading each frame and moves the slider toward the loader's
 * progress. release() frees the textures, pixmap and stage.
 */
package com.midenor.cube3d.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.midenor.cube3d.CubeGame;
import com.midenor.cube3d.screens.base.BaseScreen;
import com.midenor.cube3d.tween.CubeTweenAccessor;
import com.midenor.cube3d.util.AppState;
import com.midenor.cube3d.util.ScreenMetrics;

public class LoadingScreen extends BaseScreen implements Screen
{
    public CubeGame game;
    private Preferences preferences;
    public Stage stage;
    private Texture whiteTexture;
    private Texture transparentTexture;
    private Texture iconTexture;
    private Pixmap pixmap;
    private Slider progressSlider;
    public TweenManager tweenManager;
    public Tween fadeTween;

    public LoadingScreen(CubeGame cubeGame)
    {
        this.iconTexture = new Texture("data/textures/app_icon.png");
        this.game = cubeGame;
        this.iconTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // apply(true) centres the camera on the ScreenMetrics-sized world before the stage takes
        // this viewport.
        Viewport viewport = new FitViewport(ScreenMetrics.width, ScreenMetrics.height);
        viewport.apply(true);

        this.stage = new Stage();
        this.stage.setViewport(viewport);
        // The same "puzzle-cube" preferences supply the background name read in show().
        this.preferences = Gdx.app.getPreferences("puzzle-cube");

        Image iconImage = new Image(iconTexture);
        // The icon is a square of 237.6 scale units. It is centred, then shifted 11 units left and
        // 40 units up.
        iconImage.setSize(ScreenMetrics.scale * 237.59999f, ScreenMetrics.scale * 237.59999f);
        iconImage.setPosition(this.stage.getWidth() / 2 - iconImage.getWidth() / 2 - ScreenMetrics.scale * 11, this.stage.getHeight() / 2 - iconImage.getHeight() / 2 + ScreenMetrics.scale * 40f);

        // The slider's width comes from the window's pixel width, not the stage's, so it has 100
        // units on each side only when the two widths match.
        float width = Gdx.graphics.getWidth();
        // One 1x2 pixmap is filled twice. The transparent texture is built from the first fill,
        // then the pixmap is refilled white for the second. Each Texture takes the pixels when it
        // is constructed, so this order decides which texture gets which colour.
        this.pixmap = new Pixmap(1, 2, Pixmap.Format.RGBA8888);
        this.pixmap.setColor(0f, 0f, 0f, 0f);
        this.pixmap.fill();
        this.transparentTexture = new Texture(this.pixmap);
        TextureRegionDrawable transparentDrawable = new TextureRegionDrawable(new TextureRegion(this.transparentTexture));
        this.pixmap.setColor(1f, 1f, 1f, 1f);
        this.pixmap.fill();
        this.whiteTexture = new Texture(this.pixmap);
        TextureRegionDrawable whiteDrawable = new TextureRegionDrawable(new TextureRegion(this.whiteTexture));
        // Only a transparent track and a white knobBefore are set, with no knob, so the bar shows
        // as white fill from the left up to the current value.
        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = transparentDrawable;
        sliderStyle.knobBefore = whiteDrawable;

        // The range is 0 to 1 in 0.01 steps, so a progress of 0.423 is stored as 0.42. The visual
        // change animates over 0.5 seconds.
        this.progressSlider = new Slider(0f, 1f, 0.01f, false, sliderStyle);
        this.progressSlider.setAnimateDuration(0.5f);
        this.progressSlider.setPosition(100f, 220f);
        this.progressSlider.setWidth(width - 200f);
        this.progressSlider.addListener(new SliderListener(this));

        this.stage.addActor(iconImage);
        this.stage.addActor(this.progressSlider);

        // The Stage accessor must be registered before show() builds its tween on the stage.
        Tween.registerAccessor(Stage.class, new CubeTweenAccessor());
        this.tweenManager = new TweenManager();
    }

    @Override
    public void resize(int width, int height)
    {
        this.stage.getViewport().update(width, height, true);
    }

    @Override
    public void show()
    {
        setBackground(this.preferences.getString("background"));

        // The tween drives type 1 of the Stage accessor toward 0 over one second, after a
        // one-second delay, with a sine-in ease.
        Tween tween = Tween.to(this.stage, 1, 1f);
        tween.target(0f);
        tween.delay(1f);
        tween.ease(Sine.IN);
        tween.setCallback(new ReturnToMenuCallback(this));
        // Only completion fires the callback, which clears this stage and shows the board.
        tween.setCallbackTriggers(TweenCallback.COMPLETE);

        this.fadeTween = tween;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        drawBackground(this.stage);

        // update() returns true once every queued asset has loaded. If loading is done but
        // progress does not read exactly 1, the bar is forced to 1.
        if (AppState.instance.assets.update() && AppState.instance.assets.getProgress() != 1) {
            this.progressSlider.setValue(1);
        }

        // After the bar reaches 1 it is no longer updated. Before that it follows the progress, so
        // 0.42 loaded sets the bar to 0.42.
        if (this.progressSlider.getValue() != 1) {
            this.progressSlider.setValue(AppState.instance.assets.getProgress());
        }

        this.stage.act(delta);
        this.stage.draw();
        // Tweens advance after the stage is drawn, so their effect shows from the next frame.
        this.tweenManager.update(delta);
        // The platform hook may be null; when it exists, the banner is hidden on this screen.
        if (CubeGame.platform != null) {
            CubeGame.platform.setBannerVisible(false);
        }
    }

    @Override
    public void resume() {}

    @Override
    public void pause() {}

    @Override
    public void hide() {
    }

    /**
     * Each resource is null-checked, disposed and nulled, so repeated calls are harmless.
     */
    public void release() {
        if (this.iconTexture != null) {
            this.iconTexture.dispose();
            this.iconTexture = null;
        }

        if (this.transparentTexture != null) {
            this.transparentTexture.dispose();
            this.transparentTexture = null;
        }

        if (this.whiteTexture != null) {
            this.whiteTexture.dispose();
            this.whiteTexture = null;
        }

        if (this.pixmap != null) {
            this.pixmap.dispose();
            this.pixmap = null;
        }

        if (this.stage != null) {
            this.stage.dispose();
            this.stage = null;
        }
    }

    @Override
    public void dispose() {
        release();
    }
}
