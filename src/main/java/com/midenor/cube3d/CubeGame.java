/*
 * libGDX Game that owns every screen, the current puzzle state and the high-score board. create
 * shows the loading screen, restores the puzzle from the local "autosave" JSON file and scores
 * from "scores", and registers tween accessors. createScreens builds the remaining screens and
 * Assets. pause saves both files, except that a solved or discarded puzzle deletes the autosave
 * instead. resume returns to the menu unless the loading screen is current. A static counter
 * throttles interstitial ads through the PlatformServices passed to the constructor.
 */
package com.midenor.cube3d;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.midenor.cube3d.assets.Assets;
import com.midenor.cube3d.h.CubeLayer;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.h.ScoreBoard;
import com.midenor.cube3d.screen.GameScreen;
import com.midenor.cube3d.screen.IntroScreen;
import com.midenor.cube3d.screen.LoadingScreen;
import com.midenor.cube3d.screen.MenuScreen;
import com.midenor.cube3d.screen.OptionsPanel;
import com.midenor.cube3d.screen.PauseScreen;
import com.midenor.cube3d.screen.SettingsScreen;
import com.midenor.cube3d.util.AppState;
import com.midenor.cube3d.tween.ActorSerializer;
import com.midenor.cube3d.tween.CubeTweenAccessor;
import com.midenor.cube3d.tween.GameStateSerializer;
import com.midenor.cube3d.tween.LevelSerializer;
import com.midenor.cube3d.tween.SpriteSerializer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CubeGame extends Game {
  /**
   * Six opaque RGBA colours, indexed 0 to 5, shared statically with any code that reads them.
   */
  public static final Color[] palette = new Color[]{
      new Color(1f, 0.5f, 0.0f, 1.0f),
      new Color(1f, 0.1f, 0.1f, 1.0f),
      new Color(1f, 1f, 0.2f, 1.0f),
      new Color(1f, 1f, 1f, 1.0f),
      new Color(0.0f, 0.4f, 0.9f, 1.0f),
      new Color(0.0f, 0.8f, 0.2f, 1.0f)};
  private LoadingScreen loadingScreen;
  private MenuScreen boardScreen;
  private GameScreen gameScreen;
  private OptionsPanel optionsScreen;
  private SettingsScreen settingsScreen;
  private IntroScreen introScreen;
  private PauseScreen pauseScreen;
  private Assets assets;
  private ScoreBoard highScores;
  private PuzzleCube gameState;
  /**
   * When true, pause deletes the autosave instead of writing it. It is cleared whenever the game
   * screen is actually shown.
   */
  private boolean discardAutosave;
  /**
   * Set by the constructor. It is static, so maybeShowInterstitial can reach it without an
   * instance, and that method checks it for null.
   */
  public static PlatformServices platform;
  /**
   * Counts calls to maybeShowInterstitial across the whole process.
   */
  public static int interstitialCounter;

  public CubeGame(PlatformServices services) {
    platform = services;
  }

  static {
    DateFormat.getDateInstance();
  }

  public static void maybeShowInterstitial() {
    //show interstitial only once each 2 function calls
    interstitialCounter++;
    // Trace: call 1 returns early, call 2 is even and shows an ad, call 3 is odd and returns, and
    // call 4 shows. Ads go out on the 2nd, 4th, 6th and later even calls.
    if(interstitialCounter == 1 || interstitialCounter %2 != 0) return;
    if (platform!=null){
      CubeGame.platform.showInterstitial();
    }
  }

  private void showGameScreen() {
    if (gameScreen != null) {
      this.setScreen(gameScreen);
      // discardAutosave is cleared only when the screen actually switches.
      discardAutosave = false;
    }
  }

  @Override
  public void pause() {
    super.pause();
    // The autosave and the scores sit in separate try blocks with empty catches, so a failed
    // autosave does not stop the scores from being written, and errors are dropped silently.
    try {
      if (hasGameState() && Gdx.files.isLocalStorageAvailable()) {
        FileHandle autosave = Gdx.files.local("autosave");
        // While isSolved() or discardAutosave holds, the "autosave" file is deleted, not written.
        if (isSolved() || discardAutosave) {
          if (autosave.exists()) {
            autosave.delete();
          }
        } else {
          // The second argument false overwrites the file rather than appending, so it always
          // holds one JSON document.
          autosave.writeString(new Json(JsonWriter.OutputType.minimal).toJson(gameState), false);
        }
      }
    } catch (Exception e) {
    }
    try {
      if (Gdx.files.isLocalStorageAvailable() && highScores != null) {
        Gdx.files.local("scores").writeString(new Json(JsonWriter.OutputType.minimal)
            .toJson(highScores), false);
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void resume() {
    super.resume();
    // loadingScreen is set first in create, so getScreen is non-null here. If the menu screen has
    // not been created yet, showBoard does nothing.
    if (!getScreen().equals(loadingScreen)) {
      showBoard();
    }
  }

  @Override
  public void resize(int width, int height) {
    super.resize(width, height);
  }

  @Override
  public void create() {
    // AppState gets a fresh AssetManager before any screen is constructed.
    AppState.instance.init(new AssetManager());
    loadingScreen = new LoadingScreen(this);
    this.setScreen(loadingScreen);
    try {
      if (Gdx.files.isLocalStorageAvailable()) {
        Json json = new Json(JsonWriter.OutputType.minimal);
        FileHandle autosave = Gdx.files.local("autosave");
        if (autosave.exists()) {
          // A missing or unparsable file leaves gameState null, so hasGameState is false and no
          // autosave is written at the next pause.
          gameState = json.fromJson(PuzzleCube.class, autosave);
        }
      }
    } catch (Exception e) {
    }
    try {
      if (Gdx.files.isLocalStorageAvailable()) {
        Json json = new Json(JsonWriter.OutputType.minimal);
        FileHandle scores = Gdx.files.local("scores");
        if (scores.exists()) {
          highScores = json.fromJson(ScoreBoard.class, scores);
        }
      }
    } catch (Exception e) {
    }
    // A missing or unreadable scores file leaves an empty board.
    if (highScores == null) {
      highScores = new ScoreBoard();
    }
    // Each tween may use up to 10 waypoints. The accessors must be registered before any tween
    // targets these types.
    Tween.setWaypointsLimit(10);
    Tween.registerAccessor(CubeLayer.class, new LevelSerializer());
    Tween.registerAccessor(PuzzleCube.class, new GameStateSerializer());
    Tween.registerAccessor(Sprite.class, new SpriteSerializer());
    Tween.registerAccessor(Stage.class, new CubeTweenAccessor());
    Tween.registerAccessor(Actor.class, new ActorSerializer());
  }

  @Override
  public void dispose() {
    // Each resource is released and its field nulled, so a second dispose releases nothing again.
    super.dispose();
    if (loadingScreen != null) {
      loadingScreen.release();
      loadingScreen = null;
    }
    if (boardScreen != null) {
      boardScreen.release();
      boardScreen = null;
    }
    if (gameScreen != null) {
      gameScreen.release();
      gameScreen = null;
    }
    if (optionsScreen != null) {
      optionsScreen.release();
      optionsScreen = null;
    }
    if (settingsScreen != null) {
      settingsScreen.release();
      settingsScreen = null;
    }
    if (introScreen != null) {
      introScreen.release();
      introScreen = null;
    }
    if (pauseScreen != null) {
      pauseScreen.release();
      pauseScreen = null;
    }
    if (assets != null) {
      assets.release();
      assets = null;
    }
    if (gameState != null) {
      gameState.dispose();
      gameState = null;
    } 
  }

  public Assets getAssets() {
    return assets;
  }

  public PuzzleCube getGameState() {
    return gameState;
  }

  /**
   * Creates only what is still missing; repeated calls keep existing instances.
   */
  public final void createScreens() {
    // Assets is created before the screens, so their constructors can read it through getAssets.
    if (assets == null) {
      assets = new Assets(this);
    }
    if (boardScreen == null) {
      boardScreen = new MenuScreen(this);
    }
    if (optionsScreen == null) {
      optionsScreen = new OptionsPanel(this);
    }
    if (gameScreen == null) {
      gameScreen = new GameScreen(this);
    }
    if (settingsScreen == null) {
      settingsScreen = new SettingsScreen(this);
    }
    if (introScreen == null) {
      introScreen = new IntroScreen(this);
    }
    if (pauseScreen == null) {
      pauseScreen = new PauseScreen(this);
    }
  }

  public final boolean hasGameState() {
    return gameState != null;
  }

  public ScoreBoard getHighScores() {
    return highScores;
  }

  public void newGame() {
    // The previous puzzle is disposed before it is replaced.
    if (gameState != null) {
      gameState.dispose();
    }
    gameState = new PuzzleCube();
    gameState.shuffle();
    // Needs gameScreen to exist, so createScreens must have run first.
    gameScreen.reset();
    showGameScreen();
  }

  public final void refresh() {
    showGameScreen();
  }

  public final void recordScore() {
    // The date is local time formatted as year/month/day hour:minute:second, then stored with the
    // time, move count and rotation style.
    String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    highScores.addScore(gameState.getSeconds(), gameState
        .getMoves(), date, gameState.getRotationStyle());
  }

  public final boolean isSolved() {
    // Returns false when no puzzle exists.
    return gameState != null && gameState.isSolved();
  }

  public void showOptions() {
    // Before createScreens runs this is a no-op, as are showBoard and showGameScreen.
    if (optionsScreen != null) {
      this.setScreen(optionsScreen);
    }
  }

  @Override
  public void render() {
    super.render();
  }

  public void showBoard() {
    if (boardScreen != null) {
      this.setScreen(boardScreen);
    }
  }
}
