package com.zaltabex.modulex;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric's application for the tests (it takes "Test" + the manifest's application class).
 * On a device ARouter.init finds the generated route classes by scanning the APK's dex files;
 * under Robolectric that scan finds nothing, so they are loaded here the way the scan would,
 * then MyApplication boots as usual. Likewise utilcode's file provider, which the library's
 * manifest adds on a device and which starts its Utils before the application, is not started
 * here: its Utils.init is called in its place.
 */
public class TestMyApplication extends MyApplication {
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$modulex",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$modulex",
    };

    @Override
    public void onCreate() {
        try {
            setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : ROUTE_CLASSES) {
                register.invoke(null, name);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Utils.init(this);
        super.onCreate();
    }

    private static void setStatic(String className, String field, Object value) throws ReflectiveOperationException {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
