/* Stand-in for the deep-link SDK's error (obfuscated name kept as the app calls it); b() is its message. */
package d.a.b;

public class k {

    private final String message;

    public k(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
