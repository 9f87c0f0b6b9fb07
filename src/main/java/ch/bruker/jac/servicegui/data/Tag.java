package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;

import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Orders by hardware clock, then by hash code, then by value (Comparable where tags are sorted) to
 * break ties; equals compares clock and value.
 */
public class Tag<V> implements Comparable<Tag>, Serializable {
    private static final long serialVersionUID = 1L;
    
    public final HwClock hwClock;
    public final DateTime dateTime;
    private String printCache;
    private final V value;
    
    /**
     * The formatted text is cached on first call, so a later change of the time zone format in
     * AppState does not change the output.
     */
    public String printAs(AppState as) {
        if (printCache == null)
            printCache = as.zonedDateTimeFormat().print(dateTime) + ":    " + getValue().toString();
        return printCache;
    }
    
    Tag(HwClock hwClock, DateTime dateTime, V value) {
        this.hwClock = hwClock;
        this.dateTime = dateTime;
        this.value = value;
    }
    
    @Override
    public int compareTo(Tag o) {
        return ComparisonChain.start()
                .compare(hwClock, o.hwClock)
                .compare(hashCode(), o.hashCode())
                .compare((Comparable) getValue(), (Comparable) o.getValue())
                .result();
    }
    
    @Override
    public boolean equals(Object obj) {
        // Tags are equal when both clock and value are equal.
        if (this == obj)
            return true;
        if (!(obj instanceof Tag))
            return false;
        Tag<?> other = (Tag<?>) obj;
        return Objects.equal(hwClock, other.hwClock) && Objects.equal(getValue(), other.getValue());
    }
    
    @Override
    public int hashCode() {
        return Objects.hashCode(hwClock, getValue());
    }
    
    public V getValue() {
        return value;
    }
}
