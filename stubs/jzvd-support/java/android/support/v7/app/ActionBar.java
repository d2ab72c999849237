// Stand-in for the support library's ActionBar named by the Jiaozi video player 6.4.1; not the real class.
package android.support.v7.app;

public abstract class ActionBar {
    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void show();

    public abstract void hide();
}
