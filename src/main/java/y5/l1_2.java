package y5;

public final class l1_2 {
  private l1_2() {
  }

  /** Returns the reference; throws with the message when it is null. */
  public static <T> T a(T reference, Object message) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return reference;
  }
}
