/*
 * Calls start() on drawable b when b.g.o() returns true; the other constructor argument goes to
 * j_2.
 */
package pl.droidsonroids.gif;

public final class b_2 extends j_2 {

    /**
     * Drawable to restart
     */
    public final GifDrawable b;


    public b_2(GifDrawable drawable, GifDrawable renderTarget) {
        super(renderTarget);
        this.b = drawable;
    }

    @Override
    public final void a() {
        if (b.g.o()) {
            b.start();
        }
    }
}
