/*
 * Builds a Swing window that converts between density, mass percent and volume percent, using a
 * Values table loaded from a bundled text resource and a DrawPanel that gets that table and each
 * computed density. Each text field's Enter handler clears the other two fields and clicks the
 * hidden button. The button's handler picks a branch by which single field holds text, computes
 * the other two values through Values and passes the density to the panel. Focus handlers select a
 * field's text so a new entry replaces the old one. main sets the look and feel and opens the
 * frame maximized on the event thread.
 */
package gui;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import model.Values;

public class MainFrame extends JFrame {

    /**
     * One table instance is shared: the constructor fills it and hands the same object to
     * drawPanel1, and every calculation branch reads from it.
     */
    private Values values = new Values();
    
    private JTextField dichteTextField;
    private DrawPanel drawPanel1;
    private JTextField gewProTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JButton prozentButton;
    private JTextField volProTextField;

    public MainFrame() throws IOException {

	initComponents();
	setTitle("Alkoholgehalt");

	try {
	    // The path starts with a slash, so getResourceAsStream looks it up from the classpath
	    // root. Only an IOException from initList is caught here; the dialog reports it and
	    // construction goes on.
	    values.initList(getClass().getResourceAsStream("/ressources/EthanolDichte.txt"));
	} catch (IOException e) {
	    JOptionPane.showMessageDialog(this, "Die Datei \"EthanolDichte.txt\" wurde nicht gefunden", "Datei nicht gefunden !", JOptionPane.ERROR_MESSAGE);
	}
	// The button stays hidden, so a calculation starts only from Enter in a text field, whose
	// handler calls doClick on it.
	prozentButton.setVisible(false);
	// The panel gets the table after initList has run, so it receives the filled table.
	drawPanel1.setValues(values);
	dichteTextField.requestFocus();
	repaint();
    }

