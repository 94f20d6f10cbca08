/*
 * Class loader that answers for a fixed set of application classes from a static name-to-class map
 * and passes every other name to its parent. The static block fills the map with each listed class
 * under its getName() value, and obtains one ProtectionDomain inside
 * AccessController.doPrivileged. resolveParentLoader chooses the parent for each new instance.
 * defineClassFromBytes defines further classes from byte arrays under the shared domain.
 */
package app.loader;

import java.security.AccessController;
import java.security.ProtectionDomain;
import java.util.HashMap;

public final class AppClassLoader extends ClassLoader {

    /**
     * Raw map keyed by Class.getName(), which is the binary name that loadClass receives.
     */
    public static final HashMap classesByName;
    /**
     * Obtained once during class initialisation and shared by every class defined through
     * defineClassFromBytes.
     */
    public static final ProtectionDomain protectionDomain;

    static {
        classesByName = new HashMap<>();
        protectionDomain = (ProtectionDomain) AccessController.doPrivileged(new ProtectionDomainAction(0));

        Class[] dexClasses = new Class[]{
                core.AnchorType.class,
                core.SongResultRunnable.class,
                core.EventBridge.class,
                core.PlaylistHost.class,
                core.StateHolder.class,
                core.ResultHandler.class,
                com.talvalix.ooymusicmianfei.fragment.home.PlayerMoreClickListener.class,
                com.talvalix.ooymusicmianfei.fragment.home.PlayerSeekBarListener.class,
                com.talvalix.ooymusicmianfei.fragment.home.SongDownloadTask.class,
                core.UiTask.class,
                core.UiCallback.class,
                DefineSupport.class,
                MethodAccess.class,
                FieldAccess.class,
                ConstructorAccess.class,
                InstanceFactory.class,
                HandleCache.class,
                ui.DetailTask.class,
                com.talvalix.ooymusicmianfei.fragment.home.PlayQueueListener.class,
                ui.ListScrollListener.class,
                com.talvalix.ooymusicmianfei.fragment.home.RankingItemClickListener.class,
                com.talvalix.ooymusicmianfei.fragment.home.PlayerClickListener.class,
                ui.LoadMoreListener.class,
                ui.SaveSongRunnable.class,
                extra.MediaCallback.class,
                ui.PlaylistDialogListener.class,
                ui.PageChangeListener.class,
                ui.DataObserver.class,
                ui.ItemBinder.class,
                ui.CoverLoader.class,
                ui.EmptyStateHandler.class,
                ui.FragmentSwitcher.class,
                ui.NavigationListener.class,
                ui.MenuListener.class,
                com.talvalix.ooymusicmianfei.fragment.home.HomeFragment.class,
                ui.GridItemListener.class,
                com.talvalix.ooymusicmianfei.fragment.home.RankingPlayCallback.class,
                support.LayoutHelper.class,
                actions.JumpAction.class,
                actions.BackAction.class,
                actions.DeleteAction.class,
                actions.EditAction.class,
                actions.InfoAction.class,
                actions.HideAction.class,
                actions.PlayItemAction.class,
                actions.CollectAction.class,
                actions.GoAction.class,
                actions.FollowAction.class,
                support.DisplayHelper.class,
                support.PreferenceHelper.class,
                support.ImageHelper.class,
                support.HandlerHelper.class,
                support.JsonHelper.class,
                helper.DialogHelper.class,
                support.KeyboardHelper.class,
                support.FileHelper.class,
        };
        // loadClass checks this map before any delegation, so these names always resolve to these
        // exact Class objects, even if the parent could load another copy.
        for (Class dexClass : dexClasses) {
            classesByName.put(dexClass.getName(), dexClass);
        }
    }

    public AppClassLoader() throws ClassNotFoundException {
        // The parent is chosen in a static helper because it must be passed to the ClassLoader
        // constructor before any instance state exists.
        super(resolveParentLoader());
    }

    /**
     * 解析父类加载器。
     * 优先尝试使用 Thread.currentThread().getContextClassLoader()，
     * 如果不可用或无法加载 AnchorType，则回退到使用 AnchorType 自身的类加载器。
     */
    private static ClassLoader resolveParentLoader() {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        if (contextClassLoader != null) {
            try {
                contextClassLoader.loadClass(core.AnchorType.class.getName());
                return contextClassLoader;
            } catch (ClassNotFoundException e) {
                // 上下文类加载器看不到 AnchorType，使用下面的回退
            }
        }
        return core.AnchorType.class.getClassLoader();
    }

    public final Class defineClassFromBytes(String name, byte[] bytes, int len) {
        // The offset is always 0, so len counts bytes from the start of the array; a len larger
        // than the array makes defineClass throw IndexOutOfBoundsException.
        return defineClass(name, bytes, 0, len, protectionDomain);
    }

    @Override
    public final Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Mapped names return at once and ignore the resolve flag. Any other name, for example a
        // JDK class, goes to super.loadClass, which uses the normal parent-first lookup.
        Class dexLoaded = (Class) classesByName.get(name);
        if (dexLoaded != null) {
            return dexLoaded;
        }
        return super.loadClass(name, resolve);
    }
}
