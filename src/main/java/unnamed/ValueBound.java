/*
 * Describes its value as an exclusive lower end, "(" followed by the value, or an inclusive upper
 * end, the value followed by "]". isBelow is true when the value compares less than the argument.
 */
package unnamed;

public final class ValueBound extends RangeBound
{
    public ValueBound(Comparable comparable)
     {
        super(comparable);
     }

    @Override
    public final void describeLower(StringBuilder stringBuilder)
    {
        stringBuilder.append('(').append(this.value);
    }
    @Override
    public final void describeUpper(StringBuilder stringBuilder)
    {
        stringBuilder.append(this.value).append(']');
    }

    // True when this bound's value is less than the given value.
    @Override
     public final boolean isBelow(Comparable comparable)
     {
         int result = 0;
         return this.value.compareTo(comparable) < 0;
     }
     @Override
     public final int hashCode()
     {
       // Complements the value's hash, so the bound does not hash like its raw value.
       return ~this.value.hashCode();
     }
     @Override
     public final String toString()
     {
       return "/" + this.value + "\\";
     }
}
