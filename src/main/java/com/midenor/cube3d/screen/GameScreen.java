/*
 * Builds the HUD stage once, and each time it is shown binds it to whichever PuzzleCube the game
 * holds now. reset puts a timer listener and a gesture listener on that cube and orders input as
 * back key, then stage, then gestures, so HUD buttons see touches before the cube does. render
 * clears colour and depth, then draws the background, the cube through Assets, and the HUD on top.
 * The game's clock runs only while the screen is shown: show resumes it, pause and hide stop it.
 * release frees the stage, so the screen cannot render after it.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.midenor.cube3d.CubeGame;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.input.BackKeyListener;
import com.midenor.cube3d.input.CubeGestureListener;
import com.midenor.cube3d.screens.base.BaseScreen;
import com.midenor.cube3d.util.AppState;
import com.midenor.cube3d.util.ScreenMetrics;
import com.midenor.cube3d.widgets.ScalingTextButton;

import java.util.Locale;

/**
 * The play screen: the cube in 3D, turned by drags across it, and a HUD with the timer, the move
 * count, an undo button and a button back to the board.
 */
public class GameScreen extends BaseScreen implements Screen {
    public CubeGame cubeGame;
    /**
     * Shows playScreen, this screen itself, when a reset effect has played (ResetCallback).
     */
    public CubeGame navigator;
    /**
     * Always this screen itself, as set in the constructor.
     */
    public Screen playScreen;
    public Label timerLabel;
    public Label moveLabel;
    /**
     * The warning sound, played 5 s before the inspection ends.
     */
    public Sound sound;
    /**
     * The same "puzzle-cube" store that OptionsPanel writes, so changed options show on the next
     * show or refresh.
     */
    public Preferences preferences;
    /**
     * The gestures on the current cube; layer turns are locked while one animates and once solved.
     */
    public CubeGestureListener gestureListener;
    public InputController inputController = new InputController();
    /**
     * The undo button, enabled once there is a turn to undo.
     */
    public ScalingTextButton undoButton;
    public Table hudPanel;
    private Stage stage;
    private BackKeyListener backKeyListener;
    /**
     * Created once; reset replaces its processors each time it runs.
     */
    private InputMultiplexer inputMultiplexer = new InputMultiplexer();

    public GameScreen(CubeGame cubeGame) {
        this.cubeGame = cubeGame;
        this.navigator = cubeGame;
        this.playScreen = this;
        this.preferences = Gdx.app.getPreferences("puzzle-cube");
        this.sound = AppState.instance.assets.get(AppState.WARNING_SOUND, Sound.class);
        this.backKeyListener = new BackKeyListener(cubeGame);

        Skin skin = AppState.instance.skin;
        this.timerLabel = new Label("", skin);
        this.timerLabel.setFontScale(ScreenMetrics.scale * 0.35f);
        this.moveLabel = new Label("0", skin);
        this.moveLabel.setFontScale(ScreenMetrics.scale * 0.35f);
        this.undoButton = new ScalingTextButton("Undo", skin, "default");
        this.undoButton.addListener(new CubeClickListener(this));
        ScalingTextButton boardButton = new ScalingTextButton("Board", skin, "default");
        boardButton.addListener(new NewGameClickListener(this));
        // Both buttons get the same label scale and press scale.
        for (ScalingTextButton button : new ScalingTextButton[]{this.undoButton, boardButton}) {
            button.getLabel().setFontScale(ScreenMetrics.scale * 0.3f);
            button.setPressScale(0.92f);
        }

        // Top row holds the timer on the left and the moves on the right. An expanding empty
        // middle row pushes the Board and Undo buttons to the bottom corners.
        this.hudPanel = new Table();
        this.hudPanel.setFillParent(true);
        this.hudPanel.pad(ScreenMetrics.scale * 20);
        this.hudPanel.add(this.timerLabel).expandX().left();
        this.hudPanel.add(this.moveLabel).expandX().right();
        this.hudPanel.row();
        this.hudPanel.add().expand();
        this.hudPanel.row();
        this.hudPanel.add(boardButton).left();
        this.hudPanel.add(this.undoButton).right();

        // The HUD is laid out in ScreenMetrics' virtual size and scaled to fit the window.
        this.stage = new Stage(new FitViewport(ScreenMetrics.width, ScreenMetrics.height));
        this.stage.addActor(this.hudPanel);
    }

