package ch.bruker.jac.servicegui.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.TreeMultimap;

import org.junit.jupiter.api.Test;

/** Tags in a sorted set per time, as TimeMap keeps the error messages and system info of a log. */
class TagTest {

	@Test
	void twoMessagesAtTheSameTimeWithTheSameHashCodeAreBothKept() {
		HwClock clock = new HwClock(1000);
		TreeMultimap<HwClock, Tag<String>> messages = TreeMultimap.create();
		// "Aa" and "BB" have the same hash code
		messages.put(clock, new Tag<>(clock, null, "Aa"));
		messages.put(clock, new Tag<>(clock, null, "BB"));
		messages.put(clock, new Tag<>(clock, null, "Aa"));
		assertEquals(2, messages.get(clock).size());
	}
}
