/*
 * Declares the callback MainActivity implements; its configLoaded opens the menu's first entry.
 */
package com.ixvenex.webapp;

public class ConfigParser {

  public interface CallBack {
    void configLoaded(boolean value);
  }
}