    /**
     * Minutes and seconds of the absolute value, with a leading minus for negative time: -15 gives
     * "-00:15" and 125 gives "02:05".
     */
    public static String formatTime(long seconds) {
        long time = Math.abs(seconds);
        return (seconds < 0 ? "-" : "") + String.format(Locale.US, "%02d:%02d", time / 60, time % 60);
    }

    /**
     * Shows the game's time: red while the inspection counts up to 0, white after, hidden when the
     * options hide the timer.
     */
    public static void refreshTimer(GameScreen gameScreen) {
        long seconds = gameScreen.cubeGame.getGameState().getSeconds();
        gameScreen.timerLabel.setText(formatTime(seconds));
        // Negative seconds mark the inspection, so 0 is the point where red turns white.
        gameScreen.timerLabel.setColor(seconds < 0 ? Color.RED : Color.WHITE);
        // The timer shows unless the options have stored false.
        gameScreen.timerLabel.setVisible(gameScreen.preferences.getBoolean("timer", true));
    }

    /**
     * Binds the screen to the current game: its events, the gestures that turn it, its moves, time
     * and undo button.
     */
    public void reset() {
        PuzzleCube cube = this.cubeGame.getGameState();
        // The listeners are made anew on each reset and bound to the cube current at this call.
        cube.setListener(new TimerListener(this));
        this.gestureListener = new CubeGestureListener(cube);
        this.gestureListener.setRotationListener(new CubeRotationListener(this));
        // The multiplexer stops at the first processor that handles an event, so the back key and
        // HUD buttons take priority over cube gestures.
        this.inputMultiplexer.setProcessors(this.backKeyListener, this.stage, new GestureDetector(this.gestureListener));
        this.moveLabel.setText(String.valueOf(cube.getMoves()));
        // Undo is on only when the cube has history to undo.
        boolean undo = !cube.isHistoryEmpty();
        this.inputController.setEnabled(this.undoButton, undo);
        // Disabling changes only the look; Touchable.disabled keeps the stage from delivering
        // touches to the button at all.
        this.undoButton.setTouchable(undo ? Touchable.enabled : Touchable.disabled);
        refreshTimer(this);
    }

    @Override
    public void show() {
        // The stored background is applied before the first render.
        setBackground(this.preferences.getString("background"));
        reset();
        // Input is switched over after reset, so the multiplexer already holds this cube's
        // processors.
        Gdx.input.setInputProcessor(this.inputMultiplexer);
        // Catching BACK and MENU keeps the system from acting on them, leaving them to
        // BackKeyListener.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setCatchKey(Input.Keys.MENU, true);
        // The clock restarts only after everything is bound.
        this.cubeGame.getGameState().resumeClock();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        // Resets the viewport to the full window, which the stage's fit viewport may have
        // letterboxed during the previous frame's draw.
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The depth buffer is cleared too, because the cube is drawn in 3D.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // Background first, then the cube, then the HUD, so the HUD stays in front.
        drawBackground(this.stage);
        this.cubeGame.getAssets().draw(this.cubeGame.getGameState(), delta);
        this.stage.act(delta);
        this.stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the stage camera in the new viewport.
        this.stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
        this.cubeGame.getGameState().pauseClock();
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        this.cubeGame.getGameState().pauseClock();
    }

    /**
     * Disposes the stage and nulls it, so a second call does nothing.
     */
    public void release() {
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
