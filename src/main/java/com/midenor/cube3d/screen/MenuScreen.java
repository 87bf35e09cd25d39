/*
 * Runs the main menu: a tweened PuzzleCube drawn under a stage that holds a title, five scaling
 * image buttons and a scroll pane, plus a yes/no confirm dialog. The constructor builds the
 * widgets and the dialog once, starts an endless tween on the cube and schedules RandomRotateTask
 * on a timer that stays stopped until show() or resume(). show() rebuilds the button table, wires
 * Continue from the game's state, hands input to the stage and plays a staggered pop-in. hide()
 * and pause() stop the timer and the tweens. startTransition() cuts input, plays a sound and runs
 * a two-second stage tween that calls RefreshListener when it completes.
 */
package com.midenor.cube3d.screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.midenor.cube3d.CubeGame;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.screens.base.BaseScreen;
import com.midenor.cube3d.visibility.VisibilityStates;
import com.midenor.cube3d.widgets.ScalingImageButton;
import com.midenor.cube3d.util.AppState;
import com.midenor.cube3d.util.ScreenMetrics;

public class MenuScreen extends BaseScreen implements Screen {
    private Timeline animation;
    /**
     * The cube is tweened and drawn by this screen, and release() disposes it.
     */
    public PuzzleCube cube = new PuzzleCube(true);
    /**
     * Holds the timeline most recently started by startTransition().
     */
    private Timeline transition;
    public CubeGame game;
    public Stage stage;
    private TweenManager tweenManager;
    private Timer timer;
    public Skin skin;
    private Sound forwardSound;
    public Dialog confirmDialog;
    private Preferences preferences;
    private Label titleLabel;
    private ScalingImageButton continueButton;
    private ScalingImageButton restartButton;
    private ScalingImageButton settingsButton;
    private ScalingImageButton shareButton;
    private ScalingImageButton rateButton;
    private ScrollPane scrollPane;

