package com.fiboda.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Robolectric as the app's host, started as a device starts an app: each test gets a new process (a new sandbox,
 * so the app's static state starts afresh), and the content providers of the (merged) manifest are installed before
 * Application.onCreate, which is where the libraries' own start-up (Firebase, lifecycle) runs on a device.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        try {
            Field manager = RobolectricTestRunner.class.getDeclaredField("sandboxManager");
            manager.setAccessible(true);
            Field sandboxes = SandboxManager.class.getDeclaredField("sandboxesByKey");
            sandboxes.setAccessible(true);
            ((Map<?, ?>) sandboxes.get(manager.get(this))).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return super.getSandbox(method);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
