/*
 * Plain mutable holder pairing an int index with an OooO0OO_2; target is set through a setter and
 * read from the public field.
 */
package animator.template;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;

/**
 * 这是一个用于保存target的易变对象
 */
public class TargetHolder {

    public int index;
    public OooO0OO_2 target;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTarget(OooO0OO_2 target) {
        this.target = target;
    }

}
