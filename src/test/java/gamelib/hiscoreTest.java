/*
 * Tests hiscore through testhsc on rang.csv, which is deleted before each test, with room for
 * three rows.
 */
package gamelib;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.Before;
import org.junit.Test;

public class hiscoreTest {
  testhsc hsc;

  @Before public void leer() {
    new File("rang.csv").delete();
    hsc=new testhsc("rang.csv","EINTRAG","ZU_WENIG",3);
  }

  void eintrag(String name, int punkte) {hsc.name=name; hsc.eintrag(punkte); }

  String liste(hiscore h) {
    String s="";
    for (int i=0; i<h.get_len(); i++) s+=h.get_snamen(i)+h.get_punkte(i)+" ";
    return s;
  }

  @Test public void rang_gleichstand_und_schnitt() {
    // C's 50 ties A's and goes below it; D's 60 takes rank 1, and the fourth row, C, is cut off.
    eintrag("A",50); eintrag("B",70); eintrag("C",50);
    assertEquals("B70 A50 C50 ",liste(hsc));
    eintrag("D",60);
    assertEquals("B70 D60 A50 ",liste(hsc));
  }

  @Test public void zu_wenig_und_abgebrochen() {
    eintrag("A",50); eintrag("B",40); eintrag("C",30);
    // A 30 only ties the last row, so its rank would be 3, outside the list; a null name cancels
    // even a score of 100.
    eintrag("D",30);
    assertEquals("ZU_WENIG",hsc.gemeldet);
    eintrag(null,100);
    assertEquals("A50 B40 C30 ",liste(hsc));
  }

  @Test public void liste_bleibt_bis_zum_reset() {
    // The name survives its ';' because split keeps at most three fields: date, then "Zoë;x".
    eintrag("Zoë;x",50); eintrag("B",-10);
    hiscore neu=new hiscore("rang.csv","","",3);
    assertEquals("Zoë;x50 B-10 ",liste(neu));
    assertTrue(neu.get_datum(0).matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
    neu.reset_hsc();
    assertEquals(0,new hiscore("rang.csv","","",3).get_len());
  }
}
