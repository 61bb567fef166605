/*
 * Exposes the app's C2D_MESSAGE permission name as a constant for code.
 */
package com.priteren.rattle.interactive_sound.watchface;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.priteren.rattle.interactive_sound.watchface.permission.C2D_MESSAGE";
  }
}
