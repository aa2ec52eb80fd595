/*
 * Exposes a LinearLayout as the view-binding root; getRoot returns whatever the public rootView
 * field currently holds.
 */
package com.garnoria.universalcamera.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutRbWaterMarking1Binding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
