/*
 * Robolectric tests launch the EliminateCandy activity and check its static entry points by what
 * they print on System.out, where the pay and analytics stubs, and (as the expected lines show)
 * the native calls, report what they receive. setUp builds a fresh activity before every test.
 * output captures a call's text and idles the main looper so that messages posted to a Handler are
 * handled before the buffer is read. Purchase results follow the pay stub's static paid flag,
 * which one test turns on and then restores.
 */
package com.torrarex.superCandy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.feifan.pay.SDKManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class EliminateCandyTest {
	private ActivityController<EliminateCandy> controller;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so every test begins with
		// the game view attached.
		controller = Robolectric.buildActivity(EliminateCandy.class).setup();
	}

	/** What the game, its stand-ins and the SDKs print while call runs and the main looper handles its messages. */
	private static String output(Runnable call) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush sends each println to the buffer at once, and UTF-8 on both ends keeps the
		// Chinese item names intact for the contains checks.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			call.run();
			// The pay stub answers through a Handler message, so without this idle the PayFailed
			// or PayScucess line would not be printed yet.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Restored in finally so that a throwing call cannot leave later tests printing into a
			// discarded buffer.
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void launch() {
		ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
		// The stub activity sets its content from onCreateView, so the content frame's first child
		// must be the Cocos2dx GL view.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(controller.get(), EliminateCandy.getContext());
	}

	@Test
	public void purchasesAndVersionCheck() throws Exception {
		// Each row holds an event code, then the price and the item name that activate must print
		// for it.
		Object[][] items = {{10, 200, "20钻石"}, {11, 600, "70钻石"}, {12, 1000, "140钻石"}, {13, 1800, "330钻石"},
			{14, 3000, "500钻石"}, {20, 200, "首充礼包"}, {21, 1800, "豪华礼包"}, {30, 200, "激活关卡"}, {32, 200, "过关礼包"}};
		for (Object[] item : items) {
			String out = output(() -> EliminateCandy.sendEvent((Integer) item[0]));
			assertTrue(out, out.contains("SDKManager activate " + item[1] + " " + item[2] + "\n"));
			// With the stub's default unpaid answer, every purchase must end in PayFailed and
			// never in PayScucess.
			assertTrue(out, out.contains("cocos2dcpp PayFailed\n"));
			assertFalse(out, out.contains("PayScucess"));
		}
		// The paid flag is static and shared, so it is reset in finally to keep the other tests on
		// the unpaid path.
		SDKManager.setPaid(true);
		try {
			assertTrue(output(() -> EliminateCandy.sendEvent(21)).contains("cocos2dcpp PayScucess\n"));
		} finally {
			SDKManager.setPaid(false);
		}
		// Event 2 is not a purchase; it must reach onlinecheck.
		assertTrue(output(() -> EliminateCandy.sendEvent(2)).contains("SDKManager onlinecheck\n"));
	}

	@Test
	public void lifecycleAndExit() throws Exception {
		assertTrue(output(EliminateCandy::gameInit).contains("cocos2dcpp SetGameData 300\n"));
		int initLine = EliminateCandy.getGameLine();
		assertTrue(output(EliminateCandy::gameResume).contains("cocos2dcpp SetGameData 540\n"));
		int resumeLine = EliminateCandy.getGameLine();
		assertTrue(output(EliminateCandy::gameDestroy).contains("cocos2dcpp SetGameData 1720\n"));
		// The values read after init, resume and destroy must be positive and strictly rising.
		assertTrue(initLine > 0 && resumeLine > initLine && EliminateCandy.getGameLine() > resumeLine);
		// assertEquals on the whole output means exitGame may print nothing but the ExitGame call.
		assertEquals("cocos2dcpp ExitGame\n", output(EliminateCandy::exitGame));
	}

	@Test
	public void backTwiceExits() throws Exception {
		// The first call returns 0 and prints sendEvent start5, and the call right after it
		// returns 1.
		assertTrue(output(() -> assertEquals(0, EliminateCandy.isAppExit())).contains("sendEvent start5\n"));
		assertEquals(1, EliminateCandy.isAppExit());
	}

	@Test
	public void channelId() {
		assertEquals("CmgeMdoDefault", EliminateCandy.getSdkId());
	}

	@Test
	public void sdCard() {
		// Until the state is set to mounted, isSDExist gives 0 and the path is empty.
		assertEquals(0, EliminateCandy.isSDExist());
		assertEquals("", EliminateCandy.getSDPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(1, EliminateCandy.isSDExist());
		assertEquals(Environment.getExternalStorageDirectory().toString(), EliminateCandy.getSDPath());
	}

	@Test
	public void phoneInfo() {
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE));
		// The shadow supplies fixed IDs so the getters can be checked against known values.
		phone.setDeviceId("860000000000001");
		phone.setSubscriberId("460000000000002");
		assertEquals("860000000000001", EliminateCandy.getPhoneIMEI());
		assertEquals("460000000000002", EliminateCandy.getPhoneIMSI());
		assertEquals(Build.MODEL, EliminateCandy.getPhoneModel());
		assertEquals(Build.VERSION.RELEASE, EliminateCandy.getSystemRelease());
	}

	@Test
	public void pauseAndResume() throws Exception {
		// Each lifecycle step must print only its matching DCAgent line.
		assertEquals("DCAgent onPause\n", output(controller::pause));
		assertEquals("DCAgent onResume\n", output(controller::resume));
	}
}
