package com.renverex.JNKAtoms;

/**
 * Stand-in for the Monkey "mojo" runtime: the random module. bb_random_Seed is the generator's
 * whole state, so setting it reseeds the sequence.
 */
class bb_random{
	static int bb_random_Seed=1234;
	public static float bb_random_Rnd2(float t_low,float t_high){
		bb_random_Seed=bb_random_Seed*747796405+1442695041;
		int t_x=bb_random_Seed;
		t_x=(t_x^(t_x>>>16))*0x45d9f3b;
		t_x^=t_x>>>16;
		return (float)((t_x>>>8)/16777216.0*(t_high-t_low)+t_low);
	}
}
