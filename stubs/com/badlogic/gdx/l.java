package com.badlogic.gdx;

/** Stand-in for libGDX's Screen: render a(delta), resize a(w,h), show a(), hide b(), dispose c(). */
public interface l {
    void a(float delta);

    void a(int width, int height);

    void a();

    void b();

    void c();
}
