package com.midenor.cube3d;

import b.a.d_2;

import c.a.a.q.e;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.t;
import com.badlogic.gdx.utils.w;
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
import com.midenor.cube3d.state.AppState;
import com.midenor.cube3d.tween.ActorSerializer;
import com.midenor.cube3d.tween.CubeTweenAccessor;
import com.midenor.cube3d.tween.GameStateSerializer;
import com.midenor.cube3d.tween.LevelSerializer;
import com.midenor.cube3d.tween.SpriteSerializer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CubeGame extends c.a.a.f {
  public static final Color[] palette = new Color[]{
      new Color(1f, 0.5f, 0.0f, 1.0f),
      new Color(1f, 0.1f, 0.1f, 1.0f),
      new Color(1f, 1f, 0.2f, 1.0f),
      new Color(1f, 1f, 1f, 1.0f),
      new Color(0.0f, 0.4f, 0.9f, 1.0f),
      new Color(0.0f, 0.8f, 0.2f, 1.0f)};
  private LoadingScreen mainScreen;
  private MenuScreen boardScreen;
  private GameScreen menuScreen;
  private OptionsPanel optionsScreen;
  private SettingsScreen helpScreen;
  private IntroScreen scoreScreen;
  private PauseScreen pauseScreen;
  private Assets assets;
  private ScoreBoard highScores;
  private PuzzleCube gameState;
  private boolean autosaveNeeded;
  public static PlatformServices platform;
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
    // Odd calls return, so the ad is requested on calls 2, 4, 6 and so on.
    if(interstitialCounter == 1 || interstitialCounter %2 != 0) return;
    if (platform!=null){
      CubeGame.platform.showInterstitial();
    }
  }

  private void showMenuScreen() {
    if (menuScreen != null) {
      this.f(menuScreen);
      // autosaveNeeded is cleared only when the screen actually switches.
      autosaveNeeded = false;
    }
  }

  @Override
  public void a() {
    super.a();
    // Each save has its own try, so a failure writing the autosave still lets the scores be
    // written.
    try {
      if (hasGameState() && c.a.a.g.e.d()) {
        c.a.a.t.a_2 autosave = c.a.a.g.e.g("autosave");
        // While isPlaying() or autosaveNeeded holds, the saved "autosave" entry is not rewritten.
        if (isPlaying() || autosaveNeeded) {
          if (autosave.d()) {
            autosave.b();
          }
        } else {
          autosave.x(new t(w.c_2.minimal).toJson(gameState), false);
        }
      }
    } catch (Exception e) {
    }
    try {
      if (c.a.a.g.e.d() && highScores != null) {
        c.a.a.g.e.g("scores").x(new t(w.c_2.minimal)
            .toJson(highScores), false);
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void b() {
    super.b();
    // Switches to the board unless the loading screen is current.
    if (!e().equals(mainScreen)) {
      showBoard();
    }
  }

  @Override
  public void c(int width, int height) {
    super.c(width, height);
  }

  @Override
  public void d() {
    AppState.instance.init(new e());
    mainScreen = new LoadingScreen(this);
    // The loading screen is set before the saved state is read.
    this.f(mainScreen);
    try {
      if (c.a.a.g.e.d()) {
        t json = new t(w.c_2.minimal);
        c.a.a.t.a_2 autosave = c.a.a.g.e.g("autosave");
        if (autosave.d()) {
          // Left null when no autosave exists or reading fails, so hasGameState() reports false.
          gameState = json.fromJson(PuzzleCube.class, autosave);
        }
      }
    } catch (Exception e) {
    }
    try {
      if (c.a.a.g.e.d()) {
        t json = new t(w.c_2.minimal);
        c.a.a.t.a_2 hs = c.a.a.g.e.g("scores");
        if (hs.d()) {
          highScores = json.fromJson(ScoreBoard.class, hs);
        }
      }
      // This fallback sits inside the try, so it runs only when reading the scores did not throw.
      if (highScores == null) {
        highScores = new ScoreBoard();
      }
    } catch (Exception e) {
    }
    d_2.H(10);
    d_2.G(CubeLayer.class, new LevelSerializer());
    d_2.G(PuzzleCube.class, new GameStateSerializer());
    d_2.G(Sprite.class, new SpriteSerializer());
    d_2.G(Stage.class, new CubeTweenAccessor());
    d_2.G(Actor.class, new ActorSerializer());
  }

  @Override
  public void dispose() {
    super.dispose();
    if (mainScreen != null) {
      mainScreen.release();
      // Each field is nulled after release, so a second dispose skips it.
      mainScreen = null;
    }
    if (boardScreen != null) {
      boardScreen.release();
      boardScreen = null;
    }
    if (menuScreen != null) {
      menuScreen.release();
      menuScreen = null;
    }
    if (optionsScreen != null) {
      optionsScreen.release();
      optionsScreen = null;
    }
    if (helpScreen != null) {
      helpScreen.release();
      helpScreen = null;
    }
    if (scoreScreen != null) {
      scoreScreen.release();
      scoreScreen = null;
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
      gameState.release();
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
   * Creates only what is still missing; repeated calls keep existing instances. Note menuScreen
   * holds the GameScreen.
   */
  public final void createScreens() {
    if (assets == null) {
      assets = new Assets(this);
    }
    if (boardScreen == null) {
      boardScreen = new MenuScreen(this);
    }
    if (optionsScreen == null) {
      optionsScreen = new OptionsPanel(this);
    }
    if (menuScreen == null) {
      menuScreen = new GameScreen(this);
    }
    if (helpScreen == null) {
      helpScreen = new SettingsScreen(this);
    }
    if (scoreScreen == null) {
      scoreScreen = new IntroScreen(this);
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
    // The old state is released before it is replaced.
    if (gameState != null) {
      gameState.release();
    }
    gameState = new PuzzleCube();
    gameState.init();
    // Needs menuScreen to exist, so createScreens must have run first.
    menuScreen.reset();
    showMenuScreen();
  }

  public final void refresh() {
    showMenuScreen();
  }

  public final void exportLog() {
    Date d = new Date();
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    String date = fmt.format(d);
    // Needs both highScores and gameState to be non-null; the entry is stamped with the current
    // local time.
    highScores.addScore(gameState.getMoves(), gameState
        .getTime(), date, gameState.getSize());
  }

  public final boolean isPlaying() {
    return gameState != null && gameState.isFinished();
  }

  public void showOptions() {
    if (optionsScreen != null) {
      this.f(optionsScreen);
    }
  }

  @Override
  public void render() {
    super.render();
  }

  public void showBoard() {
    if (boardScreen != null) {
      this.f(boardScreen);
    }
  }
}
