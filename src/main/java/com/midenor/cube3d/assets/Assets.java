/*
 * Loads the skin into the shared app state when constructed, then keeps one ModelBatch that draws
 * a PuzzleCube each frame. draw first advances the cube, then copies the cube's colour into one
 * tint and one blending attribute. It renders every piece's instance from the cube's ColorBuffer
 * at that piece's transform. release disposes the batch, so draw must not run after it.
 */
package com.midenor.cube3d.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.midenor.cube3d.CubeGame;
import com.midenor.cube3d.h.CubePiece;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.util.AppState;

/**
 * Made once loading is done: hands the loaded skin to the screens and draws cubes.
 */
public class Assets {
    private ModelBatch modelBatch;
    /**
     * One tint and one blending object are reused every frame and put on every piece's material,
     * so all pieces share the same colour and opacity.
     */
    private final ColorAttribute tint = ColorAttribute.createDiffuse(Color.WHITE);
    private final BlendingAttribute blending = new BlendingAttribute();

    public Assets(CubeGame game) {
        // The skin must already be loaded in AppState.instance.assets; the asset manager's get
        // fails for an asset it has not loaded.
        AppState.instance.skin = AppState.instance.assets.get(AppState.SKIN, Skin.class);
        this.modelBatch = new ModelBatch();
    }

    /**
     * Advances the cube by the frame's time, then draws each piece at its transform through the
     * cube's camera, tinted by the cube's colour.
     */
    public void draw(PuzzleCube cube, float delta) {
        cube.update(delta);
        this.tint.color.set(cube.color);
        // Opacity follows the colour's alpha, so lowering cube.color.a fades the whole cube.
        this.blending.opacity = cube.color.a;
        ModelInstance[] instances = cube.getColorBuffer().instances;
        this.modelBatch.begin(cube.getCamera().camera);
        for (CubePiece piece : cube.getPieces()) {
            // piece.index picks the instance built for that piece's grid position, whatever
            // position the piece has turned to since.
            ModelInstance instance = instances[piece.index];
            instance.transform.set(piece.transform);
            instance.materials.get(0).set(this.tint, this.blending);
            this.modelBatch.render(instance);
        }
        this.modelBatch.end();
    }

    /**
     * Disposes the batch and nulls it, so a second call does nothing.
     */
    public void release() {
        if (this.modelBatch != null) {
            this.modelBatch.dispose();
            this.modelBatch = null;
        }
    }
}
