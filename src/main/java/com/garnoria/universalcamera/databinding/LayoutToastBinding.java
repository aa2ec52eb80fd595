/*
 * Exposes a LinearLayout as the view-binding root; getRoot returns whatever the public rootView
 * field currently holds.
 */
package com.garnoria.universalcamera.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Toast
 */
public final class LayoutToastBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
