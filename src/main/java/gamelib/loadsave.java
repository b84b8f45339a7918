package gamelib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * gamelib: Dateien lesen und schreiben (UTF-8)
 */

public class loadsave {

  /**
  * liefert die Zeilen einer Datei im Arbeitsverzeichnis, keine Datei: leeres Feld
  */
  public String[] get_lines(String file) {
    try {return Files.readAllLines(Paths.get(file),StandardCharsets.UTF_8).toArray(new String[0]); }
    catch (IOException e) {return new String[0]; }
  }

  /**
  * liefert die Zeilen einer Ressource aus dem Classpath (z.B. /bravavan/data/lang_deu.def)
  */
  public String[] get_ressourcelines(String path) {
    return new BufferedReader(new InputStreamReader(loadsave.class.getResourceAsStream(path),
      StandardCharsets.UTF_8)).lines().toArray(String[]::new);
  }

  /**
  * schreibt die Zeilen in die Datei
  */
  public void set_file(String file, String[] lines) {
    try {Files.write(Paths.get(file),Arrays.asList(lines),StandardCharsets.UTF_8); }
    catch (IOException e) {System.out.println(file+" not written: "+e.getMessage()); }
  }

}
