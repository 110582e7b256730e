package z5;

/**
 * Listener for tracking state changes and calling the appropriate callbacks.
 */
public interface a_2<StateT> {
  /**
   * Called with each new state; may run while the owner holds its lock.
   */
  void y(StateT state);
}
