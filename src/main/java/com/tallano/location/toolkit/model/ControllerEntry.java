package com.tallano.location.toolkit.model;

import com.tallano.location.toolkit.control.Controller;

/** A controller the screen receiver stops on screen off and restarts on screen on, with its timing. */
public class ControllerEntry {
  public Controller controller;
  public int interval;
  public int delay;
  public boolean isControllerNeedToContinueAfterScreenOn;
}
