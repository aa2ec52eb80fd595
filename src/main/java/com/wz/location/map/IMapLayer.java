/*
 * Declares overlay management for a map: remove one overlay by id, remove all, or update an
 * overlay's options by id.
 */
package com.wz.location.map;

import com.wz.location.map.model.BaseOptions;

public interface IMapLayer {
    /**
     * 移除指定的Overlay
     *
     * @param layerId overlay的id
     */
    void removeOverlay(String layerId);

    void removeAll();

    void updateOption(String layerId, BaseOptions option);
}
