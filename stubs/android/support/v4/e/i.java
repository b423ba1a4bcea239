package android.support.v4.e;

/**
 * Stand-in for the support library's obfuscated pair.
 */
public class i<F, S> {
    public final F a;
    public final S b;

    public i(F a, S b) {
        this.a = a;
        this.b = b;
    }
}
