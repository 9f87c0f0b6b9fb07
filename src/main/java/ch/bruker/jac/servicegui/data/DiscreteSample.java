/*
 * Sample of a discrete parameter: a state value, a glitch flag and the count n of raw values it
 * stands for.
 */
package ch.bruker.jac.servicegui.data;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class DiscreteSample extends Sample {
    private static final long serialVersionUID = 1L;

    public final int state; // TODO: 8 bits for glitch
    public final boolean glitch;
    
    public DiscreteSample(int state, boolean glitch, int n) {
        super(n);
        this.state = state;
        this.glitch = glitch;
    }
    
    @Override
    public int hashCode() {
        // n is left out of the hash, and equals compares hash codes, so samples with the same
        // state and glitch compare equal whatever their n.
        return Objects.hashCode(state, glitch);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DiscreteSample))
            return false;
        return obj.hashCode() == hashCode();
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        if (!isVoid()) {
            helper.add("state", state).add("n", n);
        }
        // The glitch marker is added even for a void sample.
        if (glitch)
            helper.addValue("glitchy");
        return helper.toString();
    }
}
