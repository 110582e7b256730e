/**
 * The start command (README): runs the app under Robolectric and writes a screenshot of each
 * screen it reaches to target/screens/.
 */
public class Start {
    public static void main(String[] args) {
        System.out.println("No screen is joined to the build yet: nothing to start.");
        System.exit(0);
    }
}
