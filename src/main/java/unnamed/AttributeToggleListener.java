package unnamed;

import android.widget.CompoundButton;

/** A yes/no attribute switch changed: the attribute fields tell their listener. */
public final class AttributeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final AttributeFieldManager fields;

    public AttributeToggleListener(int kind, AttributeFieldManager fields) {
        this.kind = kind;
        this.fields = fields;
    }

    /**
     * Only reports the change; getValues() reads the switch's state later.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        fields.notifyChanged();
    }
}
