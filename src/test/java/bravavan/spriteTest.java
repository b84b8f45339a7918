/*
 * Checks that in_poly tests the rectangle moved to the sprite's coordinates, x 100 to 148 and y 50
 * to 116, not the rectangle at the origin.
 */
package bravavan;

import static org.junit.Assert.*;

import org.junit.Test;

public class spriteTest {
  @Test public void punkt_im_verschobenen_rechteck() {
    sprite s=new sprite(1);
    s.set_size(48,66); s.set_koords(100,50,1);
    assertTrue(s.in_poly(124,83));
    assertTrue(s.in_poly(101,115));
    assertFalse(s.in_poly(24,33));
    assertFalse(s.in_poly(160,83));
  }
}
