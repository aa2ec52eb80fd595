/*
 * Abstract base pairing a fixed name with createComponent, which subclasses implement to build an
 * OooO0OO_2 from a Context.
 */
package animator.template;

import android.content.Context;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;

/**
 * 模板组件工厂基类
 */
public abstract  class ComponentFactory {
    private String name;

    public ComponentFactory(String name) {
        this.name = name;
    }

    public abstract OooO0OO_2 createComponent(Context context);

    public String getName() {
        return name;
    }
}
