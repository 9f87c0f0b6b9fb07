/*
 * Immutable summary of a continuous parameter over n raw values, holding their average, minimum
 * and maximum.
 */
package ch.bruker.jac.servicegui.data;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ContinuousSample extends Sample {
    private static final long serialVersionUID = 1L;

    public final double avg, min, max;
    
    public ContinuousSample(double avg, double min, double max, int n) {
        super(n);
        this.avg = avg;
        this.min = min;
        this.max = max;
    }
    
    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        // A void sample prints only its class name, and min and max are never part of the text.
        if (!isVoid()) {
            helper.add("avg", avg).add("n",n);
        }
        return helper.toString();
    }
    
    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), avg, min, max);
    }     
}
