/*
 * An image button that sizes its image cell and itself from the skin drawables' region sizes times
 * ScreenMetrics.uiScale. It scales toward a press scale while held and back to its rest scale on
 * release. Once setPressScale has been called, draw runs animateScale every frame, and scaleActive
 * makes each press and each release queue a single 0.1-second scaleTo. Transform is switched on
 * for the press and switched off only after the return action completes.
 */
package com.midenor.cube3d.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.midenor.cube3d.util.ScreenMetrics;

public class ScalingImageButton extends ImageButton {

    private float pressScaleX = 1.0f, pressScaleY = 1.0f;
    private float restScaleX = 1.0f, restScaleY = 1.0f;
    public boolean scaleChanged = false;
    private boolean scaleActive = false;

    public ScalingImageButton(Skin skin, String name) {
        super(skin, name);
        // Scaling.none stops the image from stretching its drawable to fill the cell size set
        // below.
        getImage().setScaling(Scaling.none);
        final Image image = getImage();
        final Drawable bkg = getBackground();
        // Only sprite and texture-region drawables are measured, and any other kind keeps the
        // layout's own sizing. For example, a 64 by 32 region with uiScale 1.5 gives a 96 by 48
        // cell.
        if (image.getDrawable() instanceof SpriteDrawable) {
            final SpriteDrawable imgDraw = (SpriteDrawable) image.getDrawable();
            getImageCell().size(imgDraw.getSprite().getRegionWidth() * ScreenMetrics.uiScale, imgDraw.getSprite().getRegionHeight() * ScreenMetrics.uiScale);
        } else if (image.getDrawable() instanceof TextureRegionDrawable) {
            final TextureRegion imgDraw = ((TextureRegionDrawable) image.getDrawable()).getRegion();
            getImageCell().size(imgDraw.getRegionWidth() * ScreenMetrics.uiScale, imgDraw.getRegionHeight() * ScreenMetrics.uiScale);
        }
        if (bkg instanceof SpriteDrawable) {
            final SpriteDrawable backgroundDrawable = (SpriteDrawable) bkg;
            setSize(backgroundDrawable.getSprite().getRegionWidth() * ScreenMetrics.uiScale, backgroundDrawable.getSprite().getRegionHeight() * ScreenMetrics.uiScale);
        } else if (bkg instanceof TextureRegionDrawable) {
            final TextureRegion backgroundDrawable = ((TextureRegionDrawable) bkg).getRegion();
            setSize(backgroundDrawable.getRegionWidth() * ScreenMetrics.uiScale, backgroundDrawable.getRegionHeight() * ScreenMetrics.uiScale);
        }
    }

    public void animateScale() {
        if(isPressed()) {
            setTransform(true);
            setOrigin(getWidth() / 2, getHeight() / 2);
            // Without this guard, a new scaleTo would be queued on every frame that the button
            // stays pressed.
            if(!scaleActive) {
                scaleActive = true;
                addAction(Actions.scaleTo(pressScaleX, pressScaleY, 0.1f));
            }
        } else if (!isPressed()) {
            if(scaleActive) {
                scaleActive = false;
                setOrigin(getWidth() / 2, getHeight() / 2);
                // Transform is turned off only after the scale-back finishes. While transform is
                // off the group's scale is not applied, so turning it off earlier would make the
                // button jump straight to its unscaled size.
                addAction(Actions.sequence(Actions.scaleTo(restScaleX, restScaleY, 0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setTransform(false);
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
        scaleChanged = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (scaleChanged) {
            animateScale();
        }
        super.draw(batch, parentAlpha);
    }
}
