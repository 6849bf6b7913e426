import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

class DreamerChao extends JPanel {
	
	static final long serialVersionUID = 2857913688943158130L;
	static JFrame frame;
    static Chao chao;
    static int gameNum = 1;
    static int tokens = 1000000;
    static JLabel tokenAmnt;

    static public void main(String[] args) {
        DreamerChao chaoGame = new DreamerChao();
        chaoGame.LoadGame();
    }

    // LoadGame(): The method that creates the game GUI
    public void LoadGame() {
    	chao = new Chao("Smith");
        // MenuSetup and TokenSetup add to this frame, so it must exist before they run.
        DreamerChao.frame = new JFrame("Dreamer Chao");
        // Use the Windows look and feel
        try {
            // Menus and the label built after this call take the new look; if the class is absent,
            // the default stays.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Exit on close and set the size of the frame
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(516, 340);
        Garden garden = new Garden();
        frame.getContentPane().add(garden);
        // Prepares the menu options
        MenuSetup();
        // Prepares the token display
        TokenSetup();
        // Make the frame non-resizable and visible
        frame.setResizable(false);
        frame.setVisible(true);
    }

    // MenuSetup(): Creates the menu options for navigating the game
    public void MenuSetup() {
        JMenuBar menuBar = new JMenuBar();

        // Creation of the File menu and its associated menu items
        JMenu file = new JMenu("File  ");
        JMenuItem load = new JMenuItem("Load Game.. ");
        load.addActionListener(new GameLoader());
        JSeparator sep = new JSeparator();
        JMenuItem save = new JMenuItem("Save Game.. ");
        save.addActionListener(new GameSaver());
        file.add(load); file.add(sep); file.add(save);

        // Creation of the Chao menu and its associated menu items
        JMenu chao = new JMenu("Chao  ");
        JMenuItem newChao = new JMenuItem("New..  ");
        newChao.addActionListener(new ChaoCreator());
        JSeparator sep2 = new JSeparator();
        JMenuItem sell = new JMenuItem("Sell..  ");
        sell.addActionListener(new ChaoSeller());
        chao.add(newChao); chao.add(sep2); chao.add(sell);

        // Adding the menus to the menu bar, then adding the menu bar to the frame
        menuBar.add(file); menuBar.add(chao);
        // With the content pane's BorderLayout, the menu bar sits on top, the token label below
        // and the garden in the center.
        frame.getContentPane().add("North", menuBar);
    }

    // TokenSetup(): Creates the token display
    public void TokenSetup() {
        // 1,000,000 tokens shows as "  Tokens: 1,000,000"; ChaoSeller repeats this format.
        tokenAmnt = new JLabel(String.format("  Tokens: %,d", tokens));
        // Creates the font for the token display
        Font f = new Font("Verdana", Font.PLAIN, 13);
        tokenAmnt.setFont(f);
        frame.getContentPane().add("South", tokenAmnt);
    }

    // SaveGame(): Saves the game
    public void SaveGame() {
        try {
            // Saving "Smith" with gameNum 1 writes Smith1.ser in the working directory,
            // overwriting any earlier save.
            ObjectOutputStream serialize = new ObjectOutputStream(new FileOutputStream(chao.getName() + gameNum + ".ser"));
            serialize.writeObject(chao);
            serialize.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // LoadSavedGame(): Reads a stored save file and prints the loaded Chao's name
    public void LoadSavedGame() {
        try {
            // Reads only the file named after the current Chao; the result stays local and only
            // its name is printed.
            ObjectInputStream deserialize = new ObjectInputStream(new FileInputStream(chao.getName() + gameNum + ".ser"));
            // Deserialization does not run the Chao constructor, so the loaded Chao never enters
            // chaoList.
            Chao chao = (Chao) deserialize.readObject();
            System.out.println("Loaded: " + chao.getName());
            deserialize.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Class that handles the saving of the game
    class GameSaver implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            SaveGame();
        }
    }

    // Class that handles the loading of the game
    class GameLoader implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            LoadSavedGame();
        }
    }

    // Class that handles the naming of a new Chao
    class ChaoCreator implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            String name = JOptionPane.showInputDialog(frame, "Name your new Chao:");
            // Cancel returns null and keeps the current Chao; an empty name gives an unnamed
            // "????" Chao.
            if (name != null) {
                chao = name.isEmpty() ? new Chao() : new Chao(name);
            }
        }
    }

    // Class that handles the selling of the current Chao
    class ChaoSeller implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            tokens += 1000;
            tokenAmnt.setText(String.format("  Tokens: %,d", tokens));
            // The replacement is unnamed and stays out of chaoList.
            chao = new Chao();
        }
    }

    // Garden: Class that draws the background
    class Garden extends JPanel {
        public void paintComponent(Graphics g) {
            // lightCave is the Image object that holds the background picture
            Image lightCave = new ImageIcon(getClass().getResource("light_big.jpg")).getImage();
            // swim is the Image object that holds the swim picture
            Image swim = new ImageIcon("swim.png").getImage();
            g.drawImage(lightCave, 0, 0, this);
            g.drawImage(swim, 450, 20, this);
        }
    }
}