    /**
     * Starts the button invisible at one tenth size. An alpha-to-0 action lasting `delay` seconds
     * serves as the wait. The button then fades in over 0.2 s while scaling to full size over 0.4
     * s with a swing-out overshoot.
     */
    private void animateButtonIn(ImageButton button, float delay) {
        // Transform plus a centred origin make the scale act about the button's middle rather than
        // its corner.
        button.setTransform(true);
        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);
        button.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(0, 0),
                        Actions.scaleTo(0.1F, 0.1F, 0)),
                Actions.alpha(0, delay),
                Actions.parallel(
                        Actions.alpha(1, 0.2f),
                        Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut
                        )
                )
                )
        );
    }

    public MenuScreen(CubeGame game) {
        new VisibilityStates();
        this.game = game;

        // Resets the cube's camera before its first tween or draw.
        this.cube.getCamera().reset();

        Viewport viewport = new FitViewport(ScreenMetrics.width, ScreenMetrics.height);
        viewport.apply(true);

        this.stage = new Stage();
        this.stage.setViewport(viewport);
        this.tweenManager = new TweenManager();
        
        
        // The new Timer is stopped at once so the task scheduled below fires only after show() or
        // resume() starts it.
        this.timer = new Timer();
        this.timer.stop();

        this.skin = AppState.instance.skin;

        // The sound is taken only if the asset manager already holds it. Otherwise it stays null,
        // and startTransition() skips playback.
        if(AppState.instance.assets.isLoaded("data/sounds/forward.mp3"))
        this.forwardSound = AppState.instance.assets.get("data/sounds/forward.mp3");

        this.preferences = Gdx.app.getPreferences("puzzle-cube");

        this.titleLabel = new Label("CUBE 3D PUZZLE", this.skin);
        this.titleLabel.setFontScale(ScreenMetrics.scale * 0.35f);

        this.continueButton = new ScalingImageButton(this.skin, "button_continue");
        this.restartButton = new ScalingImageButton(this.skin, "button_restart");
        this.settingsButton = new ScalingImageButton(this.skin, "button_settings");
        this.shareButton = new ScalingImageButton(this.skin, "button_share");
        this.rateButton = new ScalingImageButton(this.skin, "button_rate");

        // Each button uses the same 0.92 press scale.
        this.continueButton.setPressScale(0.92f);
        this.restartButton.setPressScale(0.92f);
        this.settingsButton.setPressScale(0.92f);
        this.shareButton.setPressScale(0.92f);
        this.rateButton.setPressScale(0.92f);

        // Restart shares ResumeListener with the Continue fallback chosen in show().
        this.restartButton.addListener(new ResumeListener(this));
        this.settingsButton.addListener(new SettingsListener(this));
        // Share and rate receive the game, not this screen.
        this.shareButton.addListener(new ShareListener(game));
        this.rateButton.addListener(new RateListener(game));

        // The dialog gets this screen. Each button's DialogResult is the object passed to the
        // dialog's result handler when that button is clicked.
        this.confirmDialog = new ConfirmDialog(this, "", this.skin);
        this.confirmDialog.text("Current game will be lost.\n\t\t\tAre you sure?");

        this.confirmDialog.align(Align.center);
        this.confirmDialog.button("Yes", DialogResult.YES);
        this.confirmDialog.button("No", DialogResult.NO);

        // Button cells are fetched by index in the order button() was called: 0 is Yes and 1 is
        // No. Both get the same font scale and padding.
        TextButton confirmButton = (TextButton) this.confirmDialog.getButtonTable().getCells().get(0).getActor();
        confirmButton.getLabel().setFontScale(ScreenMetrics.scale * 0.22f);
        confirmButton.getLabel().setAlignment(Align.center);
        confirmButton.getLabelCell().pad(ScreenMetrics.scale * 8).padRight(ScreenMetrics.scale * 20).padLeft(ScreenMetrics.scale * 20);
        confirmButton.align(Align.center);

        TextButton cancelButton = (TextButton) this.confirmDialog.getButtonTable().getCells().get(1).getActor();
        cancelButton.getLabel().setFontScale(ScreenMetrics.scale * 0.22f);
        cancelButton.getLabel().setAlignment(Align.center);
        cancelButton.getLabelCell().pad(ScreenMetrics.scale * 8).padRight(ScreenMetrics.scale * 20).padLeft(ScreenMetrics.scale * 20);
        cancelButton.align(Align.center);

        // Content cell 0 holds the Label that text() added above.
        Label label = (Label) this.confirmDialog.getContentTable().getCells().get(0).getActor();
        label.setFontScale(ScreenMetrics.scale * 0.22f);
        label.setAlignment(Align.center);

        this.confirmDialog.getButtonTable().getCells().get(0).pad(ScreenMetrics.scale * 20);
        this.confirmDialog.getButtonTable().getCells().get(1).pad(ScreenMetrics.scale * 20);
        this.confirmDialog.getContentTable().getCells().get(0).pad(ScreenMetrics.scale * 20).padBottom(ScreenMetrics.scale * 30);
        this.confirmDialog.setMovable(false);
        // The dialog spans the full ScreenMetrics width and cannot be dragged.
        this.confirmDialog.setWidth(ScreenMetrics.width);

        // The pane's table is built in show() each time the screen is shown.
        this.scrollPane = new ScrollPane(null);
        this.scrollPane.setFillParent(true);
        // With transform off, the pane and its table draw without a transform matrix. Scaling in
        // the pop-in is done by each button's own transform.
        this.scrollPane.setTransform(false);

        // The cube tween uses type 2 with targets 360 and 360 over 5 seconds. It repeats forever
        // with no gap and eases in and out.
        Tween tween = Tween.to(this.cube, 2, 5f);
        tween.target(360, 360);
        tween.repeat(Tween.INFINITY, 0f);
        tween.ease(Quad.INOUT);
        tween.setCallback(new CubeTweenCallback(this));
        // ANY makes CubeTweenCallback run on every trigger of the tween, not only at the end of
        // each 5-second cycle.
        tween.setCallbackTriggers(TweenCallback.ANY);
        tween.start(this.tweenManager);

        // RandomRotateTask first runs 2 seconds after the timer starts, then every 2 seconds while
        // it runs.
        this.timer.scheduleTask(new RandomRotateTask(this), 2f, 2f);
    }

    static void startTransition(MenuScreen menuScreen) {
        // Input goes to null first, so no menu button can fire again while the transition runs.
        Gdx.input.setInputProcessor(null);
        // The sound plays only if it was loaded and the "sound" preference is on (default true),
        // at "sound-volume" (default 0.5).
        if (!(menuScreen.forwardSound == null || !menuScreen.preferences.getBoolean("sound", true))) {
            menuScreen.forwardSound.play(menuScreen.preferences.getFloat("sound-volume", 0.5f));
        }
        // A sequence holding one tween of type 1 on the stage toward 0 over 2 seconds. The
        // sequence's completion calls RefreshListener.
        Timeline chain = Timeline.createSequence();
        Tween tween = Tween.to(menuScreen.stage, 1, 2f);
        tween.target(0f);
        tween.ease(Quad.INOUT);
        chain.push(tween);
        chain.setCallback(new RefreshListener(menuScreen));
        chain.setCallbackTriggers(TweenCallback.COMPLETE);
        chain.start(menuScreen.tweenManager);
        menuScreen.transition = chain;
    }

    @Override
    public void pause() {
        // Stops the random rotations and freezes every tween, including the cube's endless spin.
        this.timer.stop();
        this.tweenManager.pause();

        if (this.animation != null) {
            this.animation.pause();
        }
    }

    @Override
    public void resume() {
        this.timer.start();
        this.tweenManager.resume();

        // Stage root and cube colours go back to opaque white before input is handed back to the
        // stage.
        this.stage.getRoot().setColor(1f, 1f, 1f, 1f);
        this.cube.color.set(1f, 1f, 1f, 1f);

        Gdx.input.setInputProcessor(this.stage);
        // BACK and MENU are not caught here, so the platform handles them.
        Gdx.input.setCatchKey(Input.Keys.BACK, false);
        Gdx.input.setCatchKey(Input.Keys.MENU, false);
    }

    @Override
    public void resize(int width, int height) {
        this.stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        setBackground(this.preferences.getString("background"));

        // A new table is built on every show, so layout always reflects the current Continue
        // wiring.
        Table table = new Table(this.skin);
        table.center();

        // Listeners are cleared before each add so that repeated shows don't pile them up; the
        // button's own click listener, which tracks its pressed state, is put back.
        // Continue uses ContinueListener only when a game state exists and no game is playing;
        // otherwise it uses ResumeListener.
        if (this.game.hasGameState() && !this.game.isSolved()) {
            this.continueButton.clearListeners();
            this.continueButton.addListener(this.continueButton.getClickListener());
            this.continueButton.addListener(new ContinueListener(this));
        } else {
            this.continueButton.clearListeners();
            this.continueButton.addListener(this.continueButton.getClickListener());
            this.continueButton.addListener(new ResumeListener(this));
        }

        // Every small button uses the settings button's width, and Continue is 1.36 times that. A
        // width of 100 makes Continue 136.
        float width = this.settingsButton.getWidth();
        float continueWidth = this.settingsButton.getWidth() * 1.36f;
        // colspan(2) lets the title and Continue span both columns of the two-button rows below.
        table.add(this.titleLabel).colspan(2).padBottom(ScreenMetrics.scale * 330);
        table.row();
        // The negative bottom pad pulls the settings and restart row 40 scale units up toward
        // Continue.
        table.add(this.continueButton).size(continueWidth).padBottom(ScreenMetrics.scale * -40).colspan(2);
        table.row();
        // Opposite 102-unit pads push settings and restart apart from each other.
        table.add(this.settingsButton).size(width).padRight(ScreenMetrics.scale * 102);
        table.add(this.restartButton).size(width).padLeft(ScreenMetrics.scale * 102);
        table.row();
        // The -10 pads pull rate and share toward each other, and 22 units of top pad space them
        // below the row above.
        table.add(this.rateButton).size(width).padRight(ScreenMetrics.scale * -10).padTop(ScreenMetrics.scale * 22);
        table.add(this.shareButton).size(width).padLeft(ScreenMetrics.scale * -10).padTop(ScreenMetrics.scale * 22);
        table.padBottom(40f);
        // setActor replaces the table from the previous show, and pack() sizes the pane to it.
        this.scrollPane.setActor(table);
        this.scrollPane.pack();

        // Clearing removes the previous pane before it is re-added, so the stage holds one copy.
        this.stage.clear();
        this.stage.addActor(this.scrollPane);

        Gdx.input.setInputProcessor(this.stage);
        Gdx.input.setCatchKey(Input.Keys.BACK, false);
        Gdx.input.setCatchKey(Input.Keys.MENU, false);
        this.timer.start();
        this.tweenManager.resume();

        // The stage root and cube are reset to opaque white, so the menu starts fully visible.
        this.stage.getRoot().setColor(1f, 1f, 1f, 1f);
        this.cube.color.set(1f, 1f, 1f, 1f);

        // Every stage actor except the confirm dialog is made fully opaque.
        for (Actor actor : this.stage.getActors()) {
            if (!actor.equals(this.confirmDialog)) {
                actor.getColor().a = 1f;
            }
        }

        // Delays step by 0.1 s from 0.08 s, so the buttons pop in from Continue to share, which
        // starts at 0.48 s.
        animateButtonIn(this.continueButton, 0.08f);
        animateButtonIn(this.settingsButton, 0.18f);
        animateButtonIn(this.restartButton, 0.28f);
        animateButtonIn(this.rateButton, 0.38f);
        animateButtonIn(this.shareButton, 0.48f);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        drawBackground(this.stage);

        // Tweens update before the cube is drawn, so the cube uses this frame's tween values.
        this.tweenManager.update(delta);

        // The cube is drawn before the stage, so the menu widgets appear over it.
        this.game.getAssets().draw(this.cube, delta);
        this.stage.act(delta);

        this.stage.draw();

        // The banner is shown on this screen when the platform hook exists.
        if (CubeGame.platform != null) {
            CubeGame.platform.setBannerVisible(true);
        }
    }

    @Override
    public void hide() {
        // The timer and tweens stay frozen until show() or resume() restart them.
        this.timer.stop();
        this.tweenManager.pause();
    }

    /**
     * Disposes the stage and cube and nulls both, so a second call does nothing.
     */
    public void release() {
        if (this.stage != null) {
            this.stage.dispose();
            this.stage = null;
        }

        if (this.cube != null) {
            this.cube.dispose();
            this.cube = null;
        }
    }

    @Override
    public void dispose() {
        release();
    }
}
