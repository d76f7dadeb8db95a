package unnamed;

/** Maps a float to another, e.g. an easing curve over the fraction of an animation. */
public interface FloatMapper {
    float passThrough(float x);
}
