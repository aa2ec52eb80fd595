/*
 * An empty abstract class that declares no fields or methods.
 */
package com.bytedance.adsdk.ugeno.view;

public abstract class ViewBase {
}
