/*
 * Stand-in for the GiraffePlayer video player library, which no registry serves. It plays nothing:
 * it keeps the address it was asked to play and its title, and takes the listeners without
 * calling them.
 */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;

public class GiraffePlayer {

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private String url;
    private String title;

    public GiraffePlayer(Activity activity) {
    }

    public void play(String url) {
        this.url = url;
    }

    public GiraffePlayer setTitle(String title) {
        this.title = title;
        return this;
    }

    public GiraffePlayer setThumbnail(String thumbnail) {
        return this;
    }

    public GiraffePlayer onComplete(Runnable callback) {
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener listener) {
        return this;
    }

    public GiraffePlayer onError(OnErrorListener listener) {
        return this;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Nothing plays full screen here, so the activity always handles the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
