/*
 * Drives the game headless through bb_host, with the saved state pointed at a fresh temp file for
 * each test. Helpers step frames, wait with a cap, press and release mouse or keys over two
 * frames, reach the menu, start a 4x3 round and click board cells. Tests read and set bb__MyApp
 * fields directly and check menus, pause, scores, the saved file and its checksums, suspend,
 * resize, bursts and turn order.
 */
package com.renverex.JNKAtoms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;

/** Drives the game headless through the desktop host, as the window does. */
public class JNKAtomsTest{
	static{
		// Set in a static block so it is in place before any test loads AWT classes; the graphics
		// stub draws only into a BufferedImage, so no display is needed.
		System.setProperty("java.awt.headless","true");
	}
	File state;
	bb__MyApp app;

	@Before
	public void start() throws Exception{
		// The temp file is deleted straight away so only its unique path is kept; the first boot
		// then finds no file, bb_app_LoadState gives "", and each test starts from defaults.
		state=File.createTempFile("jnkatoms",".state");
		state.delete();
		System.setProperty("jnkatoms.state",state.getPath());
		// The input arrays are static and outlive each test, so a key or button left down by one
		// test would otherwise leak into the next boot.
		Arrays.fill(bb_input.bb_input_Keys,false);
		Arrays.fill(bb_input.bb_input_Mouse,false);
		boot();
	}
	void boot(){
		// 480x320 matches the logical screen, so the game runs at scale 1 here.
		bb_host.bb_host_Start(480,320);
		// bbMain builds the app, and bb_app_App.g_new stores it in bb_host.app, which is read back
		// here.
		app=(bb__MyApp)bb_host.app;
	}
	void step(int t_n){
		for(int t_i=0;t_i<t_n;t_i++){
			bb_host.bb_host_Step();
		}
	}
	void until(BooleanSupplier t_done){
		// The condition is checked before each step, so a condition already true costs no frame;
		// 20000 steps turn a hang into a failure.
		for(int t_n=0;!t_done.getAsBoolean();t_n++){
			assertTrue("timed out",t_n<20000);
			bb_host.bb_host_Step();
		}
	}
	/**
	 * The button is held for exactly one step, so that update sees MouseHit 1 (EndUpdate clears
	 * hits after each update); the release step lets the next click count as a new press.
	 */
	void click(float t_x,float t_y){
		bb_input.bb_input_X=t_x;
		bb_input.bb_input_Y=t_y;
		bb_input.bb_input_Button(0,true);
		step(1);
		bb_input.bb_input_Button(0,false);
		step(1);
	}
	/**
	 * KeyDown reads the held state, so the key is down for one whole update and up again before
	 * the next key.
	 */
	void key(int t_key){
		bb_input.bb_input_Key(t_key,true);
		step(1);
		bb_input.bb_input_Key(t_key,false);
		step(1);
	}
	void toMenu(){
		until(()->app.f_GameMode==5 && app.f_J_Loader==0);
		click(240,160);
		// After the click the loader runs again, so the wait covers both the reload and f_MenuIn
		// reaching 0.
		until(()->app.f_GameMode==1 && app.f_J_Loader==0 && app.f_MenuIn==0);
	}
	/** Sets the player slots, then clicks the button of game type 1 (a 4x3 board). */
	void round(int t_p1,int t_p2,int t_p3,int t_p4){
		if(app.f_GameMode!=1){
			toMenu();
		}
		// Slots 6 to 9 are players 1 to 4; the tests use 0 for off, 1 for a human and 2 for the
		// CPU.
		app.f_Set[6]=t_p1;
		app.f_Set[7]=t_p2;
		app.f_Set[8]=t_p3;
		app.f_Set[9]=t_p4;
		// One step lets the menu take in the new slots before the game-type button is clicked.
		step(1);
		click(96,224);
		until(()->app.f_GameMode==10);
		// The press that started the round counts as used until a frame with nothing held, and
		// the first turn passes once the new board has settled.
		until(this::settled);
	}
	boolean settled(){
		return app.f_moved==0 && app.f_moving==0;
	}
	/** Waits for a human's settled turn, then clicks cell x,y of the 4x3 board. */
	void play(int t_x,int t_y){
		until(()->app.f_EndofGame>0 || (settled() && app.f_PlayerOn[app.f_MyTurn]==1));
		// Cells are 64 pixels square with cell 0,0 clicked at 144,128; cell 3,2 is clicked at
		// 336,256.
		click(144+64*t_x,128+64*t_y);
		until(this::settled);
	}
	int cell(int t_x,int t_y){
		// Ten ints per cell and 25 cells per row: owner at offset 0, atom count at offset 1. Cell
		// 1,1 is (25+1)*10 = 260; +10 is the cell to the right, +250 the one below.
		return (t_y*25+t_x)*10;
	}
	String[] saved() throws Exception{
		// The pipe is escaped because String.split takes a regular expression.
		return new String(Files.readAllBytes(state.toPath())).split("\\|");
	}

