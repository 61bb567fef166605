/*
 * Binding variable ids; _all is 0, matching index 0 of the mapper's name lookup.
 */
package com.priteren.rattle.interactive_sound.watchface;

public class BR {
  public static final int _all = 0;
}
