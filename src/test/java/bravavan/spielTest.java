/*
 * Drives the whole game through testspiel, which starts it once for every test in this class, so
 * state carries over from test to test and most tests open a new game first. Commands go in as
 * menu action strings and clicks as panel coordinates, and results are read from the game's static
 * fields, the screen name and a rendered image. Sound calls are checked through the tonband log
 * and hiscore names through testhsc.
 */
package bravavan;

import static bravavan.testspiel.*;
import static org.junit.Assert.*;

import java.awt.HeadlessException;
import java.io.File;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

public class spielTest {
  /**
   * Sprite slots 1 to H hold the witches; slots H+1 to maxsprites-1 hold the other sprites, and
   * slot 0 follows the mouse.
   */
  static final int H=spiel.numhexen;

  /**
   * Clearing the log makes each expected sound sequence count only this test's calls.
   */
  @Before public void start() {ton.log.setLength(0); }

  /**
   * Polls every 10 ms for up to 500 rounds (five seconds) for a condition the test does not set
   * itself, then asserts it.
   */
  static void warte(BooleanSupplier b) throws InterruptedException {
    for (int i=0; i<500 && !b.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(b.getAsBoolean());
  }

  @Test public void start_deutsch_mit_titelbild() {
    // These are the defaults, because testspiel deleted the config file before the start.
    assertEquals("deu",main.lang);
    assertEquals(800,main.xmax);
    assertEquals("Neues Spiel",main.langdef.get("NEW"));
    main.show_titel();
    assertEquals("titel",main.gamepanel.get_screen());
    bild();
  }

  @Test public void sprachdateien_haben_jeden_schluessel() {
    String keys="ABOUT CONT DATE DEU EINTRAG ENG HELP HIRESET HISCORE INFO LANG MUSIC NEW OPTIONS "
      +"OPTSAVED PAUSE QUIT RANG RESTZEIT SAVEOPT SCORE SHOWHSC SIZE SOUND TITLE VON WITCH WITCHES ZU_WENIG";
    for (String lang: new String[]{"deu","eng"}) {
      // The leading newline gives even the first line a newline in front, so the pattern can ask
      // for each key at a line start followed by a non-empty value with no further '=', as in
      // "NEW=Neues Spiel".
      String def="\n"+String.join("\n",main.fh0.get_ressourcelines(main.datenpfad+"lang_"+lang+".def"));
      for (String k: keys.split(" ")) assertTrue(lang+" "+k,def.matches("(?s).*\n"+k+"=[^=\n]+(\n.*)?"));
    }
  }

  @Test public void neues_spiel() {
    main.pause();
    kommando("neu");
    assertEquals("play",main.gamepanel.get_screen());
    assertEquals(8,aktiv(1,H));
    assertEquals(90,spiel.zeit);
    assertEquals(0,spiel.punkte);
    assertEquals(main.langdef.get("PAUSE"),main.menu01.getText());
    assertNotNull(gesuchte());
    // the sought witch is shown bottom left, in her own colour
    int farbe=((java.awt.image.BufferedImage)main.gamepanel.ima[spiel.gewaehlt]).getRGB(1,1);
    assertEquals(farbe,bild().getRGB(spielfeld.dx/2,spielfeld.symax-spielfeld.dy/2-48));
  }

  @Test public void zielen() {
    // The mouse at (200,150) puts sprite 0 at (184,134), 16 pixels left of and above it.
    main.mausover(200,150);
    assertEquals(184,spiel.sprit[0].ix);
    assertEquals(134,spiel.sprit[0].iy);
  }

  @Test public void treffer_und_fehlklick() {
    kommando("neu");
    // the hit box is the witch as drawn
    assertEquals(spielfeld.dx,spiel.sprit[1].breite);
    assertEquals(spielfeld.dy,spiel.sprit[1].hoehe);
    treffer();
    assertTrue(spiel.punkte>0);
    assertEquals(8,aktiv(1,H));
    int p=spiel.punkte;
    // A miss costs 10 points and sets blitz_on.
    fehlklick();
    assertEquals(p-10,spiel.punkte);
    assertTrue(spiel.blitz_on>0);
    bild();
  }

  @Test public void uhr_bringt_hexen_und_geister() throws Exception {
    kommando("neu");
    spiel.zeit=47;
    warte(() -> aktiv(H+1,spiel.maxsprites-1)>0);
    // With the clock at 47, 24 of the extra slots fill and a ninth witch appears.
    assertEquals(24,aktiv(H+1,spiel.maxsprites-1));
    assertEquals(9,aktiv(1,H));
    bild();
  }

  @Test public void pause_und_weiter() {
    kommando("neu");
    kommando("pause");
    assertTrue(main.game.get_paused());
    assertEquals(main.langdef.get("CONT"),main.menu01.getText());
    int p=spiel.punkte;
    // While paused, a miss costs nothing.
    fehlklick();
    assertEquals(p,spiel.punkte);
    bild();
    kommando("pause");
    assertFalse(main.game.get_paused());
    assertEquals(main.langdef.get("PAUSE"),main.menu01.getText());
  }

  @Test public void hilfe_passt_in_ihren_kasten() {
    kommando("neu");
    kommando("hilfe");
    assertEquals("help",main.gamepanel.get_screen());
    assertTrue(main.game.get_paused());
    bild();
    for (String lang: new String[]{"deu","eng"}) {
      String[] t=main.fh0.get_ressourcelines(main.datenpfad+"hilfe_"+lang+".txt");
      // Each help text must pass both the bound on its line count and the bound on each line's
      // pixel width in the panel's font.
      assertTrue(80+16*t.length<320);
      for (String z: t) assertTrue(z,main.gamepanel.metrics.stringWidth(z)<616-24);
    }
  }

  @Test public void about() {
    // Without a display this command throws HeadlessException.
    assertThrows(HeadlessException.class,() -> kommando("about"));
  }

  @Test public void optionen_gelten_beim_naechsten_start() {
    kommando("s1"); kommando("englisch"); kommando("sound"); kommando("music");
    // The config is written before the confirmation dialog throws, which the reload below proves.
    assertThrows(HeadlessException.class,() -> kommando("saveopt"));
    // Setting the live values back and toggling sound and music off again means only load_config
    // can restore the saved options.
    main.xmax=800; main.lang="deu"; kommando("sound"); kommando("music");
    main.load_config();
    try {
      assertEquals(1024,main.xmax);
      assertEquals("eng",main.lang);
      assertEquals(1,main.soundon);
      assertEquals(1,main.muckeon);
      assertEquals("New game",main.langdef.get("NEW"));
      assertEquals(96,new spielfeld(1024).ima[1].getWidth(null));
      assertEquals(48,new spielfeld(800).ima[1].getWidth(null));
    } finally {
      new File(main.configfile).delete();
      main.soundon=0; main.muckeon=0; main.xmax=800;
      main.load_config();
    }
  }

  @Test public void titelbild_und_beenden() {
    // The four title entries lie 40 pixels apart, starting 20 below h: new game, help, hiscore,
    // quit.
    int h=spielfeld.symax/2-120;
    main.show_titel(); main.klick(400,h+20);
    assertEquals("play",main.gamepanel.get_screen());
    main.show_titel(); main.klick(400,h+60);
    assertEquals("help",main.gamepanel.get_screen());
    main.show_titel(); main.klick(400,h+100);
    assertEquals("hiscore",main.gamepanel.get_screen());
    // Turning exit into a SecurityException that carries the status lets the quit paths be tested
    // without ending the JVM; every other permission check passes.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {}
      public void checkExit(int status) {throw new SecurityException("exit "+status); }
    });
    try {
      main.show_titel();
      assertEquals("exit 0",assertThrows(SecurityException.class,() -> main.klick(400,h+140)).getMessage());
      assertThrows(SecurityException.class,() -> kommando("quit"));
    } finally {
      System.setSecurityManager(null);
      main.zaund=ton=new tonband();
    }
  }

  @Test public void spielende_mit_bestenliste() throws Exception {
    kommando("neu");
    // testhsc answers the name dialog with this name; one second left ends the game.
    hsc.name="Anna";
    spiel.punkte=1000;
    spiel.zeit=1;
    warte(() -> main.gamepanel.get_screen().equals("hiscore"));
    assertTrue(spiel.gover);
    assertEquals("Anna",main.hsc.get_snamen(0));
    assertEquals(1000,main.hsc.get_punkte(0));
    // A new hiscore on the same file reads 1000 back, so the entry was saved.
    assertEquals(1000,new gamelib.hiscore(main.hscfile,"","",10).get_punkte(0));
    bild();
  }

  @Test public void bestenliste_zeigen_und_loeschen() {
    kommando("hiscore");
    assertEquals("hiscore",main.gamepanel.get_screen());
    kommando("hireset");
    assertEquals(0,main.hsc.get_len());
    // An empty list is written as a zero-byte file.
    assertEquals(0,new File(main.hscfile).length());
    bild();
  }

  @Test public void geraeusche_an_und_aus() {
    kommando("neu");
    // Sound starts off, so this toggle turns it on: a hit logs play1 and a miss logs play2, and
    // after the second toggle nothing more is logged.
    kommando("sound");
    treffer(); fehlklick();
    assertEquals("play1 play2 ",ton.log.toString());
    kommando("sound");
    treffer(); fehlklick();
    assertEquals("play1 play2 ",ton.log.toString());
  }

  @Test public void musik_an_und_aus() {
    kommando("neu");
    // Music on loops clip 0, a new game loops it again, pause stops it, a second pause continues
    // it, and music off stops it.
    ton.log.setLength(0);
    kommando("music");
    kommando("neu");
    kommando("pause");
    kommando("pause");
    kommando("music");
    assertEquals("loop0 loop0 stop0 cont0 stop0 ",ton.log.toString());
  }
}
