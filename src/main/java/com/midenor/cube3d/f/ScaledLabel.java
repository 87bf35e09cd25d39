package com.midenor.cube3d.f;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A {@link Label} that overrides <code>setFontScale(float)</code> by
 * delegating to the superclass.
 * 
 */
public class ScaledLabel extends Label {

	public ScaledLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	/**
	 * Overrides only to delegate, so behaviour matches the inherited setter.
	 */
	@Override
	public void setFontScale(float fontScale) {
		super.setFontScale(fontScale);
	}
	
}
