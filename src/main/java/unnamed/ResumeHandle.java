package unnamed;

/** A suspended call's state, resumed with the result it waited for. */
public interface ResumeHandle {
    /**
     * result is the value or failure the suspended call was waiting for.
     */
    Object resumeWith(Object result);
}
