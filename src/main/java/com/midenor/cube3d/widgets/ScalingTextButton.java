/*
 * A button holding one centered ScaledLabel whose font color follows the button state on every
 * draw, with the same press-scale animation as the image button. Its style must be a
 * TextButtonStyle, and setStyle copies that style's font and color onto the label once the label
 * exists. Scaling pivots about the centre because setSize resets the origin to half the size, and
 * transform stays on after a press ends.
 */
package com.midenor.cube3d.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.Align;
import com.midenor.cube3d.f.ScaledLabel;

public class ScalingTextButton extends Button {

    private float pressScaleX = 1.0f, pressScaleY = 1.0f;
    private float restScaleX = 1.0f, restScaleY = 1.0f;
    public boolean scaleChanged = false;
    private boolean scaleActive = false;

    private TextButtonStyle style;
    private final ScaledLabel label;

    /**
     * Looks up the TextButtonStyle in the skin by name and builds the button through the protected
     * constructor before attaching the skin.
     */
    public ScalingTextButton(String text, Skin skin, String name) {
        this(text, skin.get(name, TextButtonStyle.class));
        setSkin(skin);
    }

    public void animateScale() {
        if(isPressed()) {
            setTransform(true);
            setOrigin(getWidth() / 2, getHeight() / 2);
            // Queues only one scaleTo per press. Release clears scaleActive, so the next press
            // animates again.
            if(!scaleActive) {
                scaleActive = true;
                addAction(Actions.scaleTo(pressScaleX, pressScaleY, 0.1f));
            }
        } else if (!isPressed()) {
            if(scaleActive) {
                scaleActive = false;
                setOrigin(getWidth() / 2, getHeight() / 2);
                addAction(Actions.sequence(Actions.scaleTo(restScaleX, restScaleY, 0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                    }
                })));
            }
        }
    }

    public void setPressScale(float scale) {
        setPressScale(scale, scale);
    }

    public void setPressScale(float scaleX, float scaleY) {
        pressScaleX = scaleX;
        pressScaleY = scaleY;
        // draw only animates once this flag is set. The rest scale stays 1, so a release always
        // returns the button to normal size.
        scaleChanged = true;
        invalidate();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (scaleChanged) {
            animateScale();
        }
        // Picks the first state whose color is set, in the order disabled, pressed, checked, over,
        // then the plain fontColor. A checked button under the pointer prefers
        // checkedOverFontColor. For example, a pressed button with a null downFontColor falls
        // through to the checked, over or plain color.
        Color fontColor = null;
        if (isDisabled() && (style.disabledFontColor) != null) {
            fontColor = style.disabledFontColor;
        } else if (isPressed() && (style.downFontColor) != null) {
            fontColor = style.downFontColor;
        } else if (isChecked() && (style.checkedFontColor) != null) {
            fontColor = (isOver() && (style.checkedOverFontColor) != null) ? style.checkedOverFontColor : style.checkedFontColor;
        } else if (isOver() && (style.overFontColor) != null) {
            fontColor = style.overFontColor;
        } else {
            fontColor = style.fontColor;
        }
        // The color is null only when the plain fontColor is also null, and in that case the label
        // keeps its last color.
        if (fontColor != null)
            label.getStyle().fontColor = fontColor;
        super.draw(batch, parentAlpha);
    }

    public Label getLabel() {
        return label;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        setOrigin(width / 2, height / 2);
    }

    @Override
    public void setStyle(ButtonStyle style) {
        if (style == null)
            throw new NullPointerException("style cannot be null");
        if (!(style instanceof TextButtonStyle))
            throw new IllegalArgumentException("style must be a TextButtonStyle.");
        super.setStyle(style);
        this.style = (TextButtonStyle) style;
        // The constructor calls setStyle before it creates the label, so this block is skipped
        // then and the label is built from the style directly.
        if (label != null) {
            Label.LabelStyle labelStyle = label.getStyle();
            labelStyle.font = this.style.font;
            labelStyle.fontColor = this.style.fontColor;
            label.setStyle(labelStyle);
        }
    }

    public void setText(String text) {
        label.setText(text);
    }

    protected ScalingTextButton(String text, TextButtonStyle style) {
        setStyle(style);
        this.style = style;
        label = new ScaledLabel(text, new Label.LabelStyle(style.font, style.fontColor));
        label.setAlignment(Align.center);
        add(label).expand().fill();
        // Starts at the preferred size that the label gives the table.
        setSize(getPrefWidth(), getPrefHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
    }
}
