package com.quamerio.base.utilities;

import java.lang.reflect.Method;

public class AppsReflectionUtil {

	/**
	 * The method declared by obj's class or the nearest superclass, made accessible; null when
	 * none declares it.
	 */
	public static Method getDeclaredMethod(Object obj, String name, Class<?>... parameterTypes) {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, parameterTypes);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
