/*
 * Holds one snapshot of device readings: battery level (nullable), battery velocity, proximity
 * state, orientation, RAM used and disk used. It is an immutable value with field-by-field equals,
 * a matching hashCode and a readable toString.
 */
package unnamed;

public final class DeviceState extends DeviceMetrics {
    public final Double batteryLevel;
    public final int batteryVelocity;
    public final long diskUsed;
    public final boolean proximityOn;
    public final long ramUsed;
    public final int orientation;

    public DeviceState(Double batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long ramUsed, long diskUsed) {
        this.batteryLevel = batteryLevel;
        this.batteryVelocity = batteryVelocity;
        this.proximityOn = proximityOn;
        this.orientation = orientation;
        this.ramUsed = ramUsed;
        this.diskUsed = diskUsed;
    }

    /**
     * Equal when all six fields match, with batteryLevel compared through equals, or both null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DeviceMetrics) {
            DeviceMetrics device = (DeviceMetrics) obj;
            Double level = this.batteryLevel;
            if (level == null ? ((DeviceState) device).batteryLevel == null : level.equals(((DeviceState) device).batteryLevel)) {
                if (this.batteryVelocity == ((DeviceState) device).batteryVelocity) {
                    DeviceState other = (DeviceState) device;
                    if (this.proximityOn == other.proximityOn && this.orientation == other.orientation && this.ramUsed == other.ramUsed && this.diskUsed == other.diskUsed) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts from batteryLevel's hash (0 when null). Each step multiplies by 1000003 and XORs in
     * the next field, with the boolean giving 1231 or 1237 as Boolean.hashCode does.
     */
    @Override
    public final int hashCode() {
        Double level = this.batteryLevel;
        int hash = (((((((level == null ? 0 : level.hashCode()) ^ 1000003) * 1000003) ^ this.batteryVelocity) * 1000003) ^ (this.proximityOn ? 1231 : 1237)) * 1000003) ^ this.orientation;
        long ram = this.ramUsed;
        // Each long is folded into an int by XORing its high and low halves, as Long.hashCode
        // does: ramUsed 0x100000002 gives 0x100000003, which truncates to 3.
        int i = (hash * 1000003) ^ ((int) (ram ^ (ram >>> 32)));
        long disk = this.diskUsed;
        return (i * 1000003) ^ ((int) (disk ^ (disk >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Device");
        sb.append("{batteryLevel=");
        sb.append(this.batteryLevel);
        sb.append(", batteryVelocity=");
        sb.append(this.batteryVelocity);
        sb.append(", proximityOn=");
        sb.append(this.proximityOn);
        sb.append(", orientation=");
        sb.append(this.orientation);
        sb.append(", ramUsed=");
        sb.append(this.ramUsed);
        sb.append(", diskUsed=");
        return StringUtils.appendAndBuild(this.diskUsed, "}", sb);
    }
}
