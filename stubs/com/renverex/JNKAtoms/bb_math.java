package com.renverex.JNKAtoms;

/**
 * Stand-in for the Monkey "mojo" runtime: the math module.
 */
class bb_math{
	public static int bb_math_Abs(int t_x){
		return Math.abs(t_x);
	}
	public static float bb_math_Abs2(float t_x){
		return Math.abs(t_x);
	}
}
