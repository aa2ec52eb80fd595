/*
 * Base view whose b, after the superclass handles the attribute, passes the five video event keys
 * (progress, finish, play, resume, pause) and their values on to c; im adds nothing beyond the
 * superclass.
 */
package ui.video.view;

import android.content.Context;

import com.bytedance.adsdk.ugeno.view.OooO00o_2;

public abstract class VideoBaseView extends OooO00o_2 {

    public VideoBaseView(Context context) {
        super(context);
    }

    @Override
    public void b(String key, String value) {
        super.b(key, value);
        switch (key) {
            case "onVideoProgress":
            case "onVideoFinish":
            case "onVideoPlay":
            case "onVideoResume":
            case "onVideoPause":
                c(key, value);
                break;
            default:
        }
    }

    @Override
    public void im() {
        super.im();
    }
}
