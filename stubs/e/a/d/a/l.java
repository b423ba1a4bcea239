package e.a.d.a;

/**
 * Stand-in for the obfuscated HTTP reply of the maker's libraries; b() is its status.
 */
public class l {
    private final int status;

    public l(int status) {
        this.status = status;
    }

    public int b() {
        return status;
    }
}