	@Test
	public void loaderShowsClickToStartThenTheMenu(){
		until(()->app.f_J_Loader==0);
		assertEquals(5,app.f_GameMode);
		assertNotNull(app.f_img[1]);
		assertNotNull(app.f_sfx[99]);
		click(240,160);
		assertEquals(1,app.f_GameMode);
		assertTrue(app.f_J_Loader>0);
		until(()->app.f_J_Loader==0);
		step(1);
		assertEquals(1,app.f_GameMode);
		// One step after the load so the menu has rendered; the pixel is read straight from the
		// stub's back buffer.
		assertEquals(0xff000050,bb_graphics.bb_graphics_Buffer.getRGB(5,5));
	}

	@Test
	public void playerSlotsCycleOffOnCpuAndNobodyGivesHumanAndCpu(){
		toMenu();
		assertEquals(1,app.f_Set[6]);
		assertEquals(2,app.f_Set[9]);
		// Slot 7 starts at 0, so three clicks on its button give 1, 2, then 0 again.
		for(int t_mode:new int[]{1,2,0}){
			click(416,120);
			assertEquals(t_mode,app.f_Set[7]);
		}
		// With both ends off, one update puts slot 6 back to human and slot 9 to CPU.
		app.f_Set[6]=0;
		app.f_Set[9]=0;
		step(1);
		assertEquals(1,app.f_Set[6]);
		assertEquals(2,app.f_Set[9]);
	}

	@Test
	public void soundTogglesInMenuAndPauseAndIsSaved() throws Exception{
		toMenu();
		click(32,160);
		assertEquals(0,app.f_Set[5]);
		click(32,160);
		assertEquals(1,app.f_Set[5]);
		round(1,0,0,2);
		app.f_Set[5]=1;
		click(16,16);
		until(()->app.f_PausedIn>=160);
		click(380,app.f_PausedIn-64);
		assertEquals(0,app.f_Set[5]);
		// Suspending writes the state; field 5 of the saved file is the sound setting.
		bb_host.bb_host_Suspend();
		assertEquals("0",saved()[5]);
	}

	@Test
	public void gameTypeStartsOnlyWithTwoPlayers(){
		toMenu();
		app.f_Set[9]=0;
		step(1);
		// With only slot 6 on, the button does nothing and the menu stays.
		click(192,224);
		assertEquals(1,app.f_GameMode);
		app.f_Set[7]=2;
		step(1);
		click(288,224);
		until(()->app.f_GameMode==10);
		assertEquals(3,app.f_GameType);
		assertEquals(10,app.f_gw);
		assertEquals(7,app.f_gh);
		assertEquals(1,app.f_PlayerAlive[2]);
		assertEquals(0,app.f_PlayerAlive[4]);
	}

