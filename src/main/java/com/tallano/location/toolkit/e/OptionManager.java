package com.tallano.location.toolkit.e;

import com.tallano.location.toolkit.model.LocationConfig;

/** Holds the option the client last sent, for the parts of the service that read it. */
public final class OptionManager {
  private static final OptionManager INSTANCE = new OptionManager();
  private LocationConfig option = new LocationConfig();

  private OptionManager() {
  }

  public static OptionManager getInstance() {
    return INSTANCE;
  }

  public LocationConfig getOption() {
    return option;
  }

  public void setOption(LocationConfig option) {
    this.option = option != null ? option : new LocationConfig();
  }
}
