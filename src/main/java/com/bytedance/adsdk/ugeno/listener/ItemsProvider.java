/*
 * Supplies a list of ItemModel entries through one getter.
 */
package com.bytedance.adsdk.ugeno.listener;

import java.util.List;

import model.ItemModel;

public interface ItemsProvider {
    List<ItemModel> getItems();
}
