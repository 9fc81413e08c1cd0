// Stand-in for the commercial radaee PDF engine (com.radaee.pdf.Global), which is not to be had:
// Init only keeps the application context; there is no native library to load.
package com.radaee.pdf;

import android.content.Context;

public class Global {
	private static Context s_context;

	public static void Init(Context context) {
		s_context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static boolean IsInited() {
		return s_context != null;
	}
}