	@Test
	public void roundAgainstCpuIsPlayedByClicksToItsEnd() throws Exception{
		round(1,0,0,2);
		int t_cpuMoves=0;
		// Player 1 clicks the first cell that is empty or its own; on other turns the test only
		// steps, counting each pass from player 4 back to 1 as one CPU move.
		while(app.f_GameMode==10){
			int t_turn=app.f_MyTurn;
			int t_pick=-1;
			for(int t_c=0;t_c<12 && t_pick<0;t_c++){
				int t_owner=app.f_Grid[cell(t_c%4,t_c/4)];
				if(t_owner==0 || t_owner==1){
					t_pick=t_c;
				}
			}
			if(t_turn==1 && app.f_EndofGame==0){
				play(t_pick%4,t_pick/4);
			}else{
				step(1);
				t_cpuMoves+=t_turn==4 && app.f_MyTurn==1 ? 1 : 0;
			}
			assertTrue(t_cpuMoves<500);
		}
		assertTrue(t_cpuMoves>0);
		step(1);
		assertEquals(1,app.f_GameMode);
		// Exactly one of the two players is left alive after the round ends.
		assertEquals(1,(app.f_PlayerAlive[1]>0 ? 1 : 0)+(app.f_PlayerAlive[4]>0 ? 1 : 0));
		assertEquals(98,saved().length);
	}

	@Test
	public void pauseOpensResumesAndQuitsToTheMenu(){
		round(1,1,0,0);
		click(16,16);
		assertEquals(1,app.f_Paused);
		until(()->app.f_PausedIn>=160);
		click(240,app.f_PausedIn);
		until(()->app.f_Paused==0);
		assertEquals(10,app.f_GameMode);
		key(27);
		assertEquals(1,app.f_Paused);
		// Left and right arrows (37, 39) move the pause choice between -1 and 0; Enter on -1 ends
		// the round.
		key(37);
		assertEquals(-1,app.f_PausedMenu);
		key(39);
		assertEquals(0,app.f_PausedMenu);
		key(37);
		key(13);
		assertEquals(1,app.f_EndofGame);
		until(()->app.f_GameMode==1);
	}

	@Test
	public void gameOverPutsTheScoreInTopAndLastTenAndSaves() throws Exception{
		round(1,1,0,0);
		// For game type 1, High[0..9] is the top ten and High[30..] the last scores, newest first.
		app.f_High[0]=50;
		app.f_High[1]=40;
		app.f_High[30]=7;
		app.f_Score=45;
		key(27);
		key(37);
		key(13);
		until(()->app.f_GameMode==1);
		assertEquals(50,app.f_High[0]);
		assertEquals(45,app.f_High[1]);
		assertEquals(40,app.f_High[2]);
		assertEquals(45,app.f_High[30]);
		assertEquals(7,app.f_High[31]);
		// Booting again reloads the scores from the file that game over wrote.
		boot();
		assertEquals(45,app.f_High[1]);
		assertEquals(7,app.f_High[31]);
	}

	@Test
	public void topTenInsertKeepsOrderAndDropsTheLast(){
		app.f_GameType=2;
		for(int t_n=0;t_n<10;t_n++){
			app.f_High[10+t_n]=100-t_n*10;
			app.f_High[40+t_n]=t_n+1;
		}
		app.f_Score=70;
		app.m_LoadMenu();
		// 70 goes in after 80 and the old 10 drops off; the last-ten list shifts right, losing 10,
		// with 70 at its front.
		assertArrayEquals(new int[]{100,90,80,70,70,60,50,40,30,20},Arrays.copyOfRange(app.f_High,10,20));
		assertArrayEquals(new int[]{70,1,2,3,4,5,6,7,8,9},Arrays.copyOfRange(app.f_High,40,50));
		// A score below all ten leaves the top ten alone but still leads the last-ten list.
		app.f_Score=5;
		app.m_LoadMenu();
		assertEquals(20,app.f_High[19]);
		assertEquals(5,app.f_High[40]);
	}

