package gamelib;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * gamelib: Soundausgabe, ein Clip je Soundfile
 */

public class sound {

  Clip[] clips; // null: kein Sound-Geraet, das Spiel bleibt stumm

  public sound(String pfad, String[] waves) {
    try {
      clips=new Clip[waves.length];
      for (int i=0; i<waves.length; i++) {
        clips[i]=AudioSystem.getClip();
        clips[i].open(AudioSystem.getAudioInputStream(sound.class.getResource(pfad+waves[i])));
      }
    }
    catch (Exception e) {clips=null; System.out.println("no sound: "+e); }
  }

  /**
  * spielt Clip i einmal von vorn
  */
  public void play_sound(int i) {
    if (clips==null) return;
    clips[i].stop(); clips[i].setFramePosition(0); clips[i].start();
  }

  /**
  * spielt Clip i von vorn in Schleife
  */
  public void loop_sound(int i) {
    if (clips==null) return;
    clips[i].setFramePosition(0); clips[i].loop(Clip.LOOP_CONTINUOUSLY);
  }

  public void stop_sound(int i) {if (clips!=null) clips[i].stop(); }

  /**
  * setzt Clip i in Schleife fort, wo er angehalten wurde
  */
  public void cont_sound(int i) {if (clips!=null) clips[i].loop(Clip.LOOP_CONTINUOUSLY); }

  public void close_soundall() {
    if (clips!=null) for (Clip c: clips) c.close();
  }

}
