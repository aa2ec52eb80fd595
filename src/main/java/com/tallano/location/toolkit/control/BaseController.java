package com.tallano.location.toolkit.control;

import android.os.Handler;
import android.os.Looper;

import com.tallano.location.toolkit.model.ConfigData;
import com.tallano.location.toolkit.model.LocationConfig;

/**
 * Runs beforeProcess() then process() every interval on its looper (the main looper unless one is given),
 * from start() until stop().
 */
public abstract class BaseController implements Controller {
  protected ConfigData config;
  protected LocationConfig profile = new LocationConfig();
  protected volatile boolean started = false;
  protected int intervalMillis = 2000;
  protected int maxTime = 0;
  private Looper looper;
  private Handler handler;
  private boolean running = false;

  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      if (!running) {
        return;
      }
      beforeProcess();
      if (!running) {
        return;
      }
      process();
      if (running && handler != null) {
        handler.postDelayed(this, Math.max(intervalMillis, 100));
      }
    }
  };

  protected BaseController() {
  }

  protected BaseController(Looper looper) {
    this.looper = looper;
  }

  public abstract void beforeProcess();

  public abstract void process();

  @Override
  public void init(ConfigData config) {
    this.config = config != null ? config : new ConfigData();
  }

  @Override
  public void start(int intervalMillis, int maxTime, LocationConfig profile) {
    this.intervalMillis = intervalMillis;
    this.maxTime = maxTime;
    if (profile != null) {
      this.profile = profile;
    }
    if (handler == null) {
      handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }
    handler.removeCallbacks(tick);
    running = true;
    handler.post(tick);
  }

  @Override
  public void stop() {
    running = false;
    if (handler != null) {
      handler.removeCallbacks(tick);
    }
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public void onDestroy() {
    stop();
  }
}
