/*
 * Checks Values against the bundled ethanol table and against small tables built from strings. It
 * covers the one line per row that print writes, how lookups match a row, interpolate between rows
 * or give -1.0, how getDouble cuts to three places, and that initList replaces the earlier rows.
 */
package model;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ValuesTest {

    private static InputStream table(String text) {
	return new ByteArrayInputStream(text.getBytes());
    }

    @Test
    public void printListsLoadedTable() throws Exception {
	Values values = new Values();
	values.initList(Values.class.getResourceAsStream("/ressources/EthanolDichte.txt"));
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream stdout = System.out;
	// print writes to System.out, so it is captured here and restored in finally even if print
	// throws.
	System.setOut(new PrintStream(out));
	try {
	    values.print();
	} finally {
	    System.setOut(stdout);
	}
	// \R matches any line break, so the count does not depend on the platform's separator.
	String[] lines = out.toString().split("\\R");
	assertEquals(101, lines.length);
	assertEquals("Dichte :1.0 --> GewProEthanol :0.0 --> VolProEthanol :0.0", lines[0]);
	assertEquals("Dichte :0.79066 --> GewProEthanol :100.0 --> VolProEthanol :100.0", lines[100]);
    }

    @Test
    public void lookupRules() throws Exception {
	Values values = new Values();
	values.initList(table("0.99;5;6\n0.98;10;12\n"));
	// a row matched exactly, a value between two rows interpolated, past the last row -1.0
	assertEquals(0.99, values.getDichteWithGivenGew(5), 0);
	// 7.5 lies halfway between 5 and 10, giving 0.99 + 0.5 * (0.98 - 0.99) = 0.985.
	assertEquals(0.985, values.getDichteWithGivenGew(7.5), 0);
	assertEquals(-1.0, values.getDichteWithGivenGew(11), 0);
	// 0.985 lies halfway between the two densities, so the volume is halfway between 6 and 12.
	assertEquals(9.0, values.getVolWithGivenDichte(0.985), 0);
	// cut toward zero, not rounded
	assertEquals(0.987, values.getDouble("0.98765"), 0);
	assertEquals(-1.0, values.getDouble("-1"), 0);
	// a new table replaces the old one
	values.initList(table("1.0;0;0\n"));
	assertEquals(1, values.size());
    }
}
