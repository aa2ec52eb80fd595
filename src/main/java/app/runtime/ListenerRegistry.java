/*
 * Holds listener lists keyed by a g type, a shared configuration map, four hook lists and one
 * optional of_2 reporter. Both maps are plain HashMaps with no synchronisation. The hook lists are
 * final CopyOnWriteArrayLists, so callers can iterate them while others add to them. Getters
 * return the live collections rather than copies.
 */
package app.runtime;

import com.bytedance.crash.g;
import com.bytedance.crash.of_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ListenerRegistry 管理按类型存放的监听器列表、全局配置映射以及 of_2 实例。
 */
public class ListenerRegistry {

    /**
     * 按类型存储监听器列表的映射表。
     */
    public Map listenersByType;

    /**
     * 全局配置映射。
     */
    public Map configMap;

    /**
     * 以下列表均为线程安全的 CopyOnWriteArrayList。
     */
    public final List startHooks;

    public final List endHooks;

    public final List errorHooks;

    public final List eventHooks;

    public of_2 reporter;

    /**
     * 构造方法，初始化所有内部数据结构。
     */
    public ListenerRegistry() {
        // Starts empty; nothing in this class adds lists to it, so lookups return null until a
        // caller fills the public map.
        this.listenersByType = new HashMap();
        this.configMap = new HashMap();
        this.startHooks = new CopyOnWriteArrayList();
        this.endHooks = new CopyOnWriteArrayList();
        this.errorHooks = new CopyOnWriteArrayList();
        this.eventHooks = new CopyOnWriteArrayList();
        // Stays null until setReporter is called.
        this.reporter = null;
    }

    /**
     * 获取指定类型的监听器列表。
     *
     * @param type 类型
     * @return 类型对应的监听器列表，若不存在则返回 null
     */
    public List getListenersFor(g type) {
        return (List) this.listenersByType.get(type);
    }

    /**
     * 获取全局配置信息的引用。
     *
     * @return 配置信息的映射表
     */
    public Map getConfig() {
        // Changes made through the returned map change the registry's configuration.
        return configMap;
    }

    public void setReporter(of_2 reporter) {
        this.reporter = reporter;
    }

    /**
     * 将给定配置映射合并到全局配置中。
     *
     * @param config 待合并的配置映射
     */
    public void putConfig(Map config) {
        // Matching keys are overwritten, so {a=1} merged with {a=2, b=3} gives {a=2, b=3}; a null
        // argument throws NullPointerException.
        this.configMap.putAll(config);
    }

    public List getEventHooks() {
        // The returned list is the registry's own list, so hooks added through it are seen by
        // every holder.
        return eventHooks;
    }

    public List getEndHooks() {
        return endHooks;
    }

    public of_2 getReporter() {
        return reporter;
    }
}
