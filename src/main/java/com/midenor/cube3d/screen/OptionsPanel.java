/*
 * Builds one table of option controls on a stage when constructed. show loads the saved values
 * into the controls, and save, run on hide and on pause, writes them back and flushes. The radio
 * choices use ButtonGroups: rotation is stored as the checked index in RotationStyle.values()
 * order, and the background as the name at the checked index in BACKGROUNDS, looked up again by
 * indexOf on show. Input goes to the back key listener first, then to the stage. release frees the
 * stage.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.midenor.cube3d.CubeGame;
import com.midenor.cube3d.h.RotationStyle;
import com.midenor.cube3d.input.BackKeyListener;
import com.midenor.cube3d.screens.base.BaseScreen;
import com.midenor.cube3d.util.AppState;
import com.midenor.cube3d.util.ScreenMetrics;
import com.midenor.cube3d.widgets.ScalingTextButton;

import java.util.Arrays;

/**
 * The options: rotation style, sound, volume, touch sensitivity, timer and background. They are
 * read from the "puzzle-cube" preferences when shown and written back, under the names the game
 * reads, when the panel is left.
 */
public class OptionsPanel extends BaseScreen implements Screen {
    public CubeGame game;
    private Preferences preferences;
    private Stage stage;
    private InputMultiplexer inputMultiplexer;
    /**
     * Holds one box per RotationStyle, in values() order, so the checked index is the stored
     * rotation number.
     */
    private final ButtonGroup<CheckBox> rotationGroup = new ButtonGroup<CheckBox>();
    private final ButtonGroup<CheckBox> backgroundGroup = new ButtonGroup<CheckBox>();
    private CheckBox soundBox;
    private Slider volumeSlider;
    private Slider touchSlider;
    private ScalingTextButton timerButton;

    public OptionsPanel(final CubeGame game) {
        this.game = game;
        this.preferences = Gdx.app.getPreferences("puzzle-cube");
        Skin skin = AppState.instance.skin;

        Table table = new Table(skin);
        table.setFillParent(true);
        // Lets the table itself receive touches for the listener added next.
        table.setTouchable(Touchable.enabled);
        table.addListener(new ConsumeTouchListener(this));
        // Every cell is left-aligned, with padding scaled to the screen.
        table.defaults().left().pad(ScreenMetrics.scale * 6);

        addRow(table, new Label("Rotation", skin));
        for (RotationStyle style : RotationStyle.values()) {
            // Each box is labelled with the enum constant's name.
            addRow(table, this.rotationGroup, new CheckBox(style.name(), skin));
        }
        this.soundBox = new CheckBox("Sound", skin);
        addRow(table, this.soundBox);
        addRow(table, new Label("Volume", skin));
        // Volume runs from 0 to 1 in steps of 0.1.
        this.volumeSlider = new Slider(0f, 1f, 0.1f, false, skin);
        // Sliders take 60% of the virtual width.
        table.add(this.volumeSlider).width(ScreenMetrics.width * 0.6f).row();
        addRow(table, new Label("Touch", skin));
        // Touch runs from 1 to 20 in whole steps.
        this.touchSlider = new Slider(1f, 20f, 1f, false, skin);
        table.add(this.touchSlider).width(ScreenMetrics.width * 0.6f).row();
        // Unchecked until show() checks it; each change sets its text.
        this.timerButton = new ScalingTextButton("Timer: Hide", skin, "toggle");
        this.timerButton.addListener(new TimerToggleListener(this));
        addRow(table, this.timerButton);
        addRow(table, new Label("Background", skin));
        for (String background : BACKGROUNDS) {
            addRow(table, this.backgroundGroup, new CheckBox(background, skin));
        }
        ScalingTextButton backButton = new ScalingTextButton("Back", skin, "default");
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.showBoard();
            }
        });
        addRow(table, backButton);

        this.stage = new Stage(new FitViewport(ScreenMetrics.width, ScreenMetrics.height));
        this.stage.addActor(table);
        // The back key is checked before the stage gets the event.
        this.inputMultiplexer = new InputMultiplexer(new BackKeyListener(game), this.stage);
    }

    private static void addRow(Table table, ButtonGroup<CheckBox> group, CheckBox box) {
        // The box joins the group before its row is added, so the group's checking rules hold from
        // the start.
        group.add(box);
        addRow(table, box);
    }

    private static void addRow(Table table, Label label) {
        label.setFontScale(ScreenMetrics.scale * 0.3f);
        table.add(label).row();
    }

    private static void addRow(Table table, CheckBox box) {
        box.getLabel().setFontScale(ScreenMetrics.scale * 0.3f);
        table.add(box).row();
    }

    private static void addRow(Table table, ScalingTextButton button) {
        button.getLabel().setFontScale(ScreenMetrics.scale * 0.3f);
        button.setPressScale(0.92f);
        table.add(button).row();
    }

    @Override
    public void show() {
        String background = this.preferences.getString("background");
        setBackground(background);
        // The stored rotation must be a valid index into the group; with nothing stored it is 0,
        // the first style.
        this.rotationGroup.getButtons().get(this.preferences.getInteger("rotation", 0)).setChecked(true);
        this.soundBox.setChecked(this.preferences.getBoolean("sound", true));
        // Defaults: volume 0.5, touch 10 and timer shown; sound defaults to on.
        this.volumeSlider.setValue(this.preferences.getFloat("sound-volume", 0.5f));
        this.touchSlider.setValue(this.preferences.getFloat("touch", 10f));
        this.timerButton.setChecked(this.preferences.getBoolean("timer", true));
        // A stored name not in BACKGROUNDS gives -1 from indexOf, and max turns that into 0, so
        // the first background is checked.
        this.backgroundGroup.getButtons().get(Math.max(0, Arrays.asList(BACKGROUNDS).indexOf(background))).setChecked(true);

        Gdx.input.setInputProcessor(this.inputMultiplexer);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setCatchKey(Input.Keys.MENU, true);
    }

    private void save() {
        // The index written here is the one show reads back through getButtons().get.
        this.preferences.putInteger("rotation", this.rotationGroup.getCheckedIndex());
        this.preferences.putBoolean("sound", this.soundBox.isChecked());
        this.preferences.putFloat("sound-volume", this.volumeSlider.getValue());
        this.preferences.putFloat("touch", this.touchSlider.getValue());
        this.preferences.putBoolean("timer", this.timerButton.isChecked());
        // The name is stored rather than the index, the same value setBackground receives.
        this.preferences.putString("background", BACKGROUNDS[this.backgroundGroup.getCheckedIndex()]);
        // Without flush the values stay only in memory.
        this.preferences.flush();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Only the colour buffer is cleared; this screen draws no 3D.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        drawBackground(this.stage);
        this.stage.act(delta);
        this.stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        this.stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
        // Saving on pause keeps the values if the app is stopped while in the background.
        save();
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        save();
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
