/*
 * Builds the game's Swing window and routes every menu command and mouse event to the static game
 * objects. At startup main queues mach_hinne on the event thread. It reads the config file and
 * language table, then builds the playfield, help text, hiscore list and finally the frame and
 * menu. Menu items carry action command strings whose position in commands selects the branch in
 * buttonklick. Mouse events go through klick and mausover to the spiel object. All state lives in
 * static fields, so the options shown by show_opts and written by save_opt are the same values
 * load_config read.
 */
package bravavan;

import gamelib.hiscore;
import gamelib.loadsave;
import gamelib.sound;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Bravavan: Steuerung, Menu und Optionen
 */

public class main extends JPanel {

  static final String gname="Bravavan"; // Name des Spiels (Fenstertitel)
  static final String kenn="bravavan"; // Name des Spiels (Config)
  static final String datenpfad="/bravavan/data/";
  static final String soundpfad="/bravavan/sounds/"; // Pfad zu den Soundfiles
  /**
   * buttonklick uses the index of a string in this array as its switch case, and mach_menubar
   * picks strings by index (sizes from 15, languages from 13), so inserting or reordering entries
   * shifts both.
   */
  static final String[] commands={"neu","pause","quit","hiscore","hireset",
    "hilfe","about","cont","sound","music","size","lang","saveopt","deutsch","englisch",
    "s0","s1","s2","s3"}; // Kommandos des Menus
  static final String hscfile="hiscore.csv"; // Name der File fuer die Rekorde
  static final String configfile="game.ini"; // Name der File fuer Konfiguration
  static final String[] waves={"Schatzwalzer.wav","gefunden.wav",
    "daneben.wav"}; // Liste aller Spieleigenen Soundfiles

  static String lang; // die Sprache (deu/eng)
  static String[] langtext; // die Anzeigetexte der Menus aus lang_ xxx .def
  static Hashtable<String,String> langdef=new Hashtable<String,String>(); // die Anzeigetexte der Menus aus lang_ xxx .def

  static loadsave fh0=new loadsave(); // das Objekt fuer Darei zugriffe (aus gamelib)
  static String[] hilfetext; // die Hilefiles geladen
  static hiscore hsc; // die Hiscoreliste

  /**
   * Holds the index into commands of the last menu command, or -1 when the action command matched
   * no entry.
   */
  static int kommando=-1; // Das aktuelle Kommando
  static int soundon; // 1: Soundausgabe on
  static int muckeon; // 1: Hintergrundmusik on
  /**
   * Also passed to the playfield and used for the frame size; only 800, 1024, 1200 and 1600 have a
   * size menu entry.
   */
  static int xmax=800; // Fensterbreite
  static int ymax=400; // Fensterhoehe
  static JMenuItem menu01; // Reallaybar Menuitem
  static JCheckBoxMenuItem menu30; // die Optionen (OnOff)
  static JCheckBoxMenuItem menu31; // Musik an/aus
  static ButtonGroup menu32;
  static ButtonGroup menu33;
  static JRadioButtonMenuItem[] jmi_lang; // Sprache: Deutsch und Englisch);
  static JRadioButtonMenuItem[] jmi_size; // Screen Grsse
  static main steuerung; // hat eher formalen Charakter
  static spielfeld gamepanel; // Panel fuer das Spielfeld
  static spiel game; // Das Spielobject, erst nach gamepanel.set_size (Groesse der Hexen)
  static sound zaund = new sound(soundpfad, waves); // Soundobject
  static ActionListener alist = new ActionListener(){ // lauscht den Menukommandos
    public void actionPerformed(ActionEvent e)
      {main.buttonklick(e); } };
  static MouseAdapter mausdap = new MouseAdapter() { // lauscht dem Mausklick
      public void mousePressed(MouseEvent e)
        {main.klick(e.getX(),e.getY()); }};
  static MouseMotionAdapter mausdapm = new MouseMotionAdapter() { // lauscht der Mausbewegung
      public void mouseMoved(MouseEvent e)
        {main.mausover(e.getX(),e.getY()); }};

 /**
 * Hauptprogamm
 */
  public static void main(String[] args) {
   // Runs the setup on the Swing event dispatch thread, where Swing components are meant to be
   // created.
   SwingUtilities.invokeLater(new Runnable() {
     public void run() {mach_hinne(); }});
  }

  /**
  * Erstellt Gui etc.
  */

  static void mach_hinne() {
    // Must come first: xmax sizes the playfield, lang selects the help file, and langdef supplies
    // the hiscore messages.
    load_config();
    gamepanel=new spielfeld(xmax);
    hilfetext=fh0.get_ressourcelines(datenpfad+"hilfe_"+lang+".txt");
    hsc=new hiscore(hscfile,langdef.get("EINTRAG"),langdef.get("ZU_WENIG"),10);
    init_gui();
  }


