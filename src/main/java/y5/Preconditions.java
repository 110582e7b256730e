package y5;

public final class Preconditions {
  private Preconditions() {
  }

  /** Returns the reference; throws with the message when it is null. */
  public static <T> T checkNotNull(T reference, Object message) {
    if (reference == null) {
      // String.valueOf turns a null message into the text "null" instead of throwing a second,
      // unrelated exception.
      throw new NullPointerException(String.valueOf(message));
    }
    return reference;
  }
}
