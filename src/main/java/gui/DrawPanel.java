package gui;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import model.Values;

/**
 * Chart of the table: Values.draw paints both curves and marks the density last set.
 */
public class DrawPanel extends JPanel {

    private Values values;
    // 0 until the first result; draw marks only 0.79 to 1, so nothing is marked before it.
    private double dichte;

    public void setValues(Values values) {
	this.values = values;
    }

    public void setDichte(Double dichte) {
	this.dichte = dichte;
    }

    @Override
    protected void paintComponent(Graphics g) {
	super.paintComponent(g);
	// draw leaves a dashed stroke set, so it paints on a copy.
	Graphics2D g2 = (Graphics2D) g.create();
	values.draw(g2, getWidth(), getHeight(), dichte);
	g2.dispose();
    }
}
