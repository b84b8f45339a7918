package bravavan;

import gamelib.sound;
import gamelib.testhsc;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Starts the game with main.mach_hinne up to its window (tests run without a display) and builds
 * its menu, with a sound that logs what the game asks of it and a hiscore whose dialogs the test
 * answers.
 */
class testspiel {
  static class tonband extends sound {
    StringBuffer log=new StringBuffer();
    tonband() {super(main.soundpfad,main.waves); }
    public void play_sound(int i) {log.append("play"+i+" "); super.play_sound(i); }
    public void loop_sound(int i) {log.append("loop"+i+" "); super.loop_sound(i); }
    public void stop_sound(int i) {log.append("stop"+i+" "); super.stop_sound(i); }
    public void cont_sound(int i) {log.append("cont"+i+" "); super.cont_sound(i); }
  }

  static tonband ton;
  static testhsc hsc;

  static {
    new File(main.configfile).delete();
    new File(main.hscfile).delete();
    try {main.mach_hinne(); }
    catch (HeadlessException e) {} // only the window needs a display; all before it has run
    main.hsc=hsc=new testhsc(main.hscfile,main.langdef.get("EINTRAG"),main.langdef.get("ZU_WENIG"),10);
    main.zaund=ton=new tonband();
    main.mach_menubar();
    main.show_opts();
  }

  static void kommando(String c) {main.buttonklick(new ActionEvent(main.gamepanel,0,c)); }

  static BufferedImage bild() {
    BufferedImage b=new BufferedImage(spielfeld.sxmax,spielfeld.symax,BufferedImage.TYPE_INT_RGB);
    main.gamepanel.paintComponent(b.getGraphics());
    return b;
  }

  /** the sprites on the field among slots von..bis */
  static int aktiv(int von, int bis) {
    int n=0;
    for (int i=von; i<=bis; i++) if (spiel.sprit[i].typ>0) n++;
    return n;
  }

  /** a witch of the sought kind on the field, or null */
  static sprite gesuchte() {
    for (int i=1; i<=spiel.numhexen; i++) if (spiel.sprit[i].typ==spiel.gewaehlt) return spiel.sprit[i];
    return null;
  }

  /** clicks in the middle of a witch of the sought kind */
  static void treffer() {
    sprite s=gesuchte();
    main.klick(s.ix+spielfeld.dx/2,s.iy+spielfeld.dy/2);
  }

  /** clicks where no witch dances */
  static void fehlklick() {main.klick(10,10); }
}