    private void initComponents() {

	drawPanel1 = new DrawPanel();
	jLabel1 = new JLabel();
	dichteTextField = new JTextField();
	jLabel2 = new JLabel();
	gewProTextField = new JTextField();
	jLabel3 = new JLabel();
	volProTextField = new JTextField();
	prozentButton = new JButton();
	jLabel4 = new JLabel();

	// Closing the window ends the program. The minimum size set here still bounds the frame after
	// pack runs at the end of this method.
	setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
	setMinimumSize(new Dimension(700, 500));

	drawPanel1.setBorder(BorderFactory.createEtchedBorder());

	// The panel's layout holds no children, only a gap with minimum 0, preferred height 459 and
	// maximum Short.MAX_VALUE, so the panel takes whatever room the frame gives it.
	GroupLayout drawPanel1Layout = new GroupLayout(drawPanel1);
	drawPanel1.setLayout(drawPanel1Layout);
	drawPanel1Layout.setHorizontalGroup(
		drawPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGap(0, 0, Short.MAX_VALUE)
		);
	drawPanel1Layout.setVerticalGroup(
		drawPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGap(0, 459, Short.MAX_VALUE)
		);

	jLabel1.setFont(new Font("Times New Roman", Font.BOLD, 18)); // NOI18N
	jLabel1.setText("Dichte:");

	dichteTextField.setFont(new Font("Times New Roman", Font.BOLD, 18)); // NOI18N
	dichteTextField.addFocusListener(new FocusAdapter() {
	    @Override
	    public void focusGained(FocusEvent evt) {
		dichteTextFieldFocusGained(evt);
	    }
	});
	dichteTextField.addActionListener(new ActionListener() {
	    @Override
            public void actionPerformed(ActionEvent evt) {
		dichteTextFieldActionPerformed(evt);
	    }
	});

	jLabel2.setFont(new Font("Times New Roman", Font.BOLD, 18)); // NOI18N
	jLabel2.setText("Massenprozent:");

	gewProTextField.setFont(new Font("Times New Roman", Font.BOLD, 18)); // NOI18N
	gewProTextField.addFocusListener(new FocusAdapter() {
	    @Override
	    public void focusGained(FocusEvent evt) {
		gewProTextFieldFocusGained(evt);
	    }
	});
	gewProTextField.addActionListener(new ActionListener() {
	    @Override
            public void actionPerformed(ActionEvent evt) {
		gewProTextFieldActionPerformed(evt);
	    }
	});

	jLabel3.setFont(new Font("Times New Roman", Font.BOLD, 18)); // NOI18N
	jLabel3.setText("Volumenprozent:");

	volProTextField.setFont(new Font("Times New Roman", Font.BOLD, 18)); // NOI18N
	volProTextField.addFocusListener(new FocusAdapter() {
	    @Override
	    public void focusGained(FocusEvent evt) {
		volProTextFieldFocusGained(evt);
	    }
	});
	volProTextField.addActionListener(new ActionListener() {
	    @Override
            public void actionPerformed(ActionEvent evt) {
		volProTextFieldActionPerformed(evt);
	    }
	});

	prozentButton.setFont(new Font("Times New Roman", Font.BOLD, 18)); // NOI18N
	prozentButton.setText("Prozente rechnen");
	prozentButton.addActionListener(new ActionListener() {
	    @Override
            public void actionPerformed(ActionEvent evt) {
		prozentButtonActionPerformed(evt);
	    }
	});

	jLabel4.setFont(new Font("Times New Roman", Font.BOLD, 36)); // NOI18N
	jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel4.setText("Alkoholgehalt");

	GroupLayout layout = new GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	// Horizontally the title and the drawing panel span the full width. Below them the labels and
	// fields form three columns with 18-pixel gaps, each label about 356 pixels preferred, and the
	// button sits to the right of both rows.
	layout.setHorizontalGroup(
		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
			.addComponent(drawPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
			.addGroup(layout.createSequentialGroup()
			.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
			.addGap(18, 18, 18)
			.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
			.addGap(18, 18, 18)
			.addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
			.addComponent(dichteTextField)
			.addGap(18, 18, 18)
			.addComponent(gewProTextField)
			.addGap(18, 18, 18)
			.addComponent(volProTextField)))
			.addGap(18, 18, 18)
			.addComponent(prozentButton, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)))
			.addContainerGap())
			.addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			);
	// Vertically the title is fixed at 53 pixels, then the panel absorbs any extra height, then
	// the 23-pixel label row sits over the field row. Their parallel group is non-resizable
	// (false), so the button's Short.MAX_VALUE stretches it to the height of both rows.
	layout.setVerticalGroup(
		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addComponent(drawPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
			.addGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
			.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
			.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(dichteTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(gewProTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(volProTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
			.addComponent(prozentButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addContainerGap())
			);
	// pack sizes the frame to the preferred sizes of the layout above.
	pack();
    }

    private void prozentButtonActionPerformed(ActionEvent evt) {

	// Branches are tested in order, and each relies on the cases the earlier ones ruled out. All
	// three fields empty gives an error; so in the next branch, with dichte and gewPro empty,
	// volPro must hold text. If two or more fields hold text, no branch matches and only repaint
	// runs. The Enter handlers avoid that by clearing the other two fields first.
	if (dichteTextField.getText().equals("") &&
		gewProTextField.getText().equals("") &&
		volProTextField.getText().equals("")) {
	    JOptionPane.showMessageDialog(this, "Geben sie bitte einen richtigen Wert an.", "Kein Wert gefunden !", JOptionPane.ERROR_MESSAGE);
	}
	//Prozente rechnen mit Volumenprozent
	else if (dichteTextField.getText().equals("") &&
		gewProTextField.getText().equals("")) {
	    // Example: volPro "40,5" parses to 40.5, inside 0 to 100 inclusive. The field is then
	    // rewritten as "40.5" and the other two values are computed from 40.5.
	    if (toDouble(volProTextField.getText()) >= 0 && toDouble(volProTextField.getText()) <= 100) {
		volProTextField.setText(volProTextField.getText().replace(",", "."));
                dichteTextField.setText("" + values.getDichteWithGivenVol(Double.valueOf(volProTextField.getText().replace(",", ".")).doubleValue()));
                // Result fields get a trailing "%", which Double.valueOf cannot parse. The Enter
                // handlers clear the other fields and drop the "%" from their own before a new
                // calculation, so this text is never read back as input.
                gewProTextField.setText("" + values.getGewWithGivenVol(Double.valueOf(volProTextField.getText().replace(",", ".")).doubleValue()) + "%");
                // The density is read back from the field just written, which has no "%" suffix,
                // so Double.valueOf parses it.
                drawPanel1.setDichte(Double.valueOf(dichteTextField.getText().replace(",", ".")));
            } else {
                JOptionPane.showMessageDialog(this, "Der angegebene Volumenprozent ist nicht korrekt!", "Geben sie bitte einen richtigen Wert an.", JOptionPane.ERROR_MESSAGE);
            }
	}
	//Prozente rechnen mit Masseprozent
	else if (dichteTextField.getText().equals("") &&
		volProTextField.getText().equals("") &&
		!gewProTextField.getText().equals("")) {
	    // Reached only when the mass percent is the one filled field; the same inclusive 0 to 100
	    // check applies, and NaN from unreadable text fails it.
	    if (toDouble(gewProTextField.getText()) >= 0 && toDouble(gewProTextField.getText()) <= 100) {
		gewProTextField.setText(gewProTextField.getText().replace(",", "."));
                dichteTextField.setText("" + values.getDichteWithGivenGew(Double.valueOf(gewProTextField.getText().replace(",", ".")).doubleValue()));
                volProTextField.setText("" + values.getVolWithGivenGew(Double.valueOf(gewProTextField.getText().replace(",", ".")).doubleValue()) + "%");
                drawPanel1.setDichte(Double.valueOf(dichteTextField.getText().replace(",", ".")));
            } else {
                JOptionPane.showMessageDialog(this, "Der angegebene Massenprozent ist nicht korrekt!", "Geben sie bitte einen richtigen Wert an.", JOptionPane.ERROR_MESSAGE);
            }
	}
	//Prozente rechnen mit Dichte
	else if (gewProTextField.getText().equals("") &&
		volProTextField.getText().equals("")) {
            // Densities are accepted only from 0.79074 to 1.0, both ends included. Anything
            // outside that range, or no number at all, shows the error dialog and leaves all
            // fields unchanged.
            if (toDouble(dichteTextField.getText()) >= 0.79074 && toDouble(dichteTextField.getText()) <= 1.0) {
		dichteTextField.setText(dichteTextField.getText().replace(",", "."));
                // Both percent fields get a "%" suffix here, while the density field keeps the
                // plain dotted number, e.g. "0,95" is rewritten as "0.95".
                volProTextField.setText("" + values.getVolWithGivenDichte(Double.valueOf(dichteTextField.getText().replace(",", ".")).doubleValue()) + "%");
                gewProTextField.setText("" + values.getGewWithGivenDichte(Double.valueOf(dichteTextField.getText().replace(",", ".")).doubleValue()) + "%");
                drawPanel1.setDichte(Double.valueOf(dichteTextField.getText().replace(",", ".")));
            } else {
                JOptionPane.showMessageDialog(this, "Die angegebene Dichte ist nicht korrekt!", "Geben sie bitte einen richtigen Wert an.", JOptionPane.ERROR_MESSAGE);
            }
	}
	// Repaint runs after every branch, including the error dialogs and the case where no branch
	// matched.
	repaint();
    }

    /**
     * Reads a field's number with a comma or a dot as the decimal separator. Text that is no
     * number gives NaN, which fails every range test above, so its branch shows the error dialog.
     */
    private double toDouble(String text) {
	// Only commas are replaced, so "0,95" becomes 0.95. Text holding both separators, such as
	// "1.000,5", becomes "1.000.5" and yields NaN.
	try {
	    return Double.valueOf(text.replace(",", "."));
	} catch (NumberFormatException ex) {
	    return Double.NaN;
	}
    }

    /**
     * Blanking the percent fields makes the density branch the one that matches. No "%" is
     * stripped here because results written into this field never carry one.
     */
    private void dichteTextFieldActionPerformed(ActionEvent evt) {
	volProTextField.setText("");
	gewProTextField.setText("");
	prozentButton.doClick();
    }

    private void gewProTextFieldActionPerformed(ActionEvent evt) {
	dichteTextField.setText("");
	volProTextField.setText("");
	// A mass percent written as a result ends in "%", e.g. "35.2%". Dropping it gives "35.2",
	// which parses, before the click runs the mass-percent branch.
	gewProTextField.setText(gewProTextField.getText().replace("%", ""));
	prozentButton.doClick();
    }

    private void volProTextFieldActionPerformed(ActionEvent evt) {
	dichteTextField.setText("");
	gewProTextField.setText("");
	// Same as the mass-percent handler: a volume percent left as a result, such as "40.5%", is cut
	// to "40.5" so the volume branch can parse it.
	volProTextField.setText(volProTextField.getText().replace("%", ""));
	prozentButton.doClick();
    }

    private void dichteTextFieldFocusGained(FocusEvent evt) {
	// Selecting all on focus lets a newly typed value replace the old one instead of being
	// appended to it.
	dichteTextField.selectAll();
    }

    private void gewProTextFieldFocusGained(FocusEvent evt) {
	gewProTextField.selectAll();
    }

    private void volProTextFieldFocusGained(FocusEvent evt) {
	volProTextField.selectAll();
    }

    public static void main(String args[]) {
	try {
	    // If setting the system look and feel fails, the error is logged and the default look and
	    // feel stays in place.
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} catch (ClassNotFoundException ex) {
	    Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
	} catch (InstantiationException ex) {
	    Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
	} catch (IllegalAccessException ex) {
	    Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
	} catch (UnsupportedLookAndFeelException ex) {
	    Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
	}
        // The frame is built and shown on the event dispatch thread, and it is made visible before
        // it is maximized.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    MainFrame mainFrame = new MainFrame();
                    mainFrame.setVisible(true);
                    mainFrame.setExtendedState(MAXIMIZED_BOTH);
                    // getClass() here is the anonymous Runnable's class, but the leading slash
                    // starts the lookup at the classpath root, so the path resolves the same way
                    // as in the constructor.
                    URL myurlIMG = getClass().getResource("/ressources/mainIcon.png");
                    Image image = ImageIO.read(myurlIMG);
                    mainFrame.setIconImage(image);
                } catch (IOException ex) {
                    Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }
}
