package unnamed;

/** Three values and a type code handed back together (a parsed PSSH atom, a video cache set-up). */
public final class DrawPaint {
    public Object first;
    public Object second;
    public Object third;
    public int type;
}
