package com.garnoria.universalcamera.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Contains the item views to display status bar information.
 */
public final class LayoutTopStatusBarBinding implements ViewBinding {
  public Guideline rootView;

  @Override
  @NonNull
  public Guideline getRoot() {
    return rootView;
  }
}
