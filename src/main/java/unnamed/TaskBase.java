package unnamed;

/** Base of the task states (BaseTaskState); it has no members of its own. */
public abstract class TaskBase {
}
