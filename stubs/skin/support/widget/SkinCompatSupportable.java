// Stand-in for skin-support (skin.support:skin-support, not served by any registry): a view,
// activity or fragment that reloads its skinned colours and drawables when applySkin runs.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
