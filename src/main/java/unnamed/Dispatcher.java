package unnamed;

/**
 * Sends events to its listeners: createRequest makes the request (the moment and source) an event
 * is sent for, dispatch sends the event under its flag. statusSink hears how the sending went.
 */
public abstract class Dispatcher {
    public Object statusSink;

    public abstract <T> T createRequest();

    public abstract void dispatch(Object request, int eventFlag, Object event);
}