	@Test
	public void creditsOpenAndCloseByClickOrEscape(){
		toMenu();
		click(70,280);
		assertEquals(1,app.f_CreditsOn);
		click(240,160);
		assertEquals(0,app.f_CreditsOn);
		click(70,280);
		key(27);
		assertEquals(0,app.f_CreditsOn);
		// Escape only closed the credits; the program is still running.
		assertFalse(bb_host.bb_host_Ended);
	}

	@Test
	public void savedStateLoadsAtNextStartUnlessItsChecksumIsWrong() throws Exception{
		toMenu();
		click(416,120);
		app.f_High[35]=9;
		bb_host.bb_host_Suspend();
		boot();
		assertEquals(1,app.f_Set[7]);
		assertEquals(9,app.f_High[35]);
		String[] t_bits=saved();
		// Field 7 changes while its checksum does not, so the settings section is ignored at boot,
		// yet Set[5] keeps 1 and the high score still loads: each section is checked on its own.
		t_bits[7]="2";
		Files.write(state.toPath(),String.join("|",t_bits).getBytes());
		boot();
		assertEquals(0,app.f_Set[7]);
		assertEquals(1,app.f_Set[5]);
		assertEquals(9,app.f_High[35]);
		t_bits[7]="1";
		// Changing a score field breaks the score section instead: settings load but High[35]
		// falls to 0.
		t_bits[45]="3";
		Files.write(state.toPath(),String.join("|",t_bits).getBytes());
		boot();
		assertEquals(1,app.f_Set[7]);
		assertEquals(0,app.f_High[35]);
		// Cut short before a checksum, with or without the pipe after the last value: that
		// section is not read.
		Files.write(state.toPath(),(String.join("|",Arrays.copyOf(t_bits,34))+"|").getBytes());
		boot();
		assertEquals(1,app.f_Set[7]);
		Files.write(state.toPath(),String.join("|",Arrays.copyOf(t_bits,25)).getBytes());
		boot();
		assertEquals(0,app.f_Set[7]);
		Files.write(state.toPath(),(String.join("|",Arrays.copyOf(t_bits,25))+"|").getBytes());
		boot();
		assertEquals(0,app.f_Set[7]);
	}

	@Test
	public void suspendPausesTheRoundAndResumeGoesOn() throws Exception{
		round(1,1,0,0);
		bb_host.bb_host_Suspend();
		assertEquals(1,app.f_Paused);
		assertEquals(5,bb_app.bb_app_UpdateRate);
		assertTrue(state.exists());
		// bb_host_Step returns at once while suspended, so no update runs and f_lmsu cannot change
		// however long the wait.
		int t_ms=app.f_lmsu;
		Thread.sleep(5);
		step(3);
		assertEquals(t_ms,app.f_lmsu);
		bb_host.bb_host_Resume();
		assertEquals(60,bb_app.bb_app_UpdateRate);
		step(1);
		// After resume the round is still paused; the click closes the pause.
		click(240,160);
		until(()->app.f_Paused==0);
	}

	@Test
	public void escapeOnTheMenuEndsTheProgram(){
		toMenu();
		// Pressed without a step, so the next step is the one that sees it: the app ends through
		// error(""), which the host catches, marking the program ended and returning false.
		bb_input.bb_input_Key(27,true);
		assertFalse(bb_host.bb_host_Step());
		assertTrue(bb_host.bb_host_Ended);
	}

	@Test
	public void resizeReloadsTheImagesAtTheNewTier(){
		toMenu();
		// A new device size makes the app reload its images at the matching tier: double the size
		// gives tier 2, 128-pixel frames and a scale of 2.
		bb_host.bb_host_Resize(960,640);
		step(1);
		assertTrue(app.f_J_Loader>0);
		until(()->app.f_J_Loader==0);
		assertEquals(2,app.f_J_Retina);
		assertEquals(128,app.f_img[1].f_frames[0].getWidth());
		assertEquals(2.0f,app.f_scaleX,0.0f);
	}

