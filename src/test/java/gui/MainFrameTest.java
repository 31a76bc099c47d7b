/*
 * Starts the real program through MainFrame.main, finds its frame, chart panel and three text
 * fields once, then drives those fields the way a user does. It checks the texts the frame writes
 * back, the error dialogs it opens and the pixels the chart paints. All tests share the one frame
 * set up in start, so a field's text can carry over from an earlier test. Every change to the
 * interface goes through the event queue, and an empty invokeAndWait after it waits until the
 * events queued before it have run.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the program as the user starts it (under Xvfb) and works it through its fields.
 */
public class MainFrameTest {

    private static MainFrame frame;
    private static DrawPanel drawPanel;
    private static JTextField dichte, gewPro, volPro;

    @BeforeClass
    public static void start() throws Exception {
	MainFrame.main(new String[0]);
	// An empty task run with invokeAndWait returns only after the events queued before it have
	// run, such as any frame setup main posted.
	EventQueue.invokeAndWait(() -> { });
	// If several MainFrames exist the last one found is kept; if there is none, frame stays null
	// and start fails at getContentPane.
	for (Frame f : Frame.getFrames()) {
	    if (f instanceof MainFrame) {
		frame = (MainFrame) f;
	    }
	}
	List<Component> all = new ArrayList<>();
	// collect walks the whole component tree, so fields inside nested panels are found too.
	collect(frame.getContentPane(), all);
	List<JTextField> fields = new ArrayList<>();
	for (Component c : all) {
	    if (c instanceof DrawPanel) {
		drawPanel = (DrawPanel) c;
	    } else if (c instanceof JTextField) {
		fields.add((JTextField) c);
	    }
	}
	// left to right, as under the labels Dichte, Massenprozent, Volumenprozent
	fields.sort(Comparator.comparingInt(Component::getX));
	// Fewer than three text fields makes get throw, and every test then fails in setup.
	dichte = fields.get(0);
	gewPro = fields.get(1);
	volPro = fields.get(2);
    }

    @Test
    public void startShowsWindowWithIconAndChart() throws Exception {
	assertEquals("Alkoholgehalt", frame.getTitle());
	assertTrue(frame.isShowing());
	assertNotNull(frame.getIconImage());
	BufferedImage chart = paintChart();
	// more than the two legend lines of 40 pixels each
	assertTrue(count(chart, Color.RED) > 200);
	assertTrue(count(chart, Color.GREEN) > 200);
    }

    @Test
    public void densityGivesMassAndVolumePercent() throws Exception {
	// The comma form is read and the field is rewritten as "0.9".
	enter(dichte, "0,9");
	assertEquals("0.9", dichte.getText());
	assertEquals("56.829%", gewPro.getText());
	assertEquals("64.684%", volPro.getText());
    }

    @Test
    public void massPercentGivesDensityAndVolumePercent() throws Exception {
	enter(gewPro, "40");
	assertEquals("0.936", dichte.getText());
	assertEquals("47.827%", volPro.getText());
	// Enter on the volume result as shown, "%" and all, works from it
	enter(volPro, volPro.getText());
	assertEquals("47.827", volPro.getText());
	assertEquals("40.404%", gewPro.getText());
    }

    @Test
    public void volumePercentGivesDensityAndMassPercent() throws Exception {
	enter(volPro, "40");
	assertEquals("0.949", dichte.getText());
	assertEquals("33.712%", gewPro.getText());
	// Enter on the mass result as shown, "%" and all, works from it
	enter(gewPro, gewPro.getText());
	assertEquals("33.712", gewPro.getText());
	assertEquals("40.465%", volPro.getText());
    }

    @Test
    public void chartMarksLastDensityOnBothCurves() throws Exception {
	enter(dichte, "0.955");
	BufferedImage chart = paintChart();
	int w = chart.getWidth(), h = chart.getHeight();
	// the places Values.draw maps the density and the two results to
	double diffX = Math.abs(w / 21 - (w * 20) / 21.0);
	double diffY = (h * 6) / 7.0 - h / 7.0;
	// For a width of 630 this gives w / 21 = 30 and diffX = 570, so x = (int) (30 + 570 * 16.5 /
	// 21) - 2 = 477 - 2 = 475.
	int x = (int) (w / 21.0 + diffX * ((0.955 - 0.79) * 100) / 21) - 2;
	for (JTextField result : new JTextField[] { volPro, gewPro }) {
	    // Result fields end in "%", which must go before parsing.
	    double percent = Double.valueOf(result.getText().replace("%", ""));
	    // percent / 5.0 / 20 is percent / 100, so for a height of 700 and 40% the point is (int)
	    // (600 - 500 * 0.4) - 2 = 398.
	    int y = (int) ((h * 6) / 7.0 - diffY * (percent / 5.0) / 20) - 2;
	    assertEquals(Color.RED.getRGB(), chart.getRGB(x, y));
	}
    }

    @Test
    public void wrongEntryShowsItsErrorDialog() throws Exception {
	enter(dichte, "");
	closeDialog("Kein Wert gefunden !");
	enter(gewPro, "150");
	closeDialog("Geben sie bitte einen richtigen Wert an.");
	assertEquals("150", gewPro.getText());
	assertEquals("", dichte.getText());
	assertEquals("", volPro.getText());
	enter(volPro, "abc");
	closeDialog("Geben sie bitte einen richtigen Wert an.");
	assertEquals("abc", volPro.getText());
	assertEquals("", dichte.getText());
    }

    /** Types the text and presses Enter; returns once the frame has handled it or shows a dialog. */
    private static void enter(JTextField field, String text) throws Exception {
	// invokeLater keeps this thread free if the action opens a modal dialog, which would otherwise
	// block the call until it closed.
	EventQueue.invokeLater(() -> {
	    field.setText(text);
	    field.postActionEvent();
	});
	// A modal dialog runs its own event loop, which still runs this empty task, so the call
	// returns with the dialog showing.
	EventQueue.invokeAndWait(() -> { });
    }

    private static void closeDialog(String title) throws Exception {
	JDialog dialog = null;
	// The last showing JDialog found is taken.
	for (Window w : Window.getWindows()) {
	    if (w instanceof JDialog && w.isShowing()) {
		dialog = (JDialog) w;
	    }
	}
	assertNotNull("no dialog", dialog);
	assertEquals(title, dialog.getTitle());
	EventQueue.invokeAndWait(dialog::dispose);
	// Lets the action that opened the dialog finish before the test goes on.
	EventQueue.invokeAndWait(() -> { });
    }

    private static BufferedImage paintChart() throws Exception {
	// TYPE_INT_RGB has no alpha, so getRGB reports opaque pixels that compare exactly with
	// Color.getRGB.
	BufferedImage image = new BufferedImage(drawPanel.getWidth(), drawPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
	EventQueue.invokeAndWait(() -> {
	    Graphics2D g = image.createGraphics();
	    drawPanel.paint(g);
	    g.dispose();
	});
	return image;
    }

    /**
     * Only exact color matches count; blended edge pixels are left out.
     */
    private static int count(BufferedImage image, Color color) {
	int n = 0;
	for (int x = 0; x < image.getWidth(); x++) {
	    for (int y = 0; y < image.getHeight(); y++) {
		if (image.getRGB(x, y) == color.getRGB()) {
		    n++;
		}
	    }
	}
	return n;
    }

    private static void collect(Container container, List<Component> all) {
	for (Component c : container.getComponents()) {
	    all.add(c);
	    if (c instanceof Container) {
		collect((Container) c, all);
	    }
	}
    }
}
