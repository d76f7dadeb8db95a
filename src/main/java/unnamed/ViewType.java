/*
 * Int-backed control type whose equality and hash depend only on the code. toString turns codes 0
 * to 6 into control names, and any other code prints "Unknown".
 */
package unnamed;

public final class ViewType {
    public final int type;

    public ViewType(int type) {
        this.type = type;
    }


    public static final boolean isSameType(int first, int second) {
        return first == second;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ViewType) && this.type == ((ViewType) obj).type;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.type);
    }

    @Override
    public final String toString() {
        int i = this.type;
        // The codes are checked in order, so 3 gives "RadioButton", while 7 and -1 give "Unknown".
        return isSameType(i, 0) ? "Button" :
                isSameType(i, 1) ? "Checkbox" :
                        isSameType(i, 2) ? "Switch" :
                                isSameType(i, 3) ? "RadioButton" :
                                        isSameType(i, 4) ? "Tab" :
                                                isSameType(i, 5) ? "Image" :
                                                        isSameType(i, 6) ? "DropdownList" : "Unknown";
    }
}
