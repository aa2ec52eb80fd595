/*
 * Exposes a LinearLayout as the binding root; rootView is public and unset here, so it must be
 * assigned before getRoot is called.
 */
package com.garnoria.universalcamera.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Content layout for playback speed control pop-up
 */
public final class PopWindowPlaySpeedBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
