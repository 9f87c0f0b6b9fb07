package ch.bruker.jac.servicegui;

/**
 * An event without payload, posted on a bus to ask its listeners for an action named by its id,
 * e.g. "timeLineRepaint" or "loginDialog".
 */
public final class Trigger {

	public final String id;

	public Trigger(String id) {
		this.id = id;
	}

	public boolean is(String id) {
		// The match is exact and case-sensitive; the id must not be null.
		return this.id.equals(id);
	}

	@Override
	public String toString() {
		return "Trigger(" + id + ")";
	}
}
