// Stand-in for skin-support: told by the skin manager after the skin has changed.
package skin.support.observe;

public interface SkinObserver {
    void updateSkin(SkinObservable observable);
}
