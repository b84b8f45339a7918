/*
 * Tests sound on the game's two wave resources: playing, looping, stopping, continuing and closing
 * clips.
 */
package gamelib;

import static org.junit.Assert.*;

import org.junit.Test;

public class soundTest {
  static final String[] waves={"Schatzwalzer.wav","gefunden.wav"};

  static void warte(java.util.function.BooleanSupplier b) throws InterruptedException {
    // Clips start without blocking, so this polls for up to two seconds.
    for (int i=0; i<200 && !b.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(b.getAsBoolean());
  }

  @Test public void clips_spielen_halten_und_schliessen() throws Exception {
    sound s=new sound("/bravavan/sounds/",waves);
    s.play_sound(1);
    warte(() -> s.clips[1].getFramePosition()>0);
    s.loop_sound(0);
    warte(() -> s.clips[0].isRunning());
    s.stop_sound(0);
    assertFalse(s.clips[0].isRunning());
    s.cont_sound(0);
    warte(() -> s.clips[0].isRunning());
    s.close_soundall();
    assertFalse(s.clips[0].isOpen() || s.clips[1].isOpen());
  }

  @Test public void ohne_geraet_bleibt_es_still() {
    // With no such resource the constructor fails, and its catch sets clips to null; after that
    // each call returns without doing anything.
    sound s=new sound("/kein/",waves);
    assertNull(s.clips);
    s.play_sound(1); s.loop_sound(0); s.stop_sound(0); s.cont_sound(0); s.close_soundall();
  }
}
