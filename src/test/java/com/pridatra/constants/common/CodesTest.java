/*
 * Checks the output of the main methods of ActivityType and TableCounter, and checks that activity
 * codes are grouped by table: each table code times ten, plus 0, 1 and 2, must name an ADD, EDIT
 * and DELETE activity.
 */
package com.pridatra.constants.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class CodesTest {

	private static String printed(Consumer<String[]> main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer before it is read.
		System.setOut(new PrintStream(buffer, true));
		try {
			main.accept(new String[0]);
		} finally {
			// Restoring in finally keeps later tests printing to the console even if main throws.
			System.setOut(out);
		}
		// CRLF is turned into LF so the expected strings match on any platform.
		return buffer.toString().replace("\r\n", "\n");
	}

	@Test
	void activityTypeMainPrintsOneThenSix() {
		assertEquals("1\n6\n", printed(ActivityType::main));
	}

	@Test
	void tableCounterMainPrintsFiftyEight() {
		assertEquals("58\n", printed(TableCounter::main));
	}

	@Test
	void eachTableCodeTimesTenIsItsEntityAddEditDeleteGroup() {
		Map<Integer, String> activities = new HashMap<>();
		for (ActivityType activity : ActivityType.values()) {
			// put returns the earlier name when two activities share a code, so duplicate codes
			// fail here.
			assertNull(activities.put(activity.value().intValue(), activity.name()), activity.name());
		}
		Set<Integer> tables = new HashSet<>();
		for (TableCounter table : TableCounter.values()) {
			// For example, table code 5 gives base 50, and activities 50, 51 and 52 must start
			// with ADD, EDIT and DELETE.
			int base = table.value().intValue() * 10;
			assertTrue(tables.add(base), table.name());
			String[] prefixes = { "ADD", "EDIT", "DELETE" };
			for (int offset = 0; offset < 3; offset++) {
				String name = activities.get(base + offset);
				assertTrue(name != null && name.startsWith(prefixes[offset]), table.name() + " " + name);
			}
		}
		assertEquals("LOGIN_ACT", activities.get(1));
		assertEquals("LOGOUT_ACT", activities.get(2));
		// Apart from the two login and logout codes, every activity must belong to exactly one
		// table's triple.
		assertEquals(3 * tables.size() + 2, activities.size());
	}
}