  /**
  * liefert Kennung des Spiels
  */
  public static String get_kennung() {return kenn; }


  /**
  * liefert Spielname
  */
  public static String get_spielname() {return gname; }

  /**
  * liefert Fensterbreite
  */
  public static int get_xmax() {return xmax; }

  /**
  * liefert Fensterhoehe
  */
  public static int get_ymax() {return ymax; }

  /**
   * Reads key=value lines from configfile; a key without a value gets "0", so a bare "soundon"
   * sets soundon to 0. Unknown keys are ignored and lang defaults to deu. Example: "size=1024"
   * sets xmax to 1024. A non-numeric value for a number key makes Integer.parseInt throw
   * NumberFormatException.
   */
  static void load_config() {
    String[] temp=new String[2];
    String[] rec=fh0.get_lines(configfile);
    String t;
    lang="deu";
    for (int i=0; i<rec.length; i++) {
      temp=rec[i].split("=");
      if (temp.length>1) t=temp[1];
      else t="0";
      if      (temp[0].equals("soundon"))  soundon=Integer.parseInt(t);
      else if (temp[0].equals("musicon"))  muckeon=Integer.parseInt(t);
      else if (temp[0].equals("size"))     xmax   =Integer.parseInt(t);
      else if (temp[0].equals("lang"))   lang=t;
    }
    // Loaded after the config loop because the file name depends on lang, e.g. lang eng loads
    // lang_eng.def under datenpfad; each line is split at = into a key and its display text.
    rec=fh0.get_ressourcelines(datenpfad+"lang_"+lang+".def");
    for (int i=0; i<rec.length; i++) {
      temp=rec[i].split("=");
      langdef.put(temp[0],temp[1]);
    }
  }

  /**
  * Erstellt die Bedienoberflche
  */

  static void init_gui() {
    JPanel mama=new JPanel(new BorderLayout()); // Object zur Aufnahme von Spielflaeche und Menu
    mama.add(gamepanel); // Spielflaeche auf Mama packen
    // Has to run before new spiel, since the game object depends on the playfield size set here.
    gamepanel.set_size(xmax);
    game=new spiel();
    gamepanel.addMouseListener(mausdap); // und den Mausclicklistener aktivieren
    gamepanel.addMouseMotionListener(mausdapm); // und den Mausbewegungslistener aktivieren
    JFrame frame = new JFrame(gname);
    JMenuBar my_menu=mach_menubar();
    // Runs after mach_menubar because show_opts, called from these methods, sets the check and
    // radio items created there; mucke_on and mucke_off also need game to exist.
    if (soundon>0) sound_on();
    else sound_off();
    if (muckeon>0) mucke_on(); else mucke_off();
    show_opts();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setJMenuBar(my_menu);
    frame.setContentPane(mama);
    // Height is five eighths of the width, e.g. 800 gives 500 and 1600 gives 1000.
    frame.setSize(xmax,5*xmax/8);
    frame.setVisible(true);
  }

  /**
  * Erstellt das Menu
  */

