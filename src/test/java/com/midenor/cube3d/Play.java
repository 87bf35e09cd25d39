// Start command (not one of the tests): plays the game from AndroidLauncher until the board shows,
// then prints what the board shows. Run: mvn -q test -Dtest=Play -Dsurefire.failIfNoSpecifiedTests=false
package com.midenor.cube3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.midenor.cube3d.device.GlThread;
import com.midenor.cube3d.screen.MenuScreen;
import com.midenor.cube3d.util.AppState;
import com.midenor.cube3d.widgets.ScalingImageButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Has no assertions: it only prints what the board holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
  /**
   * The board's style names; a button whose style is none of these prints as "?".
   */
  private static final String[] STYLES = {
    "button_continue", "button_restart", "button_settings", "button_share", "button_rate"
  };

  @Test
  public void play() {
    GlThread.start();
    CubeGame game = (CubeGame) Gdx.app.getApplicationListener();
    // Allows up to 60 s for loading to reach the board.
    GlThread.until(() -> game.getScreen() instanceof MenuScreen, 60);
    long end = System.nanoTime() + 1_000_000_000L;
    // Then waits one real second for the board's entry, with five seconds as the limit.
    GlThread.until(() -> System.nanoTime() > end, 5);

    MenuScreen board = (MenuScreen) game.getScreen();
    System.out.println("screen: " + board.getClass().getName());
    // Prints the screen class, then goes depth first through the stage, printing each Label's text
    // and each ScalingImageButton's style name.
    print(board.stage.getRoot(), AppState.instance.skin);
  }

  private static void print(Group group, Skin skin) {
    for (Actor actor : group.getChildren()) {
      if (actor instanceof Label) {
        System.out.println("title: " + ((Label) actor).getText());
      } else if (actor instanceof ScalingImageButton) {
        String style = "?";
        for (String name : STYLES) {
          // has is checked first so that get is only asked for styles the skin holds. Styles are
          // matched by object identity, and if two names share one object the later name wins.
          if (skin.has(name, ImageButtonStyle.class)
              && skin.get(name, ImageButtonStyle.class) == ((ScalingImageButton) actor).getStyle()) {
            style = name;
          }
        }
        System.out.println("button: " + style);
      }
      // An actor printed above that is also a Group is searched as well.
      if (actor instanceof Group) {
        print((Group) actor, skin);
      }
    }
  }
}
