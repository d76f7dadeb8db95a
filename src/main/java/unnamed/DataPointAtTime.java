/*
 * A mutable pair of a time and a float sample, with value equality. equals compares time exactly
 * and the float with Float.compare, so NaN equals NaN while 0.0 differs from -0.0. hashCode is
 * time's hash times 31 plus the float's hash.
 */
package unnamed;

public final class DataPointAtTime {
    public long time;
    public float dataPoint;


    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DataPointAtTime)) {
            return false;
        }
        DataPointAtTime dataPointAtTime = (DataPointAtTime) object;
        if (this.time != dataPointAtTime.time) {
            return false;
        }
        if (Float.compare(this.dataPoint, dataPointAtTime.dataPoint) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.dataPoint) + (Long.hashCode(this.time) * 0x1F);
    }

    @Override
    public final String toString() {
        return "DataPointAtTime(time=" + this.time + ", dataPoint=" + this.dataPoint + ")";
    }
}
