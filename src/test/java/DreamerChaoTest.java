/*
 * Each test starts the game window through DreamerChao.main with a large token balance and then
 * drives it by clicking items from the menu bar. click captures everything printed during a click,
 * so tests can check messages. newChao clicks from a second thread, finds the dialog that appears
 * and presses one of its buttons. The static fields of DreamerChao are shared across tests, and
 * started counts the games begun so far. After each test the frame is disposed and Smith1.ser is
 * deleted, so a later load finds no save file.
 */
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Drives the window that DreamerChao.main builds, through its menu items (run under Xvfb)
public class DreamerChaoTest {
    // started counts the games started, each of which adds its named "Smith" to Chao's list
    static int started;

    @Before
    public void start() {
        // The balance is set before main runs, because the first test expects the label to read
        // 1,000,000.
        DreamerChao.tokens = 1000000;
        DreamerChao.main(new String[0]);
        started++;
    }

    @After
    public void close() {
        DreamerChao.frame.dispose();
        new File("Smith1.ser").delete();
    }

    // item(): finds the menu item whose text is given
    static JMenuItem item(String text) {
        Container pane = DreamerChao.frame.getContentPane();
        // This assumes the content pane uses a BorderLayout with the menu bar at NORTH; any other
        // layout makes this cast fail.
        JMenuBar bar = (JMenuBar) ((BorderLayout) pane.getLayout()).getLayoutComponent(BorderLayout.NORTH);
        for (int m = 0; m < bar.getMenuCount(); m++)
            for (Component c : bar.getMenu(m).getMenuComponents())
                if (c instanceof JMenuItem && ((JMenuItem) c).getText().trim().equals(text)) return (JMenuItem) c;
        // Throwing instead of returning null makes a missing or renamed item fail the test at this
        // point.
        throw new AssertionError("no menu item " + text);
    }

    // find(): the first component of the given type, and text if one is given, inside a container
    static <T extends Component> T find(Container in, Class<T> type, String text) {
        for (Component c : in.getComponents()) {
            // The text check casts to AbstractButton, so a non-null text only works when searching
            // for button types.
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return type.cast(c);
            // The search is depth first in component order, so the first match in the nested
            // containers wins.
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // click(): clicks a menu item and returns what it printed
    static String click(String text) {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // Both streams go to one buffer, so a stack trace printed on stderr shows up in the
        // returned text.
        System.setErr(new PrintStream(printed, true));
        try {
            item(text).doClick();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    // newChao(): clicks Chao > New.. and answers its dialog with a name, or Cancel when the name is null
    static void newChao(String name) throws Exception {
        // The click runs on its own thread because the dialog it opens blocks the click until the
        // dialog is answered.
        Thread clicker = new Thread(() -> item("New..").doClick());
        clicker.start();
        JDialog dialog = null;
        // The loop polls up to 100 times at 50 ms each, so it gives up after about five seconds.
        for (int wait = 0; dialog == null && wait < 100; wait++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) dialog = (JDialog) w;
        }
        assertNotNull("no New.. dialog", dialog);
        if (name != null) find(dialog, JTextField.class, null).setText(name);
        find(dialog, AbstractButton.class, name == null ? "Cancel" : "OK").doClick();
        clicker.join(5000);
    }

    @Test
    public void startShowsGardenMenusAndTokens() {
        assertTrue(DreamerChao.frame.isShowing());
        for (String text : new String[] {"Load Game..", "Save Game..", "New..", "Sell.."}) item(text);
        assertEquals("  Tokens: 1,000,000", DreamerChao.tokenAmnt.getText());
        // Painting into an offscreen 516 by 340 image runs the paint code without needing a
        // visible screen.
        DreamerChao.frame.getContentPane().paint(new BufferedImage(516, 340, BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    @Test
    public void saveThenLoadPrintsTheCurrentChao() {
        click("Save Game..");
        assertTrue(click("Load Game..").contains("Loaded: Smith"));
    }

    @Test
    public void loadWithNoSaveFilePrintsTheCaughtError() {
        String printed = click("Load Game..");
        assertTrue(printed.contains("FileNotFoundException"));
        assertFalse(printed.contains("Loaded:"));
    }

    @Test
    public void newChaosBecomeCurrentAndJoinTheList() throws Exception {
        newChao("Amy");
        assertEquals("Amy", DreamerChao.chao.getName());
        newChao("Bob");
        assertEquals("Bob", DreamerChao.chao.getName());
        // The list keeps names across tests. For example, on the first game started is 1, so Smith
        // sits at index 0, Amy at 1 and Bob at 2.
        assertEquals("Smith", DreamerChao.chao.pullChao(started - 1));
        assertEquals("Amy", DreamerChao.chao.pullChao(started));
        assertEquals("Bob", DreamerChao.chao.pullChao(started + 1));
    }

    @Test
    public void emptyNameIsUnnamedAndCancelKeepsTheChao() throws Exception {
        newChao(null);
        assertEquals("Smith", DreamerChao.chao.getName());
        newChao("");
        assertEquals("????", DreamerChao.chao.getName());
    }

    @Test
    public void sellAddsTokensAndLeavesAnUnnamedChao() {
        click("Sell..");
        // Each sale adds 1,000 tokens: 1,000,000 becomes 1,001,000, then 1,002,000.
        assertEquals("  Tokens: 1,001,000", DreamerChao.tokenAmnt.getText());
        click("Sell..");
        assertEquals(1002000, DreamerChao.tokens);
        assertEquals("  Tokens: 1,002,000", DreamerChao.tokenAmnt.getText());
        assertEquals("????", DreamerChao.chao.getName());
    }
}
