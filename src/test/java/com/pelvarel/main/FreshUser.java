package com.pelvarel.main;

import java.lang.reflect.Field;

import video.live.manager.UserManager;

/**
 * Each test gets a new Application, but the UserManager singleton keeps the Application of the
 * test that first asked for it, and so that test's stored user. Dropping it lets the app make it
 * anew on this test's Application, as a new process does.
 */
public class FreshUser {
    public static void reset() {
        try {
            Field instance = UserManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
