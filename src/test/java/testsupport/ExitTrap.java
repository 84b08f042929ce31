package testsupport;

import java.security.Permission;

/**
 * Runs code that calls System.exit and gives back the status it asked for, with the JVM kept
 * alive. It stands outside com.evnolin, so that Robolectric leaves it uninstrumented.
 */
public final class ExitTrap {

	public static int statusOf(Runnable code) {
		int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int exitStatus) {
				status[0] = exitStatus;
				throw new SecurityException("System.exit(" + exitStatus + ")");
			}
		});
		try {
			code.run();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
