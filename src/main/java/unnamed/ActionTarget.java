package unnamed;

/**
 * Something that can be fired, started, stopped, cancelled or reset by actions.
 */
public interface ActionTarget {
    void fire(ActionEvent event);

    void start(ActionEvent event);

    void stop(ActionEvent event);

    /**
     * Cancel and reset take no event, unlike fire, start and stop.
     */
    void cancel();

    void reset();

    void performAction();
}
