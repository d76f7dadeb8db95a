/*
 * Value holder for session settings in which any field may be null. It provides field-by-field
 * equality, a hash that combines every field, and a readable toString.
 */
package unnamed;

public final class SessionConfigs {
    public final Long cacheUpdatedTime;
    public final Integer cacheDuration;
    public final Boolean sessionEnabled;
    public final Double samplingRate;
    public final Integer restartTimeout;

    /**
     * Arguments arrive as sessionEnabled, samplingRate, restartTimeout, cacheDuration,
     * cacheUpdatedTime, which differs from the order the fields are declared in.
     */
    public SessionConfigs(Boolean bool, Double d, Integer num, Integer num2, Long l) {
        this.sessionEnabled = bool;
        this.samplingRate = d;
        this.restartTimeout = num;
        this.cacheDuration = num2;
        this.cacheUpdatedTime = l;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs other = (SessionConfigs) obj;
        return Checks.areEqual(this.sessionEnabled, other.sessionEnabled) && Checks.areEqual(this.samplingRate, other.samplingRate) && Checks.areEqual(this.restartTimeout, other.restartTimeout) && Checks.areEqual(this.cacheDuration, other.cacheDuration) && Checks.areEqual(this.cacheUpdatedTime, other.cacheUpdatedTime);
    }

    @Override
    public final int hashCode() {
        Boolean bool = this.sessionEnabled;
        int i = 0;
        // Each field's hash, or 0 when the field is null, is added and then multiplied by 31 in a
        // fixed order. With only sessionEnabled set to TRUE (hash 1231), the result is 1231 × 31^4
        // = 1,136,854,351; with every field null it is 0.
        int hashCode = (bool != null ? bool.hashCode() : 0) * 31;
        Double d = this.samplingRate;
        int hashCode2 = (hashCode + (d != null ? d.hashCode() : 0)) * 31;
        Integer num = this.restartTimeout;
        int hashCode3 = (hashCode2 + (num != null ? num.hashCode() : 0)) * 31;
        Integer num2 = this.cacheDuration;
        int hashCode4 = (hashCode3 + (num2 != null ? num2.hashCode() : 0)) * 31;
        Long l = this.cacheUpdatedTime;
        if (l != null) {
            i = l.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public final String toString() {
        // Labels samplingRate and restartTimeout as sessionSamplingRate and sessionRestartTimeout.
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.samplingRate + ", sessionRestartTimeout=" + this.restartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ")";
    }

}
