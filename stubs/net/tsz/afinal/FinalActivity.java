// Stands in for the afinal library (net.tsz.afinal): fills @ViewInject fields of an activity after setContentView.
package net.tsz.afinal;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public class FinalActivity {
	public static void initInjectedView(final Activity activity) {
		for (Class<?> c = activity.getClass(); c != null && c != Activity.class && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject inject = f.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = activity.findViewById(inject.id());
				try {
					f.setAccessible(true);
					f.set(activity, view);
				} catch (Exception e) {
					Log.e("FinalActivity", "cannot inject " + f, e);
					continue;
				}
				if (view != null && inject.click().length() > 0) {
					final Method m = findMethod(activity.getClass(), inject.click());
					if (m == null) {
						Log.e("FinalActivity", "no method " + inject.click() + "(View) in " + activity.getClass());
						continue;
					}
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								m.invoke(activity, v);
							} catch (InvocationTargetException e) {
								throw new RuntimeException(e.getCause());
							} catch (IllegalAccessException e) {
								throw new RuntimeException(e);
							}
						}
					});
				}
			}
		}
	}

	private static Method findMethod(Class<?> c, String name) {
		try {
			return c.getMethod(name, View.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
}
