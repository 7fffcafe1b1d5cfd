// Stand-in for the provider of the password holder's shared configuration (no served package);
// written from ImageUtils' static block.
package c2;

public final class e_2 {
    public final Object f;

    public e_2(int kind) {
        this.f = fc.b_2.SHARED;
    }
}
