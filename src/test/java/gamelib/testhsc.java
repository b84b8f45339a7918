package gamelib;

/**
 * hiscore whose dialogs the test answers: frage gives name (null: cancelled), melde keeps the text
 */
public class testhsc extends hiscore {
  public String name, gemeldet;

  public testhsc(String file, String eintrag, String zuwenig, int anz) {super(file,eintrag,zuwenig,anz); }

  protected String frage(String t) {return name; }
  protected void melde(String t) {gemeldet=t; }
}
