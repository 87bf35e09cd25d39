package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.midenor.cube3d.CubeGame;
import com.midenor.cube3d.input.BackKeyListener;

public final class IntroScreen implements c.a.a.p {
    public CubeGame game;
    private c.a.a.k inputMultiplexer;
    public BackKeyListener menuScreen;
    /**
     * The stage uses a fixed 480x800 size, unlike the other screens, which take theirs from
     * ScreenMetrics.
     */
    private Stage stage = new Stage(new com.badlogic.gdx.utils.a1.c_2(480.0f, 800.0f));

    public IntroScreen(CubeGame game) {
        this.game = game;
        this.menuScreen = new BackKeyListener(this.game);
        this.inputMultiplexer = new c.a.a.k(this.menuScreen, this.stage);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c(int n, int n2) {
    }

    @Override
    public final void d() {
        this.stage.clear();
        this.stage.addCaptureListener(new IntroInputListener(this));
        c.a.a.g.d.i(this.inputMultiplexer);
        c.a.a.g.d.g(true);
        c.a.a.g.d.d(true);
    }

    @Override
    public final void e(float k) {
        c.a.a.g.f.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Only the color buffer is cleared here; the other screens also clear depth.
        c.a.a.g.f.glClear(16384);
        this.stage.act(k);
        this.stage.draw();
    }

    @Override
    public final void f() {
    }

    /**
     * Disposes the stage and nulls it, so a second call does nothing.
     */
    public final void g() {
        if (this.stage != null) {
            this.stage.dispose();
            this.stage = null;
        }
    }
}
