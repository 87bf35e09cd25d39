/*
 * Maps the keys "SHOW" and "HIDE" to one screen each, filled when the object is created. dispose
 * empties the map and drops it.
 */
package com.midenor.cube3d.visibility;

import com.badlogic.gdx.utils.Disposable;
import com.midenor.cube3d.screens.MainScreen;
import com.midenor.cube3d.visibility.screens.ShowScreen;
import com.midenor.cube3d.screens.base.BaseScreen;

import java.util.HashMap;

public class VisibilityStates implements Disposable {

private HashMap<String, BaseScreen> states = new HashMap<String, BaseScreen>(){{
      put("SHOW", new ShowScreen());
      put("HIDE", new MainScreen());      
    }};

  @Override
    public void dispose() {
    // Clearing removes the map's references; the screens are not disposed here.
    states.clear();
    states = null;
  }
}
