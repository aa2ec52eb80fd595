/*
 * Supplies a list of handler factories.
 */
package com.bytedance.adsdk.ugeno.action;

import java.util.List;

import registry.HandlerFactory;

public interface ListProvider {

    List<HandlerFactory> getItems();
}
