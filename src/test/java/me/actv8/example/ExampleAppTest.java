package me.actv8.example;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleAppTest {

	@Test
	public void exampleRunPrintsWhatTheAppReceived() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			new ExampleRun().run();
		} finally {
			System.setOut(out);
		}
		String lines = printed.toString();
		out.print(lines);
		assertTrue(lines.contains("[example] init state: INITIALIZED"));
		assertTrue(lines.contains("[example]   P1 Free coffee (Cafe), expires 2099-12-31"));
		assertTrue(lines.contains("[example] new offer: C1 Beacon bonus"));
	}
}