	@Test
	public void burstEmptiesTheCellAndCapturesNeighboursAtCornerEdgeAndMiddle(){
		round(1,1,0,0);
		// A cell resting one click short of its neighbour count: corner 16, edge 32, middle 52.
		int[][] t_cases={{0,0,16},{1,0,32},{1,1,52}};
		for(int[] t_c:t_cases){
			until(this::settled);
			int t_me=app.f_MyTurn;
			int t_id=cell(t_c[0],t_c[1]);
			// The cell is given to the current player and its neighbour to the right to the other
			// player (3-t_me with players 1 and 2), holding 16.
			app.f_Grid[t_id]=t_me;
			app.f_Grid[t_id+1]=t_c[2];
			app.f_Grid[t_id+10]=3-t_me;
			app.f_Grid[t_id+11]=16;
			play(t_c[0],t_c[1]);
			// After the click the count is 0 and the cells to the right (+10), below (+250) and,
			// where x>0, to the left (-10) belong to the mover; 20 steps later the owner is
			// cleared too.
			assertEquals(0,app.f_Grid[t_id+1]);
			assertEquals(t_me,app.f_Grid[t_id+10]);
			assertEquals(t_me,app.f_Grid[t_id+250]);
			if(t_c[0]>0) assertEquals(t_me,app.f_Grid[t_id-10]);
			step(20);
			assertEquals(0,app.f_Grid[t_id]);
		}
		until(this::settled);
		int t_me=app.f_MyTurn;
		app.f_Grid[cell(1,0)]=t_me;
		app.f_Grid[cell(1,0)+1]=16;
		play(1,0);
		// An edge cell at 16 is below its burst point, so the click only raises it to 32 and the
		// owner stays.
		assertEquals(t_me,app.f_Grid[cell(1,0)]);
		assertEquals(32,app.f_Grid[cell(1,0)+1]);
	}

	@Test
	public void clickOnAnotherPlayersCellIsRefused(){
		round(1,1,0,0);
		until(this::settled);
		int t_me=app.f_MyTurn;
		app.f_Grid[cell(2,2)]=3-t_me;
		app.f_Grid[cell(2,2)+1]=16;
		play(2,2);
		step(5);
		// Cell, count and turn are all unchanged: the click is refused without using the turn.
		assertEquals(3-t_me,app.f_Grid[cell(2,2)]);
		assertEquals(16,app.f_Grid[cell(2,2)+1]);
		assertEquals(t_me,app.f_MyTurn);
	}

	@Test
	public void playerWithNoAtomsIsKnockedOutOnlyAfterTwoTurnsAndThenSkipped(){
		round(1,1,1,0);
		for(int t_n=0;t_n<3;t_n++){
			int t_turn=app.f_MyTurn;
			// Each player clicks cell turn-1,1 in row 1, so the three players hold one atom each;
			// the turn goes 1, 2, 3, then back to 1.
			play(t_turn-1,1);
			assertEquals(t_turn%3+1,app.f_MyTurn);
		}
		for(int t_p=1;t_p<=3;t_p++){
			assertTrue(app.f_PlayerAlive[t_p]>0);
		}
		// The one who played last has had two turns; it loses its only atom.
		int t_gone=(app.f_MyTurn+1)%3+1;
		int t_id=cell(t_gone-1,1);
		app.f_Grid[t_id]=0;
		app.f_Grid[t_id+1]=0;
		step(3);
		assertEquals(0,app.f_PlayerAlive[t_gone]);
		int t_first=app.f_MyTurn;
		play(t_first-1,1);
		// The next two plays come back round to t_first, so the removed player is skipped.
		play(app.f_MyTurn-1,1);
		assertEquals(t_first,app.f_MyTurn);
	}
}
