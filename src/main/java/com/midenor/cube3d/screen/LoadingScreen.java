package com.midenor.cube3d.screen;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.midenor.cube3d.CubeGame;
import com.midenor.cube3d.tween.CubeTweenAccessor;
import com.midenor.cube3d.util.AppState;
import com.midenor.cube3d.util.ScreenMetrics;

/**
 * Shows the app icon and a progress bar while assets load, then runs a stage tween whose callback
 * clears the stage and shows the board.
 */
public class LoadingScreen extends BaseScreen implements c.a.a.p
{
    public CubeGame game;
    private c.a.a.o atlas;
    public Stage stage;
    private Texture whiteTexture;
    private Texture transparentTexture;
    private Texture iconTexture;
    private Pixmap pixmap;
    private Slider progressSlider;
    public b.a.h tweenManager;
    public b.a.d_2 fadeTween;

    public LoadingScreen(CubeGame cubeGame)
    {
        this.iconTexture = new Texture("data/textures/app_icon.png");
        this.game = cubeGame;
        this.iconTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        com.badlogic.gdx.utils.a1.d_2 viewport = new com.badlogic.gdx.utils.a1.a_2(ScreenMetrics.width, ScreenMetrics.height);
        viewport.a(true);

        this.stage = new Stage();
        this.stage.setViewport(viewport);
        this.atlas = c.a.a.g.a.g("puzzle-cube");

        Image iconImage = new Image(iconTexture);
        // The icon is 237.6 units times ScreenMetrics.scale. It is centred, then moved 11 scaled
        // units left and 40 up.
        iconImage.setSize(ScreenMetrics.scale * 237.59999f, ScreenMetrics.scale * 237.59999f);
        iconImage.setPosition(this.stage.getWidth() / 2 - iconImage.getWidth() / 2 - ScreenMetrics.scale * 11, this.stage.getHeight() / 2 - iconImage.getHeight() / 2 + ScreenMetrics.scale * 40f);

        float width = c.a.a.g.b.getWidth();
        // One 1x2 pixmap serves both textures. Each Texture takes the pixmap's pixels when it is
        // built, so refilling it white afterwards leaves the transparent texture as it was. Keep
        // the fill, create, fill, create order.
        this.pixmap = new Pixmap(1, 2, Pixmap.Format.RGBA8888);
        this.pixmap.setColor(0f, 0f, 0f, 0f);
        this.pixmap.fill();
        this.transparentTexture = new Texture(this.pixmap);
        TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(new TextureRegion(this.transparentTexture));
        this.pixmap.setColor(1f, 1f, 1f, 1f);
        this.pixmap.fill();
        this.whiteTexture = new Texture(this.pixmap);
        TextureRegionDrawable textureRegionDrawable2 = new TextureRegionDrawable(new TextureRegion(this.whiteTexture));
        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = textureRegionDrawable;
        sliderStyle.knobBefore = textureRegionDrawable2;

        // The range is 0 to 1 in 0.01 steps, to match the fractional progress fed in from render.
        this.progressSlider = new Slider(0f, 1f, 0.01f, false, sliderStyle);
        this.progressSlider.setAnimateDuration(0.5f);
        this.progressSlider.setPosition(100f, 220f);
        // The slider starts at x=100 and is 200 narrower than the screen, leaving a 100 margin on
        // each side.
        this.progressSlider.setWidth(width - 200f);
        this.progressSlider.addListener(new SliderListener(this));

        this.stage.addActor(iconImage);
        this.stage.addActor(this.progressSlider);

        // The Stage accessor must be registered before d() builds its tween on the stage.
        b.a.d_2.G(Stage.class, new CubeTweenAccessor());
        this.tweenManager = new b.a.h();
    }

    @Override
    public void c(int n, int n2)
    {
        this.stage.getViewport().p(n, n2, true);
    }

    @Override
    public void d()
    {
        setBackground(this.atlas.f("background"));

        // When the tween reports back, ReturnToMenuCallback clears this stage and calls showBoard.
        b.a.d_2 tween = b.a.d_2.M(this.stage, 1, 1f);
        tween.J(0f);
        tween.c(1f);
        tween.C(b.a.k.d_2.a);
        tween.s(new ReturnToMenuCallback(this));
        tween.t(8);

        this.fadeTween = tween;
    }

    @Override
    public void e(float k) {
        c.a.a.g.f.glClearColor(0f, 0f, 0f, 1f);
        c.a.a.g.f.glViewport(0, 0, c.a.a.g.b.getWidth(), c.a.a.g.b.getHeight());
        // 16384 and 256 are GL_COLOR_BUFFER_BIT and GL_DEPTH_BUFFER_BIT, so both the color and
        // depth buffers are cleared.
        c.a.a.g.f.glClear(16384 | 256);

        drawBackground(this.stage);

        if (AppState.instance.assets.I() && AppState.instance.assets.t() != 1) {
            this.progressSlider.setValue(1);
        }

        // Once the slider holds 1 it stops reading progress, so a later lower reading cannot move
        // it back.
        if (this.progressSlider.getValue() != 1) {
            this.progressSlider.setValue(AppState.instance.assets.t());
        }

        this.stage.act(k);
        this.stage.draw();
        this.tweenManager.d(k);
        // The banner is hidden on every frame while this screen renders.
        if (CubeGame.platform != null) {
            CubeGame.platform.setBannerVisible(false);
            return;
        }
    }

    @Override
    public void b() {}

    @Override
    public void a() {}

    @Override
    public void f() {
    }

    /**
     * Releases the textures, pixmap and stage. Each field is nulled, so a second call does
     * nothing.
     */
    public void i() {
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
            return;
        }
    }
}
