package unnamed;

/** The parameters a render node was drawn with (the parent layer it belongs to). */
public class RenderParams {
}
