package unnamed;

import android.graphics.Shader;

/** A brush that paints with a shader made for the size of what is drawn. */
public abstract class ShaderBrush extends Brush {
    /** size is packed: the width's float bits high, the height's low. */
    public abstract Shader createShader(long size);
}
