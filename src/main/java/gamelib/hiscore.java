package gamelib;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * gamelib: die Hiscoreliste, Beste zuerst; je Zeile der Datei punkte;datum;name
 */

public class hiscore {

  String file; // Datei der Liste (im Arbeitsverzeichnis)
  String eintragtext; // fragt nach dem Namen
  String zuwenigtext; // zu wenig Punkte
  int anzahl; // maximale Zeilenzahl
  ArrayList<String[]> liste=new ArrayList<String[]>(); // je Zeile {punkte, datum, name}
  loadsave fh=new loadsave();

  public hiscore(String f, String eintrag, String zuwenig, int anz) {
    file=f; eintragtext=eintrag; zuwenigtext=zuwenig; anzahl=anz;
    for (String z: fh.get_lines(file)) liste.add(z.split(";",3));
  }

  public int get_len() {return liste.size(); }
  public String get_snamen(int i) {return liste.get(i)[2]; }
  public int get_punkte(int i) {return Integer.parseInt(liste.get(i)[0]); }
  public String get_datum(int i) {return liste.get(i)[1]; }

  /**
  * traegt die Punkte mit Namen und Datum an ihrem Rang ein, wenn sie fuer die Liste reichen
  */
  public void eintrag(int punkte) {
    int rang=0;
    // Gleiche Punkte kommen unter die aeltere Zeile.
    while (rang<liste.size() && get_punkte(rang)>=punkte) rang++;
    if (rang>=anzahl) {melde(zuwenigtext); return; }
    String name=frage(eintragtext);
    if (name==null) return; // abgebrochen
    liste.add(rang,new String[]{""+punkte,new SimpleDateFormat("dd.MM.yyyy").format(new Date()),name});
    if (liste.size()>anzahl) liste.remove(anzahl);
    speichern();
  }

  /**
  * leert die Liste
  */
  public void reset_hsc() {liste.clear(); speichern(); }

  void speichern() {
    String[] t=new String[liste.size()];
    for (int i=0; i<t.length; i++) t[i]=String.join(";",liste.get(i));
    fh.set_file(file,t);
  }

  /**
  * fragt nach dem Namen, null: abgebrochen
  */
  protected String frage(String t) {return JOptionPane.showInputDialog(null,t); }

  protected void melde(String t) {JOptionPane.showMessageDialog(null,t); }

}
