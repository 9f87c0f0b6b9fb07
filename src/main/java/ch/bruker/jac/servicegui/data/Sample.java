/*
 * Holds one integer sample value. The values 0, -1 and -2 are reserved as void, absent and
 * not-yet-cached markers, and any positive value counts as valid. Equality and hashing depend only
 * on that integer, while a separate mutable flag can be set but is ignored by both.
 */
package ch.bruker.jac.servicegui.data;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

public class Sample implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public final int n;
    
    Sample(int n) {
        this.n = n;
    }
    
    public static final Sample VOID = new Sample(0);
    public static final Sample ABSENT = new Sample(-1);

    /** Marker for a {@link Sample} not yet retrieved into the cache. */
    public static final Sample UNCACHED = new Sample(-2);
        
    public boolean isVoid() {
        return n==0;
    }
    
    public boolean isAbsent() {
        return n==-1;
    }
    
    public boolean isUncached() {
        return n==-2;
    }
    
    public boolean isValid() {
        return n>0;
    }
    
    @Override
    public String toString() {
        MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        if (isVoid()) toStringHelper.addValue("Void");
        if (isAbsent()) toStringHelper.addValue("Absent");
        return toStringHelper.toString();
    }
    
    @Override
    public int hashCode() {
        return Objects.hashCode(n);
    }
    
    @Override
    public boolean equals(Object obj) {
        // Objects.hashCode(n) yields 31 + n, which differs for every distinct n, so matching hash
        // codes mean matching values; e.g. VOID hashes to 31 and ABSENT to 30.
        return obj != null && obj.getClass() == getClass() && obj.hashCode() == hashCode();
    }

    private boolean flag;
    public void addFlag() {flag = true;}
    public boolean isFlagged() {return flag;}
}