  static JMenuBar mach_menubar() {
    JMenuBar menu=new JMenuBar();
    // Left-aligned FlowLayout with 32 pixel gaps spaces the four top menus apart.
    menu.setLayout(new FlowLayout(FlowLayout.LEFT,32,0));
    JMenu menu0=new JMenu(langdef.get("TITLE")); // Optionen etc.
    menu0.setMnemonic(KeyEvent.VK_0);menu.add(menu0);
    JMenu menu3=new JMenu(langdef.get("OPTIONS"));
    menu3.setMnemonic(KeyEvent.VK_2);menu.add(menu3);
    JMenu menu11=new JMenu(langdef.get("HISCORE"));
    menu11.setMnemonic(KeyEvent.VK_1);menu.add(menu11);
    JMenu menu21=new JMenu(langdef.get("INFO"));
    menu21.setMnemonic(KeyEvent.VK_3);menu.add(menu21);
    JMenuItem menu00=new JMenuItem(langdef.get("NEW"),KeyEvent.VK_N); // Neues Spiel und Ende
    menu00.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK));
    menu00.addActionListener(alist);menu00.setActionCommand(commands[0]);menu0.add(menu00);
    menu01=new JMenuItem(langdef.get("PAUSE"),KeyEvent.VK_P);
    menu01.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,InputEvent.CTRL_MASK));
    menu01.setActionCommand(commands[1]);menu01.addActionListener(alist);menu0.add(menu01);
    JMenuItem menu02=new JMenuItem(langdef.get("QUIT"),KeyEvent.VK_Q);
    menu02.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,InputEvent.CTRL_MASK));
    menu02.addActionListener(alist);menu02.setActionCommand(commands[2]);menu0.add(menu02);
    menu30=new JCheckBoxMenuItem(langdef.get("SOUND"));
    menu30.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,InputEvent.CTRL_MASK));
    menu30.setActionCommand(commands[8]);menu30.addActionListener(alist);menu3.add(menu30);
    menu31=new JCheckBoxMenuItem(langdef.get("MUSIC"));
    menu31.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,InputEvent.CTRL_MASK));
    menu31.setActionCommand(commands[9]);menu31.addActionListener(alist);menu3.add(menu31);
    menu3.addSeparator();
    // Adds a plain text item without a listener as a heading above the size radio buttons.
    menu3.add(langdef.get("SIZE"));
    menu32=new ButtonGroup();
    jmi_size=new JRadioButtonMenuItem[4]; // Grsse
    jmi_size[0]=new JRadioButtonMenuItem(" 800px");
    jmi_size[1]=new JRadioButtonMenuItem("1024px");
    jmi_size[2]=new JRadioButtonMenuItem("1200px");
    jmi_size[3]=new JRadioButtonMenuItem("1600px");
    for (int i=0; i<jmi_size.length; i++) {
      // commands[15+i] yields s0 to s3, which buttonklick handles as cases 15 to 18.
      jmi_size[i].addActionListener(alist); jmi_size[i].setActionCommand(commands[15+i]);
      menu32.add(jmi_size[i]);menu3.add(jmi_size[i]);}
    menu3.addSeparator();
    menu3.add(langdef.get("LANG"));
    menu33=new ButtonGroup(); // Sprache
    jmi_lang=new JRadioButtonMenuItem[2];
    jmi_lang[0]=new JRadioButtonMenuItem(langdef.get("DEU"));
    jmi_lang[1]=new JRadioButtonMenuItem(langdef.get("ENG"));

    for (int i=0; i<jmi_lang.length; i++) {
      // commands[13+i] yields deutsch and englisch, handled as cases 13 and 14 in buttonklick.
      jmi_lang[i].addActionListener(alist); jmi_lang[i].setActionCommand(commands[13+i]);
      menu33.add(jmi_lang[i]);menu3.add(jmi_lang[i]);}
    menu3.addSeparator();    // Speichern
    JMenuItem menu34=new JMenuItem(langdef.get("SAVEOPT"),KeyEvent.VK_S);
    menu34.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK));
    menu34.setActionCommand(commands[12]);menu34.addActionListener(alist);menu3.add(menu34);
    JMenuItem menu10=new JMenuItem(langdef.get("SHOWHSC"),KeyEvent.VK_B); // Hiscore etc.
    menu10.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,InputEvent.CTRL_MASK));
    menu10.setActionCommand(commands[3]);menu10.addActionListener(alist);menu11.add(menu10);
    JMenuItem menu111=new JMenuItem(langdef.get("HIRESET"),KeyEvent.VK_R);
    menu111.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,InputEvent.CTRL_MASK));
    menu111.setActionCommand(commands[4]);menu111.addActionListener(alist);menu11.add(menu111);
    JMenuItem menu20=new JMenuItem(langdef.get("HELP"),KeyEvent.VK_H); // Mehr Info etc.
    menu20.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,InputEvent.CTRL_MASK));
   menu20.setActionCommand(commands[5]);menu20.addActionListener(alist);menu21.add(menu20);
    JMenuItem menu211=new JMenuItem(langdef.get("ABOUT"),KeyEvent.VK_A);
    menu211.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK));
    menu211.setActionCommand(commands[6]);menu211.addActionListener(alist);menu21.add(menu211);
    return menu;
  }

  /**
   * Finds the action command's index in commands by linear search; a string not in the array
   * leaves kommando at -1, so no case runs.
   */
  public static void buttonklick(ActionEvent e) {
    kommando=-1;
    for (int i=0;i<commands.length;i++)
      if (commands[i].equals(e.getActionCommand())) kommando=i;
    switch (kommando) {
    case 0: neu(); break;
    // The pause item toggles only while a game is running; otherwise the command does nothing.
    case 1: if ( spiel.spiel_laeuft )
        if (game.get_paused()) weiter();
        else pause();
      break;
    case 2: System.exit(0); break;
    case 3: show_hsc(); break;
    case 4: hsc.reset_hsc(); show_hsc(); break;
    case 5: show_hilfe(); break;
    case 6: show_info(); break;
    case 7: cont(); break;
    case 8: if (soundon>0) sound_off(); else sound_on();  break;
    case 9: if (muckeon>0) mucke_off();else mucke_on();  break;
    case 12: save_opt(); break;
    // These cases only change the stored value and the radio selection; the menus and panel built
    // at startup are not rebuilt here, and save_opt writes the new value for load_config to read
    // on the next start.
    case 13: lang="deu";show_opts();break; // deutsch
    case 14: lang="eng";show_opts();break; // englisch
    case 15: xmax=800; show_opts(); break;
    case 16: xmax=1024; show_opts();  break;
    case 17: xmax=1200; show_opts();  break;
    case 18: xmax=1600; show_opts();  break;
    }
  }

  /**
  * zeigt eine Infomeldung
  */
  static void popup(String t) {
    JOptionPane.showMessageDialog(steuerung,t,"Info:",
      JOptionPane.INFORMATION_MESSAGE);
  }



  /**
  * Screen: Welcome Info
  */
  static void show_titel() {
    gamepanel.set_screen("titel");
  }

  /**
   * Resets the pause item text, since an earlier pause may have left it showing the continue text.
   */
  static void neu() {
    game.neu();
    menu01.setText(langdef.get("PAUSE"));
    gamepanel.set_screen("play");
  }

  static void cont() {
    // Starts a fresh game only when none is running, so a running game resumes unchanged.
    if (! spiel.spiel_laeuft) game.neu();
    gamepanel.set_screen("play");
  }

  /**
  * View Spielhilfe
  */
  static void show_hilfe() {
    // Pauses before switching screens so the game is halted while help is shown; weiter later
    // returns to the play screen.
    pause();
    gamepanel.set_screen("help");
  }

  /**
  * View Info
  */
  static void show_info() {
    // Combines the localized title, fixed version texts and the running JVM's java.version
    // property into one message.
    String out=langdef.get("TITLE")+" by jdoe - V.1.1\n gamelib by jdoe - V1.1";
    out+="\nJava Version "+System.getProperty("java.version");
    popup(out);
  }

  /**
  * View Hiscore
  */
  static void show_hsc() {
    pause();
    gamepanel.set_screen("hiscore");
  }

  /**
  * Maus bewegt
  */
  static void mausover(int mx, int my) {
    game.hover(mx,my);
  }

  /**
  * lauber Ende
  */
  static void aufraeumen() {
    // Closes all sounds before the JVM exits.
    zaund.close_soundall();
    System.exit(0);
  }

  /**
  * Maus klick processen
  */
  static void klick(int mx, int my) {
    // Clicks reach the game only on the play and titel screens; on the help or hiscore screens
    // they are ignored.
    if ( gamepanel.get_screen().equals("play") ) game.klick(mx,my);
    else if ( gamepanel.get_screen().equals("titel") ) game.startauswerten(mx,my);
  }

  /**
  * Sound Ausgabe aus
  */
  static void sound_off() {soundon=0; show_opts(); }

  /**
  * Sound Ausgabe ein
  */
  static void sound_on() {soundon=1; show_opts(); }

  /**
  * Mucke aus
  */
  static void mucke_off() {game.set_mucke(false); muckeon=0; show_opts(); }

  /**
  * Mucke ein
  */
  static void mucke_on() {game.set_mucke(true); muckeon=1; show_opts(); }

  /**
  * Pause auf das Spiel
  */
  static void pause() {
    game.set_pause(true);  // Achtung nicht   pause=true
    // The item now offers continuing; buttonklick reads game.get_paused to decide which way the
    // next toggle goes.
    menu01.setText(langdef.get("CONT"));
  }

  /**
  * Pause off
  */
  static void weiter() {
    game.set_pause(false); // Achtung nicht   pause=false
    menu01.setText(langdef.get("PAUSE"));
    // Switches back to play because the pause may have come from show_hilfe or show_hsc, which
    // changed the screen.
    gamepanel.set_screen("play");
  }

  /**
  * zeigt die Optionen
  */

  static void show_opts() {
    // Syncs the check items and radio groups with the current static option values.
    menu30.setState(soundon>0); menu31.setState(muckeon>0);
    int k;
    // Cleared first so a width with no menu entry, e.g. size=900 from the config, leaves no size
    // selected instead of a stale one.
    menu32.clearSelection();
    switch (xmax) {
      case  800: k= 0;
        break;
      case 1024: k= 1;
        break;
      case 1200: k= 2;
        break;
      case 1600: k= 3;
        break;
      default: k=-1;
        break;
    }
    if (k>=0) jmi_size[k].setSelected(true);
    menu33.clearSelection();
    if      (lang.equals("deu"))   k= 0;
    else if (lang.equals("eng"))   k= 1;
    else   k=-1;
    if (k>=0) jmi_lang[k].setSelected(true);
  }

  /**
  * speichert die Optionen
  */

  static void save_opt() {
    // Writes the four options as key=value lines in the format load_config parses, e.g. soundon=1,
    // musicon=0, size=1024, lang=eng.
    String[] t=new String[4];
    loadsave fh=new loadsave();
    t[0]="soundon="+soundon;
    t[1]="musicon="+muckeon;
    t[2]="size="   +xmax;
    t[3]="lang="   +lang;
    fh.set_file(configfile,t);
    popup(langdef.get("OPTSAVED"));
  }

}
