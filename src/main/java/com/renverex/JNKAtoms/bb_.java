package com.renverex.JNKAtoms;

/**
 * The program's globals and its start. On the desktop there is no music module, touch pad,
 * accelerometer or iCade, so those switches are 0. The logical screen is 480x320.
 */
class bb_{
	static int bb__DebugMode=0;
	static int bb__HasMusic=0;
	static int bb__OnScreenControls=0;
	static int bb__AccelerometerControls=0;
	static int bb__iCadeControls=0;
	static float bb__rawscrw=480.0f;
	static float bb__rawscrh=320.0f;
	static float bb__jscrw=480.0f;
	static float bb__jscrh=320.0f;
	public static int bbMain(){
		(new bb__MyApp()).g_new();
		return 0;
	}
}
